/*
 * Builds the home screen: a sectioned list filled from one GET of /api/Index/IndexData, plus a
 * daily sign-in flow opened from the options menu. HomeAdapter requests the data through newGet,
 * stores its activity, news and wish lists in adapterData, and lays out six sections whose view
 * types come from initIndexPathType. Sign-in runs hasSigned first; by result code it shows the
 * prompt (showSign, whose button calls sign) or jumps straight to showSignHistory, and a
 * successful sign also ends in showSignHistory. The dialogs share the ad field and the history
 * dialog's list uses the recyclerView field, both overwritten on each open. configPtr sets up the
 * pull-to-refresh header.
 */
package cn.velnetor.volunteer.fragment;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.adapter.AnimationGridAdapter;
import cn.velnetor.volunteer.cell.HomeBannerCell;
import cn.velnetor.volunteer.cell.HomeHeadCell;
import cn.velnetor.volunteer.cell.HomeMYCell;
import cn.velnetor.volunteer.cell.HomeMainCell;
import cn.velnetor.volunteer.cell.HomeTOUCell;
import cn.velnetor.volunteer.cell.HomeWXYCell;
import cn.velnetor.volunteer.cell.HomeYGCell;
import cn.velnetor.volunteer.cell.HomeYGHDCell;
import cn.velnetor.volunteer.cell.HomeZXCell;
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
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.sdsmdg.tastytoast.TastyToast;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Lang;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

/**
 * 首页
 */
public class HomeFragment extends TelnonixListFragment {

    /**
     * Log tag for every Log.d call here, including those in the inner HomeAdapter.
     */
    private final String TAG = "HomeFrag=====";
    /**
     * Labels for the pull-to-refresh header; onUIReset picks one by reset count modulo length, so
     * with this single entry the label is "loading" every time.
     */
    final String[] mStringList = {"loading"};
    private AnimationGridAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds whichever dialog was created last; showSign and showSignHistory both overwrite it, and
     * the sign button dismisses whatever it refers to at click time.
     */
    AlertDialog ad;

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu or onOptionsItemSelected, so the
        // sign-in entry point would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected void configPtr() {
        super.configPtr();
        final StoreHouseHeader header = new StoreHouseHeader(getContext());
        // 15 dp of top padding converted to pixels for the current screen density.
        header.setPadding(0, AppUtils.dip2px(getContext(), 15), 0, 0);
        // Starts with entry 0 so the header has text before the first reset.
        header.initWithString(mStringList[0]);
        // Extra handler whose only job is to change the header text between pulls; the other
        // callbacks are left empty.
        ptrFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            private int mLoadTime = 0;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Counts resets; e.g. after the third reset the label is mStringList[3 % 1], i.e.
                // index 0.
                mLoadTime++;
                String label = mStringList[mLoadTime % mStringList.length];
                header.initWithString(label);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        // header
        ptrFrameLayout.setHeaderView(header);
        // The header is both the visible header view and a UI handler, so it receives pull
        // progress to drive its own animation.
        ptrFrameLayout.addPtrUIHandler(header);

