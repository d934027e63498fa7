/*
 * Shows the record's entryMode in the title view of a detail row; leadText, subtitle, browsNum and
 * flag are bound but not set here.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongDetailCell3 extends RecordViewHolder {
    @Gum(resId = R.id.textView1)
    TextView leadText;

    @Gum(resId = R.id.textView4)
    TextView subtitle;

    @Gum(resId = R.id.textView2)
    TextView browsNum;

    @Gum(resId = R.id.textView3)
    TextView title;

    @Gum(resId = R.id.imageView1)
    ImageView flag;
    public HuodongDetailCell3(View itemView) {
        super(itemView);
    }

    public void setRecord(Record record) {
        super.setRecord(record);

        // Only this one field is bound, so on a reused row the other views keep what the layout
        // gave them.
        injectTextView(title, "entryMode");
    }
}
