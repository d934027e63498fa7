/*
 * Fills four text views from the record keys _a to _d, and an image from _e. Unlike the avatar
 * cells, the image goes through injectBitmapResource rather than injectBitmap, with no placeholder
 * or animation arguments.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class KnqzCell extends  RecordViewHolder {
    @Gum(resId = R.id.textView1)
    TextView title;
    @Gum(resId = R.id.textView2)
    TextView subtitle;
    @Gum(resId = R.id.textView3)
    TextView detail;
    @Gum(resId = R.id.textView5)
    TextView count;
    @Gum(resId = R.id.imageView1)
    ImageView picture;

    public KnqzCell(View itemView) {
        super(itemView);
    }


    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title, "_a");
        injectTextView(subtitle, "_b");
        injectTextView(detail, "_c");
        injectTextView(count, "_d");
        injectBitmapResource(picture, "_e");
    }
}
