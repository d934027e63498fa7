/*
 * Fills the header row of an activity detail with the record's browseNumber, title and entryMode;
 * leadText and flag are bound but left as the layout has them.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongDetailCell1 extends RecordViewHolder {
    @Gum(resId = R.id.textView1)
    TextView leadText;

    @Gum(resId = R.id.textView5)
    TextView textView5;

    @Gum(resId = R.id.textView2)
    TextView browsNum;

    @Gum(resId = R.id.textView3)
    TextView title;

    @Gum(resId = R.id.imageView1)
    ImageView flag;
    public HuodongDetailCell1(View itemView) {
        super(itemView);
    }

    public void setRecord(Record record) {
        super.setRecord(record);

        injectTextView(browsNum, "browseNumber");
        injectTextView(title, "title");
        injectTextView(textView5, "entryMode");
    }
}
