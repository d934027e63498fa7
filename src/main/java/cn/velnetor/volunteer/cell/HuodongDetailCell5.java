/*
 * Shows the record's volunteerSafeguard and description text in the two views of a detail row.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongDetailCell5 extends RecordViewHolder {
    @Gum(resId = R.id.textView2)
    TextView safeguard;

    @Gum(resId = R.id.textView4)
    TextView browsNum;

    public HuodongDetailCell5(View itemView) {
        super(itemView);
    }

    /**
     * Each view gets its field by name from the record bound through super.
     */
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(safeguard, "volunteerSafeguard");
        injectTextView(browsNum, "description");
    }
}
