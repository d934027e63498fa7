/*
 * Binds one activity record into a list row and lets the user sign in to that activity on site.
 * setRecord fills the text views, status flag and avatar from the record. It also keeps the
 * place's jd and wd strings for later and decides whether the user counts as joined, from the flag
 * set by setPri or from the record's isJoin. A tap on hd_sign measures the distance from the
 * current position held in BurroEvent to that place. When it is close enough, the tap sends a
 * sign-in request carrying the user's token, and the reply is shown as a toast.
 */
package cn.velnetor.volunteer.cell;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Strings;

public class HuodongCell extends RecordViewHolder {
    @Gum(resId = R.id.textView1)
    TextView title;

    @Gum(resId = R.id.textView2)
    TextView memberName;

    @Gum(resId = R.id.textView3)
    TextView time;

    @Gum(resId = R.id.textView4)
    TextView location;

    @Gum(resId = R.id.textView5)
    TextView browseNumber;

    @Gum(resId = R.id.textView6)
    TextView number;

    @Gum(resId = R.id.textView7)
    TextView join;

    @Gum(resId = R.id.awesomeButton3)
    LinearLayout joinBtn;

    @Gum(resId = R.id.imageView1)
    ImageView flag;

    @Gum(resId = R.id.imageView2)
    ImageView avatar;

    @Gum(resId = R.id.imageView3)
    ImageView image;

    @Gum(resId = R.id.textView8)
    TextView activityType;

    @Gum(resId = R.id.textView9)
    TextView activityServeMode;

    @Gum(resId = R.id.hd_sign)
    ImageView hd_sign;
    /**
     * Place of the bound activity, kept as strings from setRecord until a later tap on hd_sign;
     * each stays empty when the record has no jd or wd.
     */
    private String JD = "";
    private String WD = "";

    private static final String TAG = "HuodongCell=====";

    /**
     * Maps activityStateID "1", "2" and "3" to the three hd_ drawables and any other value, null
     * included, to 0; setImageResource(0) leaves the flag with no image.
     */
    public static int iconStatusOf(String src) {
        return "1".equals(src) ? R.drawable.hd_01 : ("2".equals(src) ? R.drawable.hd_02 : ("3".equals(src) ? R.drawable.hd_03 : 0));
    }

    public HuodongCell(View itemView) {
        super(itemView);
        image.setVisibility(View.GONE);
    }

    /**
     * get and the inject helpers take only a field name, so they read the record stored by
     * super.setRecord, which therefore has to run first.
     */
    public void setRecord(Record r) {
        super.setRecord(r);
        flag.setImageResource(iconStatusOf(r.getString("activityStateID")));
        injectTextView(title, "title");
        injectTextView(memberName, "accountName");
        injectTextView(activityType, "activityType");
        injectTextView(activityServeMode, "activityServeMode");
        injectTextViewF(time, "startTime", "时间：%s");
        injectTextViewF(location, "address", "地点：%s");
        injectTextView(browseNumber, "browseNumber");
        JD = get("jd", "");
        WD = get("wd", "");
        Log.d(TAG, "setRecord: " + JD + " " + WD);
        // Missing counts default to "0", so a record with joinNumber 3 and no neededPeopleNumber
        // shows "3/0".
        String joinNumber = get("joinNumber", "0");
        String neededPeopleNumber = get("neededPeopleNumber", "0");
        number.setText(String.format("%s/%s", joinNumber, neededPeopleNumber));

        // The holder itself is the listener, so taps land in onClick below, which tells hd_sign
        // apart from other views by identity.
        hd_sign.setOnClickListener(this);

        // isM marks the user as joined whatever isJoin says; setPri has to be called before
        // setRecord to count for this bind, because it is read only here.
        boolean canSign = isM;
        if (!canSign) {
            canSign = r.getBoolean("isJoin");
        }

        // hd_sign starts every setRecord hidden. The state check at the end shows it to a joined
        // user of a state "2" activity.
        hd_sign.setVisibility(View.GONE);

        join.setText(canSign ? "已报名" : "未报名");
        if (canSign)
            join.setTextColor(join.getContext().getResources().getColor(R.color.md_light_blue_700));
        else
            join.setTextColor(join.getContext().getResources().getColor(R.color.md_grey_700));

        injectBitmap(avatar, "accountHeadImage", R.drawable.ic_member_avatar, 0);

        if (r.getString("activityStateID").equals("2") && canSign) {
            hd_sign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read only inside setRecord and stays false unless setPri is called.
     */
    boolean isM = false;

    public void setPri(boolean b) {
        this.isM = b;
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs for every tap, hd_sign included, before the sign-in handling.
        super.onClick(v);
        Context context = v.getContext();
        if (v == hd_sign) {
            LatLng SDSH;
            LatLng HDD;
            // A record without a place can't be signed in to.
            if (Strings.isBlank(JD) || Strings.isBlank(WD)) {
                TastyToast.makeText(context, "难道这里是火星？", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                return;
            }
            // LatLng takes latitude (WD) first, then longitude (JD).
            SDSH = new LatLng(Double.parseDouble(WD), Double.parseDouble(JD));
            // BurroEvent.DQWD and DQJD go in the same argument order as the activity point.
            HDD = new LatLng(BurroEvent.DQWD, BurroEvent.DQJD);
            // Both strings passed the blank check, but a value that is not a number still makes
            // parseDouble throw before this point.
            double jl;
            // The result is compared with -1 and with 1000 meters. A result of -1 gets the same
            // toast as a missing place, and a distance under 1000 sends the sign-in. Anything else
            // tells the user they have not reached the site, so 350 signs in and 1200 does not.
            jl = DistanceUtil.getDistance(SDSH, HDD);
            Log.d(TAG, "onClick: " + Double.parseDouble(JD) + " " + Double.parseDouble(WD) + " " + BurroEvent.DQJD +" " +BurroEvent.DQWD+" "+jl);
            if (jl == -1) {
                TastyToast.makeText(context, "难道这里是火星？", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            } else if (jl < 1000) {
                sign(v.getContext());
            } else {
                TastyToast.makeText(context, "未到达活动目的地不能签到哦~", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            }
        }

    }

    /**
     * Sends a GET for the bound record's id through the app-wide Volley queue and returns at once.
     * The reply is handled later in the listeners, which Volley calls on the main thread with the
     * context captured here.
     */
    private void sign(Context context) {
        String url = Apis.API_BASE + "/api/Activity/SelfVolunteerSign?activityId=" + record.getString("id");
        Log.d(TAG, "onClick: " + url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both outcomes show the server's resultMessage and differ only in toast
                    // style. A reply that is not JSON or lacks these keys only prints a stack
                    // trace and shows the user nothing.
                    if (jsonObject.getString("resultCode").equals("1")) {
                        TastyToast.makeText(context, jsonObject.getString("resultMessage"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    } else {
                        TastyToast.makeText(context, jsonObject.getString("resultMessage"), TastyToast.LENGTH_LONG, TastyToast.INFO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onResponse: " + s);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse: " + volleyError);
                TastyToast.makeText(context, "网络异常，请检查网络", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + UserService.service(context).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

}
