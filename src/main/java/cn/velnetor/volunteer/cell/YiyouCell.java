/*
 * Fills one list row from a record: the title text comes from key "_b", the avatar from an integer
 * in "_a" used directly as a drawable resource id, and a small flag image is chosen from the
 * integer in "_c".
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class YiyouCell extends RecordViewHolder {

    @Gum(resId = R.id.imageView1)
    ImageView avatar;
    @Gum(resId = R.id.textView1)
    TextView title;
    @Gum(resId = R.id.imageView2)
    ImageView flag;

    public YiyouCell(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record item) {
        super.setRecord(item);
        injectTextView(title, "_b");
        avatar.setImageResource(item.getInt("_a"));
        int type = item.getInt("_c");
        // Only types 1, 2 and 3 show a flag; any other value clears one a reused row had.
        flag.setImageDrawable(null);
        // The three checks compare one value, so at most one matches; for example "_c" = 2 fails
        // the first test and sets yy_06.
        if (type == 1) {
            flag.setImageResource(R.drawable.yy_05);
        }
        if (type == 2) {
            flag.setImageResource(R.drawable.yy_06);
        }
        if (type == 3) {
            flag.setImageResource(R.drawable.yy_07);
        }
    }

}
