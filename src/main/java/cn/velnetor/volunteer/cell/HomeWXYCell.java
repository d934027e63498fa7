/*
 * Shows one list entry with a title, two more text fields and a time. Each view is cached in the
 * constructor and filled by its own setter. Clicking any row runs the parent click handling and
 * then opens WxyActivity with no extras.
 */
package cn.velnetor.volunteer.cell;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.WxyActivity;

import com.telnonix.app.RecordViewHolder;

public class HomeWXYCell extends RecordViewHolder{

    private TextView textView1_tit;

    private TextView textView3_s;

    private TextView textView4_r;

    private TextView textView5_time;
    /**
     * Starts as an empty string and changes only through setId.
     */
    String id = "";
    public HomeWXYCell(View itemView) {
        super(itemView);
        textView1_tit = (TextView) itemView.findViewById(R.id.textView1_tit);
        textView3_s = (TextView) itemView.findViewById(R.id.textView3_s);
        textView4_r = (TextView) itemView.findViewById(R.id.textView4_r);
        textView5_time = (TextView) itemView.findViewById(R.id.textView5_time);
    }

    public void setTextView1_tit(String s){
        textView1_tit.setText(s);
    }

    public void setTextView3_s(String s){
        textView3_s.setText(s);
    }
    public void setTextView4_r(String s){
        textView4_r.setText(s);
    }
    public void setTextView5_time(String s){
        textView5_time.setText(s);
    }

    public void setId(String id){
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first, before the activity is started.
        super.onClick(v);
        Intent intent = new Intent(v.getContext(), WxyActivity.class);

        v.getContext().startActivity(intent);
    }
}
