/*
 * Shows the news list page by page. loadNews fetches one page of ten with Volley and appends it to
 * data, the list that both the adapter and the click handler read. Reaching the last row while
 * idle asks for the next page. Pull-to-refresh cancels outstanding requests, empties the list and
 * starts again from page 1. totalCount and pageIndex hold the paging state, and both are reset on
 * refresh.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velnetor.volunteer.adapter.NewsAdapter;
import cn.velnetor.volunteer.entity.News;
import cn.velnetor.volunteer.ext.Apis;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Strings;

public class MyZixunActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Intent extra key for the toolbar title; read in initToolbar and also set on the web view
   * screen opened from a row.
   */
  public static String _TITLE = "_burro_title_";
  private final String TAG = "MyZixunAct=====";
  private ListView listView;
  private Toolbar toolbar;
  private SwipeRefreshLayout mSwipeLayout;
  private static final int REFRESH_COMPLETE = 0X110;
  private NewsAdapter adapter;
  private List<News> data;
  /**
   * Number of items loaded so far, not a count from the server; the scroll listener derives the
   * page total from it.
   */
  private int totalCount;

  private int pageIndex;
  /**
   * Ends a refresh. onRefresh posts REFRESH_COMPLETE one second later, and this redraws the list
   * and stops the spinner whether or not page 1 has arrived.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case REFRESH_COMPLETE:
          adapter.notifyDataSetChanged();
          mSwipeLayout.setRefreshing(false);
          break;
      }
    }
  };
  public MyZixunActivity() {
    data = new ArrayList<>();
    totalCount = 0;
    pageIndex = 1;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_zixun);

    toolbar = findViewById(R.id.telnonix_toolbar1);
    listView = findViewById(R.id.news_list);
    mSwipeLayout = findViewById(R.id.id_swipe_ly);
    mSwipeLayout.setOnRefreshListener(this);

    // The adapter is attached to the list only after the first successful page.
    adapter = new NewsAdapter(this, data);
    loadNews(pageIndex);

    initToolbar();

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MyZixunActivity.this, AppWebviewActivity.class);
        // Opens the tapped item in AppWebviewActivity, passing its type name as the title and
        // API_BASE plus its link as the page address.
        intent.putExtra(_TITLE, data.get(position).getTypeName());
        intent.putExtra("_load_url", Apis.API_BASE + data.get(position).getNewsLink());
        startActivity(intent);
      }
    });

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SCROLL_STATE_IDLE == scrollState) {
          if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            Log.d(TAG, "onScrollStateChanged: " + totalCount);
            // Dividing by 9.99 rather than 10 makes a full page count as one more page. 10 items
            // give ceil(1.001)=2, so page 2 is requested; 20 give ceil(2.002)=3. If page 2 brings
            // only 5, ceil(1.5)=2 is not above 2 and loading stops; 0 items give 0 and nothing
            // loads.
            int totalPage = (int) Math.ceil((float)totalCount / 9.99);
            if (totalPage > pageIndex) {
              pageIndex++;
              loadNews(pageIndex);
            }
          }
        }
      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      }
    });
  }

  public void loadNews(int pageIndex) {
    // pageIndex here is the parameter, which shadows the field; the page size of 10 matches the
    // 9.99 divisor in the scroll listener.
    String url = Apis.API_BASE + String.format("/api/News/NewsList?pageIndex=%s&pageSize=10", pageIndex);
    StringRequest request = new StringRequest(Request.Method.GET, url,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Log.d(TAG, "onResponse: "+ response);
            if (!response.equals("")) {
              try {
                JSONObject json = new JSONObject(response);
                int code = json.getInt("resultCode");
                // Only resultCode 1 changes the list; any other code or an empty body leaves it as
                // it was, and a malformed body is logged and dropped.
                if (code == 1) {
                  String datas = json.getString("datas");
                  Gson gson = new Gson();
                  List<News> news = gson.fromJson(datas, new TypeToken<ArrayList<News>>() {}.getType());
                  data.addAll(news);

                  // totalCount follows the items held, so a short or empty page stops further
                  // paging.
                  totalCount = data.size();
                  // Attached once; later pages only notify the same adapter.
                  if (listView.getAdapter() != adapter) {
                    listView.setAdapter(adapter);
                  }
                  adapter.setDataList(data);
                  adapter.notifyDataSetChanged();
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // The failed page is asked for again at the next scroll to the end.
        if (pageIndex > 1) {
          // The right-hand pageIndex is the method's parameter, so the field is set back to the
          // page before the failed one; a failed page 1 leaves it at 1.
          MyZixunActivity.this.pageIndex = pageIndex - 1;
        }
      }
    });

    // Tagged, so a reload can drop the pages still on their way.
    request.setTag(MyZixunActivity.this);
    VolunteerApplication.instance().getRequestQueue().add(request);
  }

  @Override
  public void onRefresh() {
    // Cancels every request tagged with this activity, so pages from before the refresh can't
    // append to the cleared list.
    VolunteerApplication.instance().getRequestQueue().cancelAll(this);
    data.clear();
    adapter.notifyDataSetChanged();
    pageIndex = 1;
    totalCount = 0;
    loadNews(pageIndex);
    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
  }

  protected void initToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The extra's title replaces the default only when it is not blank.
    String title = getIntent().getStringExtra(_TITLE);
    if (!Strings.isBlank(title)) {
      getSupportActionBar().setTitle(title);
    }
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow closes this screen.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