        // Horizontal drags inside the list do not start a pull-to-refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onEventMainThread(BurroEvent event) {
    }

    @Override
    protected RecordAdapter newAdapter() {
        // The fragment acts both as the row click listener and as the Progress sink; the queue
        // comes from the base class.
        return new HomeAdapter(this, antsQueue(), this);
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
    }

    /**
     * 创建顶部menu
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the action_add item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_sign, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_add starts the sign-in check; the method returns true for every item, so no
        // item reaches other handlers.
        if (id == R.id.action_add) {
            hasSigned();
        }
        return true;
    }


    /**
     * 签到
     *
     * @param BaseScore-签到可得积分
     * @param UserScore-当前积分
     */

    private void showSign(String BaseScore, String UserScore) {
        // Prompt dialog for a user who has not signed in today; both scores are strings passed
        // through from hasSigned without conversion.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View alertView = inflater.inflate(R.layout.diy_dialog, null);
        builder.setView(alertView);
        ad = builder.create();
        TextView UserScore_tv = (TextView) alertView.findViewById(R.id.UserScore);
        TextView BaseScore_tv = (TextView) alertView.findViewById(R.id.BaseScore);
        // E.g. BaseScore "5" and UserScore "20" show "+5 积分" and "当前您的爱心积分：20个".
        BaseScore_tv.setText("+" + BaseScore + " 积分");
        UserScore_tv.setText("当前您的爱心积分：" + UserScore + "个");
        alertView.findViewById(R.id.signed).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the prompt first matters because a successful sign opens the history
                // dialog, which replaces ad.
                ad.dismiss();
                sign();
            }
        });
        ad.setCanceledOnTouchOutside(true);
        ad.show();
    }


    /**
     * 签到
     */
    private void sign() {
        // Sends the sign-in itself with the bearer token; the body is JSON whose resultCode "1"
        // means success.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Apis.API_BASE + "/api/Signed/Sign",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "sign onResponse: " + response);
                        // An empty body or any resultCode other than "1" gives no feedback;
                        // malformed JSON is only printed.
                        if (!response.equals("")) {
                            try {
                                JSONObject Json = new JSONObject(response);
                                if (Json.getString("resultCode").equals("1")) {
                                    // Other subscribers hear of the sign-in through
                                    // MEMBER_BASIC. This fragment's onEventMainThread ignores it.
                                    EventBus.getDefault().post(BurroEvent.event(BurroEvent.MEMBER_BASIC));
                                    // The event is posted even if the fragment has been detached;
                                    // only the UI steps that need an Activity are skipped.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The history dialog opens before the toast, so the user sees
                                    // the updated month count right after signing.
                                    showSignHistory();
                                    TastyToast.makeText(getActivity(), Json.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley may answer after the fragment is detached, so the toast needs a
                        // live Activity.
                        if (getActivity() != null) {
                            TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read when Volley asks for headers, not when the request object is
                // built.
                headers.put("Authorization", "Bearer " + UserService.service(getActivity()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }

    /**
     * 判断是否已签到
     */
    private void hasSigned() {
        // Without a login the user is sent to the login screen and no request is made.
        if (!UserService.service(getActivity()).isLogin()) {
            UserService.service(getActivity()).jumpLogin();
        } else
        {
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    Apis.API_BASE + "/api/Signed/HasSigned",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "hasSigned onResponse: " + response);
                            // Unlike sign, the Activity check comes before parsing, so a detached
                            // fragment ignores the whole response.
                            if (!response.equals("") && getActivity() != null) {
                                try {
                                    JSONObject Json = new JSONObject(response);
                                    // Code "1" means not yet signed today; data is read as a
                                    // string and parsed again, e.g. data
                                    // {"BaseScore":5,"UserScore":20} yields BaseScore "5" because
                                    // getString coerces values to text.
                                    if (Json.getString("resultCode").equals("1")) {
                                        JSONObject baseObj = new JSONObject(Json.getString("data"));
                                        String BaseScore = baseObj.getString("BaseScore");
                                        String UserScore = baseObj.getString("UserScore");
                                        showSign(BaseScore, UserScore);

                                    } else if (Json.getString("resultCode").equals("2"))
                                    {
                                        //已签到
                                        showSignHistory();
                                    }
                                    else
                                    {
                                        // Any other code shows the server's own message as an info
                                        // toast.
                                        TastyToast.makeText(getActivity(), Json.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() != null) {
                                TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + UserService.service(getActivity()).getToken());
                    return headers;
                }
            };
            VolunteerApplication.instance().getRequestQueue().add(stringRequest);
        }
    }

    /**
     * 显示签到历史
     */
    private void showSignHistory() {
        // The dialog is shown at once with an empty list; the grid and count fill in when SignList
        // answers.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View alertView = inflater.inflate(R.layout.signhistory, null);
        builder.setView(alertView);
        ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        TextView count_tv = (TextView) alertView.findViewById(R.id.count_day);
        // Stored in the field, so the response listener fills whichever history dialog opened most
        // recently.
        recyclerView = (RecyclerView) alertView.findViewById(R.id.list);
        ad.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Apis.API_BASE + "/api/Signed/SignList",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "showSignHistory onResponse: " + response);
                        if (!response.equals("") && getActivity() != null) {
                            try {
                                JSONObject Json = new JSONObject(response);
                                if (Json.getString("resultCode").equals("1")) {
                                    Gson json = new Gson();
                                    // Gson maps data onto Recond, giving the month's sign-in count
                                    // and a list of strings, one per grid cell.
                                    Recond JS = json.fromJson(Json.getString("data"), Recond.class);
                                    int count = JS.getCount();
                                    count_tv.setText("本月已签到 " + count + " 天");
                                    List<String> signHistory = JS.getRecond();
                                    // A 7-column grid, one column per weekday, e.g. 30 entries
                                    // make five rows.
                                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
                                    //动画
                                    mAdapter = new AnimationGridAdapter(getActivity(), signHistory);
                                    // The grid adapter is wrapped so its cells fade in as they are
                                    // bound.
                                    AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter(mAdapter, recyclerView);
                                    recyclerView.setAdapter(alphaAdapter);
                                } else {
                                    // A non-"1" code leaves the dialog open with an empty grid and
                                    // shows the server message.
                                    TastyToast.makeText(getActivity(), Json.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null) {
                            TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + UserService.service(getActivity()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }

    /**
     * 数据适配
     */
    public class HomeAdapter extends GetAdapter {
        /**
         * Sectioned list adapter: GetAdapter runs the request from newGet and passes the result
         * record to adapterData before the sections are laid out.
         */
        HomeAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue,
                    Progress progress) {
            super(onRecyclerViewListener, antsQueue, progress);
        }

        /**
         * View-type codes: initIndexPathType assigns them per index path and
         * onCreateCellViewHolder maps each to a cell class and layout.
         */
        private static final int CT_BANNER = 0;
        private static final int CT_MAIN = 1;
        private static final int CT_MY = 2;
        private static final int CT_YG = 3;
        private static final int CT_YGHD = 4;
        private static final int CT_ZX = 5;
        private static final int CT_WXY = 6;
        private static final int CT_HEAD = 7;

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {

            // Stays null for any viewType not listed below.
            RecyclerView.ViewHolder cvh = null;

            if (viewType == CT_BANNER) {
                cvh = SimpleViewHolder.newViewHolder(HomeBannerCell.class, parent,
                        R.layout.cell_home_banner);
            } else if (viewType == CT_MAIN) {
                cvh = SimpleViewHolder.newViewHolder(HomeMainCell.class, parent,
                        R.layout.cell_home_main);
            } else if (viewType == CT_YG) {
                cvh = SimpleViewHolder.newViewHolder(HomeYGCell.class, parent,
                        R.layout.cell_yg);
            } else if (viewType == CT_MY) {
                cvh = SimpleViewHolder.newViewHolder(HomeMYCell.class, parent,
                        R.layout.cell_my);
            } else if (viewType == CT_YGHD) {
                cvh = SimpleViewHolder.newViewHolder(HomeYGHDCell.class, parent,
                        R.layout.cell_yghd);
            } else if (viewType == CT_ZX) {
                cvh = SimpleViewHolder.newViewHolder(HomeZXCell.class, parent,
                        R.layout.cell_zx);
            } else if (viewType == CT_WXY) {
                cvh = SimpleViewHolder.newViewHolder(HomeWXYCell.class, parent,
                        R.layout.cell_wxy);
            } else if(viewType == CT_HEAD) {
                // CT_HEAD uses HomeTOUCell with the cell_head layout.
                cvh = SimpleViewHolder.newViewHolder(HomeTOUCell.class, parent,
                        R.layout.cell_head);
            }

            return cvh;
        }

        /**
         * Set by adapterData from data.activity, data.news and data.wish; they back sections 3, 4
         * and 5.
         */
        List<Record> recordList1;
        List<Record> recordList2;
        List<Record> recordList3;


        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder holder,
                                         IndexPath indexPath) {
            // Section 3 rows take activity fields; the loop binds only where i equals the row,
            // e.g. row 2 binds recordList1.get(2).
            if (indexPath.getSection() == 3) {
                if (recordList1.size() > 0) {
                    for (int i = 0; i < recordList1.size(); i++) {
                        if (indexPath.getRow() == i)
                        {
                            HomeYGHDCell cell = SimpleViewHolder.viewHolder(holder);
                            cell.setIdInt(recordList1.get(i).getString("id"));
                            cell.setTitleText(recordList1.get(i).getString("title"));
                            cell.setAreaName(recordList1.get(i).getString("address"));
                            // Shows joined over needed, e.g. 3 and 10 give "3/10".
                            cell.setPeoNum(recordList1.get(i).getString("joinNumber") + "/" + recordList1.get(i).getString("neededPeopleNumber"));
                            cell.setStartTime(recordList1.get(i).getString("showDate"));
                            cell.setName(recordList1.get(i).getString("accountName"));
                            // The server sends a relative image path, so API_BASE is prepended.
                            cell.setImage(getActivity(), Apis.API_BASE + recordList1.get(i).getString("accountHeadImage"));
                            cell.setState(getActivity(), recordList1.get(i).getString("activityState"));
                            // Type and serve mode go to the cell together.
                            cell.setType(recordList1.get(i).getString("activityType"), recordList1.get(i).getString("activityServeMode"));
                        }
                    }

                }
            } else if (indexPath.getSection() == 4) {
                if (recordList2.size() > 0) {
                    for (int i = 0; i < recordList2.size(); i++) {
                        if (indexPath.getRow() == i)
                        {
                            // Section 4 rows bind news fields.
                            HomeZXCell cell = SimpleViewHolder.viewHolder(holder);
                            Log.d(TAG, "onBindCellViewHolder: "+recordList2.get(i).getString("imagePath"));
                            cell.setLink(recordList2.get(i).getString("newsLink"));
                            cell.settextView1_title(recordList2.get(i).getString("title"));
                            cell.setTextView2_time(recordList2.get(i).getString("addTime"));
                            // E.g. pv 12 shows "阅读(12)".
                            cell.setTextView4_read("阅读" + "(" + recordList2.get(i).getString("pv") + ")");
                            cell.setTextView5_say("");
                            cell.setTypeName(recordList2.get(i).getString("typeName"));
                            String pic_url=recordList2.get(i).getString("imagePath");
                            Log.d(TAG, "onBindCellViewHolder: "+pic_url);
                            // 取第一个路径：去掉开头两个字符，截到其后的第一个引号
                            int end = pic_url.indexOf("\"", 2);
                            // Worked example: for pic_url `["/a.jpg","/b.jpg"]` the quote after
                            // index 2 is at index 8, so substring(2, 8) gives "/a.jpg". The end >= 2
                            // check keeps substring from throwing when there is no such quote; the
                            // result is then "" and the image is hidden.
                            String img_url = end >= 2 ? pic_url.substring(2, end) : "";
                            Log.d(TAG, "onBindCellViewHolder: "+img_url);
                            // An empty path hides the image view instead of loading API_BASE
                            // alone.
                            if (!img_url.equals("")) {
                                cell.setImg_zx(getActivity(), Apis.API_BASE + img_url);
                            } else {
                                cell.setGoneImg();
                            }
                        }
                    }
                }
            } else if (indexPath.getSection() == 5) {
                if (recordList3.size() > 0) {
                    for (int i = 0; i < recordList3.size(); i++) {
                        if (indexPath.getRow() == i)
                        {
                            // Section 5 rows bind wish fields and keep the id on the cell.
                            HomeWXYCell cell = SimpleViewHolder.viewHolder(holder);
                            cell.setTextView1_tit(recordList3.get(i).getString("wishContent"));
                            cell.setTextView3_s(recordList3.get(i).getString("familySituation"));
                            cell.setTextView4_r(recordList3.get(i).getString("remark"));
                            cell.setTextView5_time(recordList3.get(i).getString("addTime"));
                            cell.setId(recordList3.get(i).getString("id"));
                        }
                    }

                }
            }
            // The base binding runs after the section fields are set, and also for sections 0–2,
            // which set nothing here.
            super.onBindCellViewHolder(holder, indexPath);
        }

        @Override
        public int getSectionCount() {
            // Sections 0–5; getRowCountInSection and initIndexPathType branch on these indices.
            return 6;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // Only sections 3–5 map to data records; the fixed rows in sections 0–2 get null.
            if (indexPath.getSection() == 3)
                return recordList1.get(indexPath.getRow());
            if (indexPath.getSection() == 4)
                return recordList2.get(indexPath.getRow());
            if (indexPath.getSection() == 5)
                return recordList3.get(indexPath.getRow());
            return null;
        }

        @Override
        protected void initIndexPathType(IndexPath indexPath) {
            // Section 0 has two rows: row 0 gets CT_BANNER and row 1 CT_MAIN.
            if (indexPath.getSection() == 0) {
                if (indexPath.getRow() == 0) {
                    indexPath.setType(CT_BANNER);

                }if (indexPath.getRow() == 1) {
                    indexPath.setType(CT_MAIN);
                }

            }
            // Sections 1 and 2 each hold one fixed row.
            if (indexPath.getSection() == 1) {
                indexPath.setType(CT_YG);
            } else if (indexPath.getSection() == 2) {
                indexPath.setType(CT_MY);
            }
            // Data sections get one view type per section, the same for every row.
            if (indexPath.getSection() == 3) {
                indexPath.setType(CT_YGHD);
            } else if (indexPath.getSection() == 4) {
                indexPath.setType(CT_ZX);
            } else if (indexPath.getSection() == 5) {
                indexPath.setType(CT_WXY);
            }


        }

        @Override
        public int getRowCountInSection(int section) {
            // Fixed sections give fixed counts; data sections follow list size, e.g. 3 activities,
            // 5 news and no wishes give rows 3, 5 and 0.
            if (section == 0) {
                return 2;
            } else if (section == 1) {
                return 1;
            } else if (section == 2) {
                return 1;
            } else if (section == 3) {
                return Lang.length(recordList1);
            } else if (section == 4) {
                return Lang.length(recordList2);
            } else if (section == 5) {
                return Lang.length(recordList3);
            } else {
                // Any section past 5 reports one row, though getSectionCount stops at 6 sections.
                return 1;
            }
        }

        @Override
        protected void adapterData(Record record) {
            // All three lists come from the same data object of the index response.
            recordList1 = record.getRecord("data").getRecordList("activity");
            recordList2 = record.getRecord("data").getRecordList("news");
            recordList3 = record.getRecord("data").getRecordList("wish");
        }

        @Override
        protected AntsGet newGet() {
            AntsGet get = new AntsGet();

            // Only the relative path is set; the request has no other parameters.
            get.setUrl("/api/Index/IndexData");
            return get;
        }

        @Override
        public String getHeadTextOfSection(IndexPath indexPath) {
            // Titles for the three data sections; other sections fall back to the base text.
            if (indexPath.getSection() == 3) {
                return "公益活动";
            } else if (indexPath.getSection() == 4) {
                return "资讯";
            } else if (indexPath.getSection() == 5) {
                return "微心愿";
            }
            return super.getHeadTextOfSection(indexPath);
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            // Sections 0–2 have no header; 3–5 get one built by onCreateHeadViewHolder.
            if (section == 0 || section == 1 || section == 2) {
                return false;
            } else
                return true;
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            Log.d(TAG, "hasFootViewInSection: " + section);
            // Sections 0–5 return true here; only section 6, beyond getSectionCount, defers to the
            // base class.
            if (section == 6) {
                return super.hasFootViewInSection(section);
            } else
                return true;
        }

        /**
         * 列表点击
         * @param row  the index of row calling this method.
         */
        @Override
        public void onItemClick(int row) {
            // The base handles the click first; this override only logs the row.
            super.onItemClick(row);
            Log.d(TAG, "onItemClick: "+row);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent,
                                                                    int viewType) {
            // Every header uses the same layout regardless of viewType; attachToRoot is false
            // because the RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cell_home_head_view, parent, false);
            return new HomeHeadCell(view);

        }
    }
}
