/*
 * Shows the people who joined an activity as a count and a row of round avatars. setRecord first
 * fills the count view from volunteerSafeguard. setJoiners then replaces that text with the list
 * size and rebuilds every avatar, so calling it after setRecord decides what the row finally
 * shows.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import de.hdodenhof.circleimageview.CircleImageView;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.gum.Gum;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.nutz.lang.Lang;

public class HuodongDetailCell6 extends RecordViewHolder {
    @Gum(resId = R.id.textView2)
    TextView joinerCount;

    @Gum(resId = R.id.flowLayout1)
    FlowLayout flowLayout;


    public HuodongDetailCell6(View itemView) {
        super(itemView);
    }

    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(joinerCount, "volunteerSafeguard");
    }

    public void setJoiners(List<Record> records) {
        // Lang.length gives 0 for a null list, and the n > 0 guard then skips the loop, so null
        // shows "0人" and no avatars.
        int n = Lang.length(records);
        // Old avatars are cleared first, so calling this again on a reused row does not stack
        // them.
        flowLayout.removeAllViews();
        joinerCount.setText(String.format("%d人", n));
        if (n > 0) {
            for (Record r : records) {
                makeJoinerView(r);
            }
        }
    }

    /**
     * Adds one 40 dp square round image with 5 dp on every side to the flow layout and loads the
     * joiner's headImage URL into it.
     */
    private void makeJoinerView(Record record) {
        CircleImageView imageView = new CircleImageView(flowLayout.getContext());
        int dp = AppUtils.dip2px(flowLayout.getContext(), 40);
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(dp, dp);
        int spaceDp = AppUtils.dip2px(flowLayout.getContext(), 5);
        layoutParams.bottomMargin = spaceDp;
        layoutParams.topMargin = spaceDp;
        layoutParams.rightMargin = spaceDp;
        layoutParams.leftMargin = spaceDp;
        flowLayout.addView(imageView, layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        injectBitmapWithUrl(imageView, record.getString("headImage"), R.drawable.ic_member_avatar, R.anim.telnonix_rolate_45);
    }
}
