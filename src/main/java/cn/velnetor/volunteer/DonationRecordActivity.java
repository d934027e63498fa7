/*
 * Lists the signed-in user's donation records ten at a time in a ListView with pull-to-refresh.
 * loadRecord(n) requests page n. Page 1 replaces the list; any later page is appended to the
 * shared data list, which backs the adapter. The scroll listener requests the next page when the
 * list is idle at its last row and the current page came back full. onRefresh resets to page 1. A
 * user who is not logged in is sent to login and the screen closes before any view is set up.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.velnetor.volunteer.adapter.RecordListAdapter;
import cn.velnetor.volunteer.entity.RecordList;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My donation records, ten per page, as IntegralRecordActivity shows credit records: scrolling to
 * the end of a full page loads the next one, pull-to-refresh starts again from page 1.
 */
public class DonationRecordActivity extends TelnonixToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * The adapter holds this same list, so changes made to it followed by notifyDataSetChanged are
     * what the screen shows.
     */
    private List<RecordList> data = new ArrayList<>();
    private RecordListAdapter adapter = new RecordListAdapter(this, data);
    /**
     * This is the 1-based page most recently requested. Together with data.size() it tells whether
     * the last page was full.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It reuses the credit-record layout, which has the recordList and record_swipe_ly views
        // looked up below.
        setContentView(R.layout.activity_integral_record);
        // The login check comes before any view lookup. The early return keeps the listeners and
        // the first load from running for a screen that is closing.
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
                // More is loaded only when the last page was full. For example, with pageIndex 2
                // and 20 records, 2 * 10 == 20, so page 3 is requested. If page 2 had brought 7
                // records, 17 != 20 and no request is made.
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
        AntsGet get = new AntsGet();
        get.setRefresh(true);
        // Paging goes in the query string, and the 10 here must match the 10 in the full-page test
        // above.
        get.setUrl(Apis.API_DonationRecord + "?pageIndex=" + index + "&pageSize=10");
        get.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                // The spinner is stopped in both outcomes, and again in onRequestFailure, so a
                // pull-to-refresh never stays spinning.
                mSwipeLayout.setRefreshing(false);
                if (success) {
                    // Page 1 comes from a fresh load or a refresh, so it replaces the old rows
                    // instead of being added after them.
                    if (index == 1) {
                        data.clear();
                    }
                    // The records arrive as a JSON array string under "datas", parsed with Gson
                    // into RecordList objects.
                    data.addAll(Arrays.asList(new Gson().fromJson(response.getString("datas"), RecordList[].class)));
                    adapter.notifyDataSetChanged();
                } else {
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.DEFAULT);
                }
            }

            @Override
            public void onRequestFailure(Request req, Throwable e) {
                mSwipeLayout.setRefreshing(false);
            }
        });
        get.setAntsQueue(antsQueue());
        get.request();
    }

    @Override
    public void onRefresh() {
        // The page counter is reset before loading, so the full-page test for later scrolls counts
        // from page 1 again.
        pageIndex = 1;
        loadRecord(pageIndex);
    }
}
