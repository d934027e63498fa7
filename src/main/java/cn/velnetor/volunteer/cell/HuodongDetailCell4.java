/*
 * Fills the time and place row of an activity detail. The title shows the start and end time,
 * browsNum the address and subtitle the registration deadline. areaName is filled but stays
 * hidden.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongDetailCell4 extends RecordViewHolder {
    @Gum(resId = R.id.textView6)
    TextView title;

    @Gum(resId = R.id.textView8)
    TextView subtitle;

    @Gum(resId = R.id.textView4)
    TextView browsNum;

    @Gum(resId = R.id.textView2)
    TextView areaName;

    public HuodongDetailCell4(View itemView) {
        super(itemView);
    }

    public void setRecord(Record record) {
        super.setRecord(record);
        // Hidden on every bind before it is filled, so a reused row never shows an old area name.
        areaName.setVisibility(View.GONE);
        injectTextView(areaName, "areaName");
        injectTextView(browsNum, "address");
        String startTime = record.getString("startTime");
        String endTime = record.getString("endTime");
        // Joins the two times with " - ", so start "09:00" and end "12:00" show "09:00 - 12:00".
        title.setText(String.format("%s - %s", startTime, endTime));
        injectTextView(subtitle, "registrationDeadline");

    }
}
