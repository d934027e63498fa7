/*
 * Shows one account row of an activity detail: the account name, its add date and a head image
 * loaded from the URL in the record. The phone icon is hidden at construction. Its click opens the
 * dialer only when the CALL_PHONE permission is granted and shows a toast asking for it otherwise.
 */
package cn.velnetor.volunteer.cell;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

public class HuodongDetailCell2 extends RecordViewHolder {
    @Gum(resId = R.id.textView1)
    TextView title;

    @Gum(resId = R.id.textView2)
    TextView time;

    @Gum(resId = R.id.imageView1)
    ImageView imageView;

    @Gum(resId = R.id.imageView_call)
    ImageView flag;

    @Gum(resId = R.id.relativeLayout_call)
    RelativeLayout call;

    public HuodongDetailCell2(View itemView) {
        super(itemView);
        // The flag stays hidden for the holder's whole life, since setRecord never shows it again.
        flag.setVisibility(View.GONE);
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-0000000"));
                // NEW_TASK lets startActivity work even when the view's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The permission is checked at tap time, so granting it later takes effect on the
                // next tap without rebinding.
                if (ActivityCompat.checkSelfPermission(itemView.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    TastyToast.makeText(itemView.getContext(), "请给予拨打电话权限", TastyToast.LENGTH_SHORT, TastyToast.DEFAULT);
                } else {
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title, "accountName");
        injectTextView(time, "addDate");
        // Passes the URL taken from the record directly, unlike injectTextView, which takes a
        // field name.
        injectBitmapWithUrl(imageView, record.getString("accountHeadImage"), R.drawable.ic_member_avatar, R.anim.telnonix_rolate_45);

    }
}
