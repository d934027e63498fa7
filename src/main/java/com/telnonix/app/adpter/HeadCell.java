package com.telnonix.app.adpter;

import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.app.SimpleViewHolder;

import org.nutz.lang.Strings;

/**
 * Section head: its textView1 shows the head text, and with no text the cell is a plain spacer.
 */
public class HeadCell extends SimpleViewHolder {
    private TextView textView;

    public HeadCell(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView1);
    }

    public void setHeadText(String headText) {
        textView.setText(headText);
        textView.setVisibility(Strings.isBlank(headText) ? View.GONE : View.VISIBLE);
    }
}
