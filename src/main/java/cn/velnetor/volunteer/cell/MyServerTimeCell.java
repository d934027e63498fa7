/*
 * Binds one service-time row: the number, name and time text come from the record keys order, Name
 * and data, and the head image is loaded from HeadImage through injectBitmap.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class MyServerTimeCell extends RecordViewHolder {
	@Gum(resId = R.id.ser_num)
	TextView ser_num;
	@Gum(resId = R.id.ser_name)
	TextView ser_name;
	@Gum(resId = R.id.ser_time)
	TextView ser_time;
	@Gum(resId = R.id.ser_img)
	ImageView ser_img;

	public MyServerTimeCell(View itemView) {
		super(itemView);
	}

	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(ser_num, "order");
		this.injectTextView(ser_name, "Name");
		this.injectTextView(ser_time, "data");
		// ic_member_avatar is passed for both drawable arguments of injectBitmap.
		this.injectBitmap(ser_img, "HeadImage", R.drawable.ic_member_avatar, R.drawable.ic_member_avatar);
	}

}
