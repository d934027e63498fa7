/*
 * Shows a submission's title with a coloured review-state label. The failure-reason line is
 * visible only for the rejected state and hidden otherwise, so recycled rows don't keep an old
 * reason.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongTougaoCell extends RecordViewHolder {
    @Gum(resId=R.id.textView1)
    TextView status;
    @Gum(resId=R.id.textView2)
    TextView title;
    @Gum(resId=R.id.textView3)
    TextView ext;
    public HuodongTougaoCell(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title,"consultingTitle");
        String sta=get("state","0");
        // The state is compared as a string: "0" (also the default when the key is missing) is the
        // review state in blue, "1" is passed in green, and any other value is the rejected state
        // in red.
        if(sta.equals("0")){
            status.setText("[审核]");
            status.setTextColor(color(R.color.md_light_blue_700));
            ext.setVisibility(View.GONE);
        }else if(sta.equals("1")){
            status.setText("[通过]");
            status.setTextColor(color(R.color.md_green_700));
            ext.setVisibility(View.GONE);
        }else {
            status.setText("[打回]");
            status.setTextColor(color(R.color.md_red_700));
            ext.setText(record.getString("failReason"));
            ext.setTextColor(color(R.color.md_red_700));
            ext.setVisibility(View.VISIBLE);
        }
    }

    private int color(int id){
        // Resources.getColor(int) resolves the colour without a theme.
        return  status.getContext().getResources().getColor(id);
    }
}
