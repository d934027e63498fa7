/*
 * Binds one progress entry to a row, putting the progressTime and progressContent values into two
 * text views with no formatting.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class ZhongchouDetailCell2 extends RecordViewHolder {

    @Gum(resId = R.id.textView1)
    TextView progressTime;
    @Gum(resId = R.id.textView2)
    TextView progressContent;

    public ZhongchouDetailCell2(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record item) {
        // Stores the record first; the inject calls below receive only keys, not the record.
        super.setRecord(item);
        injectTextView(progressTime, "progressTime");
        injectTextView(progressContent, "progressContent");
    }

}
