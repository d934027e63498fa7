/*
 * Binds one message record to a list row: the title, message and time views are filled through
 * injectTextView from the keys _b, _c and _d, and the avatar shows the drawable resource whose id
 * is stored as an int under _a.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class MessageCell extends RecordViewHolder {

	public MessageCell(View itemView) {
		super(itemView);
	}

	@Gum(resId = R.id.textView1)
	TextView title;
	@Gum(resId = R.id.textView2)
	TextView msg;
	@Gum(resId = R.id.textView3)
	TextView time;
	@Gum(resId = R.id.imageView1)
	ImageView avatar;

	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(title, "_b");
		this.injectTextView(msg, "_c");
		this.injectTextView(time, "_d");
		avatar.setImageResource(record.getInt("_a"));
	}
}
