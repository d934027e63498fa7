/*
 * A bare record holder; its onClick only forwards to RecordViewHolder's own click handling.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;

import com.telnonix.app.RecordViewHolder;

public class HomeMYCell extends RecordViewHolder {
    public HomeMYCell(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
