/*
 * Heads the member page. When UserService reports a login, it shows the nickname, title, avatar
 * and four counters; otherwise it shows placeholder zeros and hides the member-only controls. The
 * QR icon opens MyZxingActivity with a code-image URL for the current member id, and the name icon
 * opens MepersonVolunteerActivity. The ryyg text opens RYYGActivity through onClick. Login state
 * is checked on every setRecord, so rebinding after a login or logout switches between the two
 * layouts.
 */
package cn.velnetor.volunteer.cell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.MyZxingActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.RYYGActivity;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.ypk.MepersonVolunteerActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

public class MemberInfoCell extends RecordViewHolder {
    private final String TAG = "MemberInfoCell=====";
    @Gum(resId = R.id.imageView1)
    ImageView imageView1;
    @Gum(resId = R.id.textView2)
    TextView likeCount;
    @Gum(resId = R.id.textView6)
    TextView donation;
    @Gum(resId = R.id.textView4)
    TextView integral;
    @Gum(resId = R.id.textView8)
    TextView cash;
    @Gum(resId = R.id.textView1)
    TextView name;
    @Gum(resId = R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @Gum(resId = R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @Gum(resId = R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    @Gum(resId = R.id.relativeLayout4)
    RelativeLayout relativeLayout4;
    @Gum(resId = R.id.ryyg)
    TextView ryyg;
    @Gum(resId = R.id.my_zxing)
    ImageView my_zxing;
    AlertDialog ad;
    @Gum(resId = R.id.name_img)
    ImageView name_img;
    @Gum(resId = R.id.ll_start)
    LinearLayout ll_start;

    public MemberInfoCell(View itemView) {
        super(itemView);
        // The four layout areas and the title route to this holder's onClick; the QR icon and name
        // icon have their own listeners.
        setClickable(true);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        my_zxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is built at click time, so it uses the member id of whoever is logged in
                // at that moment.
                String url = Apis.API_BASE + "/api/VolunteerInfo/GetCodePic?userID=" + UserService.service(itemView.getContext()).getMemberId();
                Log.d(TAG, "onClick: " + url);
                Intent intent = new Intent(itemView.getContext(), MyZxingActivity.class);
                intent.putExtra("url", url);
                itemView.getContext().startActivity(intent);
            }
        });
        ryyg.setOnClickListener(this);
        name_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), MepersonVolunteerActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.d(TAG, "onClick: ");
        // Matched by view id; the four layout areas also reach this method but get only the
        // superclass handling.
        if (v.getId() == R.id.ryyg) {
            v.getContext().startActivity(new Intent(v.getContext(), RYYGActivity.class));
        }
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        if (UserService.service(name.getContext()).isLogin()) {
            // Falls back to the default text when nickName is missing; the title text is always
            // the same fixed string.
            injectDefalut2TextView(name, "nickName", "爱心人士");
            ryyg.setVisibility(View.VISIBLE);
            ryyg.setText("称号：爱心人士");
            my_zxing.setVisibility(View.VISIBLE);
            ll_start.setVisibility(View.VISIBLE);
            name_img.setVisibility(View.VISIBLE);
            injectDefalut2TextView(likeCount, "likeCount", "0");
            // The view fields get keys that differ from their names: donation shows integral, cash
            // shows donation, and integral shows serviceTime.
            injectDefalut2TextView(donation, "integral", "0");
            injectDefalut2TextView(cash, "donation", "0");
            injectDefalut2TextView(integral, "serviceTime", "0");
        } else {
            ryyg.setVisibility(View.GONE);
            ll_start.setVisibility(View.GONE);
            name_img.setVisibility(View.GONE);
            // In the logged-out branch, the counters are set directly and not read from the
            // record.
            name.setText("未登录");
            likeCount.setText("0");
            donation.setText("0");
            integral.setText("0");
            cash.setText("0");
            my_zxing.setVisibility(View.GONE);
        }
        // The avatar is bound in both states, with the default avatar drawable and a 45-degree
        // rotate animation.
        injectBitmap(imageView1, "headImage", R.drawable.ic_member_avatar, R.anim.telnonix_rolate_45);

    }

    /**
     * Builds a dialog from diy_zxing_dialog, shows it at once, and then loads the image from the
     * URL into it asynchronously. Each call replaces the ad field with the new dialog.
     */
    private void show_zx(Context mContext, String zxing_url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // 获取xml布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.diy_zxing_dialog, null);
        builder.setView(view);
        ad = builder.create();
        Log.d(TAG, "show_zx: " + zxing_url);
        // Looked up in the inflated dialog view, not the cell's my_zxing field, even though both
        // use the same id.
        final ImageView im = (ImageView) view.findViewById(R.id.my_zxing);
        ad.show();
        // Maximum width and height of 0 let Volley decode at full size, and RGB_565 uses two bytes
        // per pixel. The empty error listener leaves the image blank if loading fails.
        ImageRequest request = new ImageRequest(zxing_url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        im.setImageBitmap(bitmap);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Nothing loads until the request is added to the application's shared Volley queue.
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
