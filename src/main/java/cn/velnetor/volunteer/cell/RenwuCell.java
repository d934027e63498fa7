/*
 * Binds a task row and, for sign-in tasks, drives a daily check-in flow through up to two dialogs.
 * setRecord shows the title and message and picks one of two flag drawables. A click on a row
 * whose title contains 签到 first asks HasSigned: code 1 opens a score dialog whose button calls
 * Signed/Sign, code 2 opens the sign-in history directly, and other codes toast the server
 * message. The history dialog appears at once and fills a seven-column grid when SignList replies.
 * Every request sends the user's bearer token.
 */
package cn.velnetor.volunteer.cell;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.adapter.AnimationGridAdapter;
import cn.velnetor.volunteer.entity.Recond;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

public class RenwuCell extends RecordViewHolder {

    @Gum(resId = R.id.textView2)
    TextView msg;
    @Gum(resId = R.id.textView1)
    TextView title;
    @Gum(resId = R.id.imageView1)
    ImageView flag;
    /**
     * Shared by the score and history dialogs; each dialog created replaces the previous
     * reference.
     */
    private AlertDialog ad;
    private AnimationGridAdapter mAdapter;
    private RecyclerView recyclerView;
    int position;
    private static final String TAG = "RenwuCell=====";

    public RenwuCell(View itemView) {
        super(itemView);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        this.injectTextView(title, "_b");
        this.injectTextView(msg, "_c");
        int flag_1 = record.getInt("_a");
        position = getRecord().getInt("_d");
        // Flag value 0 selects renwu_01; every other value, negative ones included, selects
        // renwu_02.
        if (flag_1 == 0) {
            flag.setImageResource(R.drawable.renwu_01);
        } else {
            flag.setImageResource(R.drawable.renwu_02);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rows whose title lacks 签到 get only the parent's click handling; the test runs on the
        // displayed text, so it depends on what injectTextView put there.
        if (title.getText().toString().contains("签到")) {
            hasSigned(v.getContext());
        }
    }


    private void hasSigned(final Context context) {
        // Without a login the user is sent to log in and no request is made.
        if (!UserService.service(context).isLogin()) {
            UserService.service(context).jumpLogin();
        } else {
            StringRequest request = new StringRequest(Request.Method.GET,
                    Apis.API_BASE + "/api/Signed/HasSigned",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "hasSigned onResponse: " + response);
                            // An empty body is ignored; any other body must be JSON with a
                            // resultCode, or the JSONException is caught and only printed.
                            if (!response.equals("")) {
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("resultCode").equals("1")) {
                                        // data is fetched as text and parsed into its own object
                                        // holding BaseScore and UserScore.
                                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                                        String BaseScore = data.getString("BaseScore");
                                        String UserScore = data.getString("UserScore");
                                        showSign(context, BaseScore, UserScore);
                                    } else if (jsonObject.getString("resultCode").equals("2")) {
                                        //代表已签到,直接跳签到历史
                                        showSignHistory(context);
                                    } else {
                                        TastyToast.makeText(context, jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // A failed request ends here with no message to the user.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The bearer token is read when Volley asks for the headers.
                    Map<String, String> headers = new HashMap<>();  //添加头文件
                    headers.put("Authorization", "Bearer " + UserService.service(context).getToken());
                    return headers;
                }
            };
            VolunteerApplication.instance().getRequestQueue().add(request);
        }
    }

    /**
     * Built fresh on each call from diy_dialog; for BaseScore 5 and UserScore 120 it shows "+5 积分"
     * and "当前您的爱心积分：120个".
     */
    private void showSign(final Context context, String BaseScore, String UserScore) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = LayoutInflater.from(context).inflate(R.layout.diy_dialog, null);
        builder.setView(alertView);
        // ad must be set before the signed listener runs, because that listener dismisses whatever
        // ad refers to at click time.
        ad = builder.create();
        TextView userScore = (TextView) alertView.findViewById(R.id.UserScore);
        TextView baseScore = (TextView) alertView.findViewById(R.id.BaseScore);
        baseScore.setText("+" + BaseScore + " 积分");
        userScore.setText("当前您的爱心积分：" + UserScore + "个");
        alertView.findViewById(R.id.signed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The score dialog closes before the sign request is sent, so nothing is on screen
                // while it is in flight.
                ad.dismiss();
                sign(context);
            }
        });
        ad.setCanceledOnTouchOutside(true);
        ad.show();
    }

    /**
     * Sends the sign-in. On resultCode 1 it posts MEMBER_BASIC, opens the history and shows the
     * server message; other codes and errors show nothing.
     */
    private void sign(final Context context) {
        StringRequest request = new StringRequest(Request.Method.GET,
                Apis.API_BASE + "/api/Signed/Sign",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "sign onResponse: " + response);
                        if (!response.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("resultCode").equals("1")) {
                                    // Posted before the history opens, so MEMBER_BASIC subscribers
                                    // get it even if the history request later fails.
                                    EventBus.getDefault().post(BurroEvent.event(BurroEvent.MEMBER_BASIC));
                                    // showSignHistory replaces ad with a new history dialog and
                                    // sends its own SignList request.
                                    showSignHistory(context);
                                    TastyToast.makeText(context, jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();  //添加头文件
                headers.put("Authorization", "Bearer " + UserService.service(context).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    /**
     * Shows an empty history dialog immediately, then fills it when SignList answers; on a code
     * other than 1 the dialog stays open and the server message is toasted.
     */
    private void showSignHistory(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = LayoutInflater.from(context).inflate(R.layout.signhistory, null);
        builder.setView(alertView);
        ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        final TextView count_tv = (TextView) alertView.findViewById(R.id.count_day);
        // Kept in a field that the response callback reads, so the callback fills the list of the
        // most recently opened history dialog.
        recyclerView = (RecyclerView) alertView.findViewById(R.id.list);
        ad.show();
        StringRequest request = new StringRequest(Request.Method.GET,
                Apis.API_BASE + "/api/Signed/SignList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "showSignHistory onResponse: " + response);
                        if (!response.equals("")) {
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("resultCode").equals("1")) {
                                    Gson gson = new Gson();
                                    // Gson maps the data text onto Recond, which supplies the
                                    // monthly count and the list of days.
                                    Recond recond = gson.fromJson(jsonObject.getString("data"), Recond.class);
                                    // For a count of 12 the header reads "本月已签到 12 天".
                                    int count = recond.getCount();
                                    count_tv.setText("本月已签到 " + count + " 天");
                                    List<String> mDatas = recond.getRecond();
                                    // Seven cells per grid row; the day list from Recond goes to
                                    // AnimationGridAdapter.
                                    recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
                                    mAdapter = new AnimationGridAdapter(context, mDatas);
                                    // AlphaAnimatorAdapter wraps the grid adapter, and the
                                    // RecyclerView receives the wrapper, so items appear with its
                                    // alpha animation.
                                    AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter<>(mAdapter, recyclerView);
                                    recyclerView.setAdapter(animatorAdapter);
                                } else {
                                    TastyToast.makeText(context, jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();  //添加头文件
                headers.put("Authorization", "Bearer " + UserService.service(context).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

}
