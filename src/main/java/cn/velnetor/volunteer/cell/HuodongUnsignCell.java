/*
 * Shows a member's name and avatar in a list row. The flag image is hidden once in the
 * constructor, and nothing here shows it again, so it stays invisible on every rebind.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class HuodongUnsignCell extends RecordViewHolder {
    @Gum(resId=R.id.textView1)
    TextView title;
    @Gum(resId=R.id.imageView1)
    ImageView avatar;
    @Gum(resId=R.id.imageView2)
    ImageView flag;

    public HuodongUnsignCell(View itemView) {
        super(itemView);
        flag.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title,"accountName");
        // The avatar drawable and the fade-in animation are passed along with the accountHeadImage
        // key.
        injectBitmap(avatar,"accountHeadImage", R.drawable.ic_member_avatar, R.anim.telnonix_fade_in);
    }
}
