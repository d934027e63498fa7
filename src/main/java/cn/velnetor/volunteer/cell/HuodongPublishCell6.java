/*
 * Binds a row that shows only the record's title; clicks get only whatever handling the superclass
 * provides.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongPublishCell6 extends RecordViewHolder {
    @Gum(resId=R.id.textView1)
    TextView title;
    public HuodongPublishCell6(View itemView) {
        super(itemView);
    }
    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title,"title");
    }
}
