/*
 * A record holder with one header TextView. The view is looked up once from head_tv in the
 * constructor and filled through setHead_tv on each bind.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.app.RecordViewHolder;

public class HomeTOUCell extends RecordViewHolder {

    private TextView head_tv;

    public HomeTOUCell(View itemView) {
        super(itemView);
        head_tv = itemView.findViewById(R.id.head_tv);
    }

    public void setHead_tv(String s) {
        head_tv.setText(s);
    }


}
