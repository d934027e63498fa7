/*
 * Binds one supporter record to a row: account name and add time as plain text, the amount wrapped
 * as "捐款%s元", and the head image loaded from accountHeadImage with ic_member_avatar given as the
 * default drawable.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class ZhongchouDetailCell3 extends RecordViewHolder {
    @Gum(resId = R.id.imageView1)
    ImageView avatar;
    @Gum(resId = R.id.textView1)
    TextView accountName;
    @Gum(resId = R.id.textView2)
    TextView supportMoney;
    @Gum(resId = R.id.textView3)
    TextView addTime;

    public ZhongchouDetailCell3(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record item) {
        super.setRecord(item);
        injectTextView(accountName, "accountName");
        injectTextView(addTime, "addTime");
        // For example, a supportMoney of "50" reads 捐款50元.
        injectTextViewF(supportMoney, "supportMoney", "捐款%s元");
        injectBitmap(avatar, "accountHeadImage", R.drawable.ic_member_avatar, 0);
    }

}
