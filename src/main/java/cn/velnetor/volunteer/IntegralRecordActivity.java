/*
 * Shows the signed-in user's points records in a list loaded ten at a time, with pull-to-refresh.
 * onCreate sends the user to login when not signed in, then requests page one. An idle scroll that
 * reaches the bottom asks for the next page, and each page is appended to the data list the
 * adapter shows. onRefresh cancels pending page requests, clears the list and paging counters and
 * reloads page one; the handler stops the spinner a second later.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.velnetor.volunteer.adapter.IntegralListAdapter;
import cn.velnetor.volunteer.entity.IntegralList;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnonix.app.TelnonixToolbarActivity;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordActivity extends TelnonixToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "IntegralRecordAct=====";
    private ListView listView;
    private SwipeRefreshLayout mSwipeLayout;
    private IntegralListAdapter adapter;
    /**
     * Number of records loaded so far, not a count from the server; the scroll listener derives
     * the page count from it.
     */
    private int totalCount = 0;
    /**
     * Last page requested, starting at 1 and raised only by the scroll listener; onRefresh sets it
     * back to 1.
     */
    private int pageIndex = 1;
    private List<IntegralList> data = new ArrayList<>();
    private final static int REFING = 0xD6D4;
    /**
     * Created on the main thread, it receives onRefresh's delayed REFING message one second after
     * a refresh starts. It then redraws the list and hides the spinner, whatever the request's
     * outcome.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFING:
                    adapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        listView = findViewById(R.id.recordList);
        mSwipeLayout = findViewById(R.id.record_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        // finish() only marks the screen to close, so the lines below still run and page one is
        // still requested.
        if (!UserService.service(getBaseContext()).isLogin()) {
            UserService.service(getBaseContext()).jumpLogin();
            finish();
        }
        adapter = new IntegralListAdapter(this, data);
        loadRecord(pageIndex);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only an idle scroll with the last row visible counts as reaching the end.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    Log.d(TAG, "onScrollStateChanged: "+totalCount);
                    // A full page always looks like more to come: 10 records give ceil(10/9.99) =
                    // 2, above pageIndex 1, so page 2 loads. 15 records give 2, equal to pageIndex
                    // 2, so loading stops. A full last page leads to one more request that returns
                    // nothing, after which 20 records give 3, equal to pageIndex 3.
                    int totalPage = (int) Math.ceil((float) totalCount / 9.99);
                    if (totalPage > pageIndex) {
                        pageIndex++;
                        loadRecord(pageIndex);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void loadRecord(final int index) {
        String url = Apis.API_BASE + "/api/TaskRecond/Pager?pageIndex=" + index + "&pageSize=10";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                JSONObject json;
                // An empty body is ignored; a resultCode other than 1 shows the server's message
                // instead.
                if (!response.equals("")) {
                    try {
                        json = new JSONObject(response);
                        if (json.getInt("resultCode") == 1) {
                            String datas = json.getString("datas");
                            Log.d(TAG, "onResponse: " + datas);
                            Gson gson = new Gson();
                            List<IntegralList> recordLists = gson.fromJson(datas, new TypeToken<ArrayList<IntegralList>>() {
                            }.getType());
                            // Pages are appended in arrival order, and the adapter is attached to
                            // the list only on the first successful page.
                            data.addAll(recordLists);
                            totalCount = data.size();
                            if (listView.getAdapter() != adapter) {
                                listView.setAdapter(adapter);
                            }
                            adapter.setDataList(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            TastyToast.makeText(getBaseContext(), json.getString("resultMessage"), Toast.LENGTH_SHORT, TastyToast.DEFAULT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return headers;
            }
        };
        // Tagged, so a reload can drop the pages still on their way.
        request.setTag(IntegralRecordActivity.this);
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    @Override
    public void onRefresh() {
        VolunteerApplication.instance().getRequestQueue().cancelAll(this);
        data.clear();
        pageIndex = 1;
        totalCount = 0;
        loadRecord(pageIndex);
        mHandler.sendEmptyMessageDelayed(REFING,1000);
    }
}
