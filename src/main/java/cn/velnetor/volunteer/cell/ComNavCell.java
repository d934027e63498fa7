/*
 * Wraps one navigation item view. It caches the title TextView and the icon ImageView once in the
 * constructor, so setText and setIcon write straight to them on each bind.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.app.SimpleViewHolder;

public class ComNavCell extends SimpleViewHolder {
    TextView textView;
    ImageView icon;
    public ComNavCell(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView1);
        icon = itemView.findViewById(R.id.imageView1);
    }

    public void setText(String str){
        textView.setText(str);
    }

    public void setIcon(int resId){
        icon.setImageResource(resId);
    }
}
