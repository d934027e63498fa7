package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.velnetor.volunteer.adapter.RecordListAdapter;
import cn.velnetor.volunteer.entity.RecordList;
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

/**
 * My donation records, ten per page, as IntegralRecordActivity shows credit records: scrolling to
 * the end of a full page loads the next one, pull-to-refresh starts again from page 1.
 */
public class DonationRecordActivity extends TelnonixToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private SwipeRefreshLayout mSwipeLayout;
    private List<RecordList> data = new ArrayList<>();
    private RecordListAdapter adapter = new RecordListAdapter(this, data);
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        if (!UserService.service(this).isLogin()) {
            UserService.service(this).toLogin();
            finish();
            return;
        }
        listView = findViewById(R.id.recordList);
        listView.setAdapter(adapter);
        mSwipeLayout = findViewById(R.id.record_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (state == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1
                        && data.size() == pageIndex * 10) {
                    pageIndex++;
                    loadRecord(pageIndex);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        loadRecord(pageIndex);
    }

    private void loadRecord(final int index) {
        String url = Apis.API_BASE + Apis.API_DonationRecord + "?pageIndex=" + index + "&pageSize=10";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mSwipeLayout.setRefreshing(false);
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 1) {
                        List<RecordList> records = new Gson().fromJson(obj.getString("datas"), new TypeToken<ArrayList<RecordList>>() {
                        }.getType());
                        if (index == 1) {
                            data.clear();
                        }
                        data.addAll(records);
                        adapter.notifyDataSetChanged();
                    } else {
                        TastyToast.makeText(getBaseContext(), obj.getString("resultMessage"), Toast.LENGTH_SHORT, TastyToast.DEFAULT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadRecord(pageIndex);
    }
}
