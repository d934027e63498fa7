/*
 * Shows an activity row with title, browse count, sign-in count and a joined/needed count, and its
 * single button opens HuodongTougaoEditActivity. Unlike the other publish cells, it keeps no
 * record id: the intent carries the fixed string "__" as its id extra.
 */
package cn.velnetor.volunteer.cell;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongTougaoEditActivity;
import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongPublishCell3 extends RecordViewHolder {

    @Gum(resId=R.id.textView1)
    TextView title;
    @Gum(resId=R.id.textView5)
    TextView browsNum;
    @Gum(resId=R.id.textView6)
    TextView number;
    @Gum(resId=R.id.textView7)
    TextView signed;
    @Gum(resId=R.id.button1)
    Button tougaoBtn;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (tougaoBtn==v){
            Intent intent=new Intent();
            intent.setClass(tougaoBtn.getContext(), HuodongTougaoEditActivity.class);
            intent.putExtra(TelnonixActivity._ID,"__");
            tougaoBtn.getContext().startActivity(intent);
        }
    }

    public HuodongPublishCell3(View itemView) {
        super(itemView);
        // Relies on the superclass constructor having bound tougaoBtn before this call.
        tougaoBtn.setOnClickListener(this);

    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title, "title");
        injectTextView(browsNum,"browseNumber");
        String joinNumber=get("joinNumber","0");

        injectTextViewF(signed,"alreadySignCount","已签到%s人");
        String neededPeopleNumber=get("neededPeopleNumber","0");
        // Same format as the other publish cells: for example, 2 joined of 8 needed shows "2/8",
        // and missing keys give "0/0".
        number.setText(String.format("%s/%s",joinNumber,neededPeopleNumber));
    }
}
