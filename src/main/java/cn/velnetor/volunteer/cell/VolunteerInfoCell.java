/*
 * Row holder that only passes its item view to RecordViewHolder and binds nothing itself.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;

import com.telnonix.app.RecordViewHolder;

public class VolunteerInfoCell extends RecordViewHolder {

	public VolunteerInfoCell(View itemView) {
		super(itemView);
	}

}
