/*
 * Shows the top level of the charity group hierarchy and starts the chain of level screens.
 * onCreate calls init, which loads the top-level groups with a fixed query and, on result code 1,
 * replaces the bean list and binds it to the list view. Clicking a row shows a progress dialog and
 * sends an authorized GET for that row's children. Result code 1 passes the children with type
 * "02" to TopCharity1Activity, code 2 opens JoinInOrgActivity for the clicked row, and other codes
 * show the server's message. Only one call order is needed: the list must be loaded by init before
 * rows exist to click.
 */
package cn.velnetor.volunteer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnetor.volunteer.adapter.GroupAdapter;
import cn.velnetor.volunteer.entity.CharityGroup;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopCharityActivity extends TelnonixToolbarActivity {
    private final String TAG = "TopChAct=====";
    /**
     * Set to "02" in onCreate and sent with each child query and to the next screen.
     */
    String type = "";
    /**
     * Starts empty and is replaced by the list from init; the click listener reads this field at
     * click time, so it sees the loaded list.
     */
    List<CharityGroup.DatasBean> bean = new ArrayList<>();
    private GroupAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Carries the Gum annotation with the list's view id; unlike the level screens, no
     * findViewById call assigns it here.
     */
    @Gum(resId = R.id.charity_lv)
    ListView charity_lv;
    @Gum(resId = R.id.charity_tv)
    TextView charity_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_charity);
        // init only queues the request and returns, so the list is empty until the response
        // arrives.
        init("/api/CharityInfo/ChildCharity?parentID=892&type=02");
        charity_tv.setVisibility(View.GONE);
        // Set after init is called but before any click can run, since clicks are handled after
        // onCreate returns; the init URL carries the same "02" itself.
        type = "02";
        charity_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // A new dialog per click, kept in the field so the listeners below can dismiss it.
                dialog = new ProgressDialog(view.getContext());
                dialog.setMessage("正在加载数据...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // For a row with ID 12 the query ends in "ChildCharity?parentID=12&type=02".
                String url = Apis.API_BASE + "/api/CharityInfo/ChildCharity?parentID=" + bean.get(position).getID() + "&type=" + type;
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Log.d(TAG, "onResponse: " + response);
                        CharityGroup charityGroup = gson.fromJson(response, CharityGroup.class);
                        if (charityGroup.getResultCode() == 1) {
                            dialog.dismiss();
                            // Code 1 opens the first level screen, which reads "bean" and "type"
                            // in its onCreate.
                            Intent intent1 = new Intent(TopCharityActivity.this, TopCharity1Activity.class);
                            // Gson builds the List field as an ArrayList, so the Serializable cast
                            // holds.
                            intent1.putExtra("bean", (Serializable) charityGroup.getDatas());
                            intent1.putExtra("type", type);
                            startActivity(intent1);
                        } else if (charityGroup.getResultCode() == 2) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(TopCharityActivity.this, JoinInOrgActivity.class);
                            intent1.putExtra("team", bean.get(position).getGroupName());
                            intent1.putExtra("type", type);
                            // JoinInOrgActivity expects the ID as a String, hence the
                            // concatenation with an empty string.
                            intent1.putExtra("ID", "" + bean.get(position).getID());
                            startActivity(intent1);
                        } else {
                            dialog.dismiss();
                            TastyToast.makeText(getBaseContext(), charityGroup.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "onErrorResponse: " + error);
                        // A failed request logs, closes the dialog and leaves the user on this
                        // list.
                        dialog.dismiss();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // Volley calls getHeaders when sending, so the token current at that
                        // moment is used.
                        params.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                        return params;
                    }
                };

                //设置超时相应时间
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 5, 1.0f));
                // Queuing returns at once; the listeners fire later on the main thread, subject to
                // the 60000 ms timeout and 5 retries.
                VolunteerApplication.instance().getRequestQueue().add(stringRequest);
            }
        });
    }

    /**
     * Loads a group list from API_BASE plus the given path and query, with the same bearer header
     * and retry policy as the click requests. Only result code 1 changes the screen; no progress
     * dialog is shown here.
     */
    public void init(String url) {
        // Logs the full URL before the request is queued.
        Log.d(TAG, "init: " + Apis.API_BASE + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Apis.API_BASE + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                CharityGroup charityGroup = gson.fromJson(response, CharityGroup.class);
                if (charityGroup.getResultCode() == 1) {
                    // Replaces the field rather than filling the old list, so the adapter and the
                    // click listener both use this new list.
                    bean = charityGroup.getDatas();
                    // A new adapter is built on every successful load, using the activity as its
                    // context.
                    adapter = new GroupAdapter(TopCharityActivity.this, bean, 0);
                    charity_lv.setAdapter(adapter);
                } else {
                    // Any code other than 1, including 2, leaves the list empty and shows the
                    // server's message.
                    TastyToast.makeText(getBaseContext(), charityGroup.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load is only logged; the list stays empty and there are no rows to
                // click.
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is read from UserService when Volley builds the headers.
                params.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return params;
            }
        };
        //设置超时相应时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 5, 1.0f));
        // The response reaches the listener on the main thread, after onCreate has finished.
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);

    }
}
