/*
 * Holds a single text label that callers fill with setText. setSeleced sets the view's selected
 * state, which any state-list drawable or color on that view follows.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.app.SimpleViewHolder;

public class CtCell extends SimpleViewHolder{
    private TextView textView;
	public CtCell(View itemView) {
		super(itemView);
        textView = itemView.findViewById(R.id.textView1);
	}
	public void setText(String str) {
        textView.setText(str);
	}

	public void setSeleced(boolean isSelected) {
        textView.setSelected(isSelected);
	}

}
