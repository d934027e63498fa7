/*
 * Shows only the record's title. The ext view is bound, but setRecord never writes to it, so it
 * keeps whatever the layout gives it.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongPublishCell4 extends RecordViewHolder {
    @Gum(resId = R.id.textView1)
    TextView title;
    @Gum(resId = R.id.textView2)
    TextView ext;

    public HuodongPublishCell4(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title, "title");
    }
}
