/*
 * Binds a volunteer-time row from five record fields and keeps its activityID; a click that
 * reaches onClick opens HuodongDetailActivity with that ID under the _burro_id_ extra.
 */
package cn.velnetor.volunteer.cell;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongDetailActivity;
import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class TimeServiceCell extends RecordViewHolder {
	@Gum(resId = R.id.title_cell)
	TextView title_cell;
	@Gum(resId = R.id.startTime)
	TextView startTime;
	@Gum(resId = R.id.endTime)
	TextView endTime;
	@Gum(resId = R.id.activityTime)
	TextView activityTime;
	@Gum(resId = R.id.myActTime)
	TextView myActTime;
	String ID = "";
	private static final String TAG = "TimeServiceCell=====";

	public TimeServiceCell(View itemView) {
		super(itemView);
	}

	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(title_cell, "title");
		this.injectTextView(startTime, "startTime");
		this.injectTextView(endTime, "endTime");
		this.injectTextView(activityTime, "activityTime");
		this.injectTextView(myActTime, "myActivityTime");
		// Refreshed on each bind, so a click uses the activity of the record that is currently
		// bound.
		ID = getRecord().getString("activityID");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent inte = new Intent(v.getContext(), HuodongDetailActivity.class);
		// Concatenating with "" makes the extra a String in every case; a null ID would be sent as
		// the text "null".
		inte.putExtra("_burro_id_", "" + ID);
		v.getContext().startActivity(inte);
	}

}
