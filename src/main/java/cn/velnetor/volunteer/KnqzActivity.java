/*
 * Shows a paged list of records from the "/api/PovertyFamily/SearchPager" endpoint, with filters
 * and pull-to-refresh. loadData posts the current page and filter fields; its response appends
 * that page's records to knqzdatasBeanList, which the adapter reads directly. Scrolling to the end
 * while idle asks for the next page, but only while the estimated page count is above pageIndex. A
 * result from the search screen and a pull-to-refresh do the same thing: cancel requests tagged
 * with this activity, clear the list, reset pageIndex to 1 and load again. Tapping a row opens the
 * detail screen with that record's id.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.entity.KnqzBean;
import cn.velnetor.volunteer.ext.Apis;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnqzActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView lv_knqz;
    private KnqzAdapter knqzAdapter;
    private List<KnqzBean.DatasBean> knqzdatasBeanList;
    private final String TAG = "KnqzActivity=====";
    /*------加载数据的参数-------*/
    private int pageIndex = 1;//第几页
    /**
     * Set to the number of records loaded so far (the list size), not a server total; the scroll
     * listener derives the page estimate from it.
     */
    private int totalcount = 0;//当前查询到的总数
    /**
     * Filter values sent with every request; they keep these defaults until a search result
     * replaces them in onActivityResult.
     */
    private String Gender = "";
    private String Address = "";
    private String PoorType = "";
    private String PoorReason = "";
    /**
     * Default age range 1 to 119, the same defaults onActivityResult falls back to and the search
     * screen starts with.
     */
    private int startAge = 1;
    private int endAge = 119;
    /**
     * Request code passed to startActivityForResult in search and matched again in
     * onActivityResult.
     */
    private int MyRequest = 291;

    /*------下拉刷新-------*/
    private static final int REFRESH_COMPLETE = 546;
    /**
     * Its spinner is stopped by the handler's REFRESH_COMPLETE message, not by the network
     * response.
     */
    private SwipeRefreshLayout mySwip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knqz);
        // The list view must exist before initData, since the listeners set there and the response
        // callback in loadData both use it.
        lv_knqz = (ListView) findViewById(R.id.lv_knqz);
        initData();
    }

    /**
     * 加载数据
     *
     * @param pageIndex
     */
    void loadData(final int pageIndex, final String Gender, final int startAge, final int endAge, final String Address
            , final String poottype, final String poorreason) {
        // The parameters shadow the fields of the same names; the callbacks below use the captured
        // parameter values, not later field changes.
        StringRequest request = new StringRequest(Request.Method.POST, Apis.API_BASE + "/api/PovertyFamily/SearchPager", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                KnqzBean knqzBean = gson.fromJson(response, KnqzBean.class);
                // Appends rather than replaces, so each page adds to the earlier ones; reloads
                // rely on the caller clearing the list first.
                knqzdatasBeanList.addAll(knqzBean.getDatas());
                totalcount = knqzdatasBeanList.size();
                // The adapter is attached only on the first successful response, so the list stays
                // without an adapter until data arrives; later pages just notify.
                if (lv_knqz.getAdapter() != knqzAdapter) {
                    lv_knqz.setAdapter(knqzAdapter);
                }
                knqzAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("=====KnqzActivity", error.toString());
                // The failed page is asked for again at the next scroll to the end.
                if (pageIndex > 1) {
                    // Uses the captured page number, so a failure on page 3 sets the field back to
                    // 2 and the next end-of-list scroll asks for 3 again.
                    KnqzActivity.this.pageIndex = pageIndex - 1;
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every value is sent as a string; ints are turned into text by concatenating with
                // "".
                Map<String, String> map = new HashMap<>();
                map.put("PageIndex", "" + pageIndex);
                map.put("PageSize", "");
                map.put("Gender", Gender);
                map.put("StartAge", "" + startAge);
                map.put("EndAge", "" + endAge);
                map.put("Address", Address);
                map.put("PoorType", poottype);
                map.put("PoorReason", poorreason);
                map.put("State", "");
                return map;
            }
        };
        // Tagged, so a reload can drop the pages still on their way.
        request.setTag(KnqzActivity.this);
        // Requests go on the shared queue of the application instance.
        VolunteerApplication.instance().getRequestQueue().add(request);
    }


    /**
     * 加载数据并初始化事件
     */
    private void initData() {


        //下拉刷新
        mySwip = (SwipeRefreshLayout) findViewById(R.id.mySwip);
        mySwip.setOnRefreshListener(this);

        // The list and adapter are created before the first loadData, because its response writes
        // into the list and attaches the adapter.
        knqzdatasBeanList = new ArrayList<>();
        knqzAdapter = new KnqzAdapter();
        loadData(pageIndex, Gender, startAge, endAge, Address, PoorType, PoorReason);


        lv_knqz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KnqzActivity.this, KnqzDetailActivity.class);
                // Position indexes knqzdatasBeanList directly; this matches the adapter because it
                // reads the same list and no header views are added.
                intent.putExtra("KnqzID", knqzdatasBeanList.get(position).getId());
                intent.putExtra("_burro_title_", knqzdatasBeanList.get(position).getName() + "的资料");
                startActivity(intent);
            }
        });


        lv_knqz.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires only when the scroll has stopped and the last item is showing, so one
                    // stop at the end requests at most one page.
                    if (lv_knqz.getLastVisiblePosition() == lv_knqz.getCount() - 1) {
                        //加载更多功能的代码
                        Log.d(TAG, "onScrollStateChanged: " + totalcount);
                        // Worked numbers: 10 records give 10/9.99 ≈ 1.001, ceil 2, which is above
                        // page 1, so page 2 loads; 9 records give ceil 0.9 = 1 and loading stops;
                        // 0 records give 0 and nothing loads. After page 2, 20 records give ceil
                        // 2.002 = 3, while 15 give 2 and stop.
                        int totalpage = (int) Math.ceil((float) totalcount / 9.99);//计算页码
                        if (totalpage > pageIndex) {
                            pageIndex++;
                            loadData(pageIndex, Gender, startAge, endAge, Address, PoorType, PoorReason);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * 跳到条件搜索页面
     *
     * @param view
     */
    public void search(View view) {
        Intent intent = new Intent(this, KnqzSearchActivity.class);
        startActivityForResult(intent, MyRequest);//用于传递回查询参数
    }


    /**
     * @param requestCode 请求码即调用startActivityForResult()传递过去的值
     * @param resultCode  结果码，结果码用于标识返回数据来自哪个新Activity
     * @param data        传递过来的Intent
     *                    根据查询参数刷新本页面
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyRequest && resultCode == RESULT_OK) {
            Gender = data.getStringExtra("selGender");
            Log.i("=====Gender", Gender);
            Address = data.getStringExtra("selAddress");
            PoorType = data.getStringExtra("selPoortype");
            PoorReason = data.getStringExtra("selPoorreason");
            startAge = data.getIntExtra("startAge", 1);
            endAge = data.getIntExtra("endAge", 119);
            // Pending pages for the old filters are dropped so they cannot append into the list
            // cleared below.
            VolunteerApplication.instance().getRequestQueue().cancelAll(this);
            knqzdatasBeanList.clear();
            // The page is reset before loading, so the new filters start again from page 1.
            pageIndex=1;
            loadData(pageIndex, Gender, startAge, endAge, Address, PoorType, PoorReason);
        }
    }


    public void backLast(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        VolunteerApplication.instance().getRequestQueue().cancelAll(this);
        pageIndex=1;
        knqzdatasBeanList.clear();
        loadData(pageIndex,Gender,startAge,endAge,Address,PoorType,PoorReason);
        // The spinner ends after a fixed 1000 ms delay, whether or not the reload has finished by
        // then.
        handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
    }

    //更新界面
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    //更新UI
                    knqzAdapter.notifyDataSetChanged();
                    mySwip.setRefreshing(false);
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * 列表ListView适配器
     */
    class KnqzAdapter extends BaseAdapter {
        /**
         * The inflater is bound to the activity, so inflated rows use its theme.
         */
        LayoutInflater myInflater = LayoutInflater.from(KnqzActivity.this);

        @Override
        public int getCount() {
            return knqzdatasBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return knqzdatasBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; the click handler uses the position, not this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // A new row is inflated and its views looked up once; recycled rows take their
            // ViewHolder back from the tag.
            if (convertView == null) {
                convertView = myInflater.inflate(R.layout.item_knqz, null);
                viewholder = new ViewHolder();
                viewholder.photo = (ImageView) convertView.findViewById(R.id.photo);
                viewholder.knqz_name = (TextView) convertView.findViewById(R.id.knqz_name);
                viewholder.knqz_age = (TextView) convertView.findViewById(R.id.knqz_age);
                viewholder.haveLabor = (TextView) convertView.findViewById(R.id.haveLabor);
                viewholder.address = (TextView) convertView.findViewById(R.id.address);
                viewholder.knqz_tag = (TextView) convertView.findViewById(R.id.knqz_tag);
                viewholder.rl_person_tag = (RelativeLayout) convertView.findViewById(R.id.rl_person_tag);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            //被帮扶人照片
            if (knqzdatasBeanList.get(position).getPhotoMain() != null && !knqzdatasBeanList.get(position).getPhotoMain().isEmpty()) {
                Glide.with(KnqzActivity.this).load(knqzdatasBeanList.get(position).getPhotoMain()).into(viewholder.photo);
            } else {
                viewholder.photo.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture));//将默认图片加载进viewholder.photo里头
            }

            //被帮扶人姓名
            if (knqzdatasBeanList.get(position).getName() != null) {
                viewholder.knqz_name.setText(" " + knqzdatasBeanList.get(position).getName());
            } else {
                viewholder.knqz_name.setText(" 无");
            }
            //是否有劳动力
            if (knqzdatasBeanList.get(position).getPoorReason() != null && !knqzdatasBeanList.get(position).getPoorReason().isEmpty()) {
                // This field shows the record's PoorReason as a hint, with " 无" when it is null or
                // empty.
                viewholder.haveLabor.setHint(" " + knqzdatasBeanList.get(position).getPoorReason());
            } else {
                viewholder.haveLabor.setHint(" 无");
            }
            //被帮扶人地址
            if (knqzdatasBeanList.get(position).getAddress() != null) {
                viewholder.address.setHint(" " + knqzdatasBeanList.get(position).getAddress());
            } else {
                viewholder.address.setHint(" 无");
            }
            //被帮扶人性别年龄
            viewholder.knqz_age.setHint(knqzdatasBeanList.get(position).getGender() + "," + knqzdatasBeanList.get(position).getAge() + "岁");
            //判断标签是否为空
            if (knqzdatasBeanList.get(position).getTag().size() == 0) {
                viewholder.knqz_tag.setText(" 无 ");
            } else if (knqzdatasBeanList.get(position).getTag().get(0).equals("")) {
                viewholder.knqz_tag.setText(" 无 ");
            } else {
                viewholder.knqz_tag.setText("");
                for (int i = 0; i < knqzdatasBeanList.get(position).getTag().size(); i++)
                    viewholder.knqz_tag.append(" " + knqzdatasBeanList.get(position).getTag().get(i) + " ");
            }
            return convertView;
        }

        class ViewHolder {
            ImageView photo;
            TextView knqz_name;
            TextView knqz_age;
            TextView haveLabor;
            TextView address;
            TextView knqz_tag;
            RelativeLayout rl_person_tag;
        }
    }

}
