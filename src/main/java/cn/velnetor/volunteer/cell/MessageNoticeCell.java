/*
 * Binds a notice row with only a title and an avatar: the title comes from key _b through
 * injectTextView, and the avatar shows the drawable resource id stored as an int under _a.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class MessageNoticeCell extends RecordViewHolder {

	public MessageNoticeCell(View itemView) {
		super(itemView);
	}

	@Gum(resId = R.id.textView1)
	TextView title;
	@Gum(resId = R.id.imageView1)
	ImageView avatar;

	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(title, "_b");
		avatar.setImageResource(record.getInt("_a"));
	}
}
