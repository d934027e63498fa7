/*
 * Builds the member-centre screen as a six-section list whose profile header depends on whether a
 * basic-info fetch succeeded. MemberAdapter requests BasicInfo on every refresh; onResume and
 * LOG_IN_OUT or MEMBER_BASIC events trigger one. Success stores the "data" record and sets
 * isLogin, while failure clears both. Section 0 is the profile header, whose tiles go to onClick
 * and are gated on isLogin. Sections 1 to 4 are navigation rows built from parallel name, icon and
 * target arrays. Section 5 is a logout row that exists only while UserService reports a login, and
 * goOut runs the logout sequence for it.
 */
package cn.velnetor.volunteer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.DonationRecordActivity;
import cn.velnetor.volunteer.IntegralRecordActivity;
import cn.velnetor.volunteer.MemberLoginActivity;
import cn.velnetor.volunteer.OrganizedActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.RenwuActivity;
import cn.velnetor.volunteer.TimeRecordActivity;
import cn.velnetor.volunteer.MemberVolunteerBaseActivity;
import cn.velnetor.volunteer.cell.ComNavCell;
import cn.velnetor.volunteer.cell.MemberInfoCell;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.ypk.MeaboutUsVolunteerActivity;
import cn.velnetor.volunteer.ypk.MebindonAccountVolunteerActivity;
import cn.velnetor.volunteer.ypk.MeopinionsSuggestionsVolunteerActivity;
import cn.velnetor.volunteer.ypk.MerecordVolunteerActivity;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;

public class MemberFragment extends TelnonixSectionFragment {
    private static final String TAG = "=====";
    /**
     * Reflects the outcome of the latest BasicInfo fetch, set by the adapter callbacks, not
     * UserService's own login state.
     */
    private boolean isLogin = false;
    /**
     * Each section uses three parallel arrays that share an index: names give the row count, icons
     * and names are bound by row, and targets are opened by row in onItemClick. An entry added to
     * one array must be added to the other two, or binding or clicking that row goes out of
     * bounds.
     */
    private String[] navsorg = {"我的组织"};
    private int[] navsorgIcon = {R.drawable.m_02};
    private Class[] navsorgTo = {
            OrganizedActivity.class
    };
    private String[] navstask = {"每日任务"};
    private int[] navstaskIcon = {R.drawable.m_06};
    private Class[] navstaskTo = {
            RenwuActivity.class
    };
    private String[] navsbase = {"记录", "实名认证", "帐号绑定"};
    private int[] navsbaseIcon = {R.drawable.m_04, R.drawable.m_01, R.drawable.m_05};
    private Class[] navsbaseTo = {
            MerecordVolunteerActivity.class,
            MemberVolunteerBaseActivity.class,
            MebindonAccountVolunteerActivity.class
    };
    private String[] navsapp = {"意见和建议", "关于我们"};
    private int[] navsappIcon = {R.drawable.m_07, R.drawable.m_08};
    private Class[] navsappTo = {
            MeopinionsSuggestionsVolunteerActivity.class,
            MeaboutUsVolunteerActivity.class
    };

    @Override
    protected void decorationRecyclerView() {
        // The 30dp inset is converted to pixels once and returned for every index path.
        int ext = AppUtils.dip2px(getContext(), 30);
        getRecyclerView().addItemDecoration(
                new SectionDecoration(getContext()) {
                    @Override
                    protected int extLeft(IndexPath indexPath) {
                        return ext;
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
        // The fragment serves as both the click listener and the progress sink for the adapter's
        // requests.
        MemberAdapter adapter = new MemberAdapter(this, antsQueue(), this);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The avatar area only acts when logged out, sending the user to login; when logged in,
        // only super.onClick handles it.
        if (v.getId() == R.id.gerezhongxin && !isLogin) {
            UserService.service(getContext()).toLogin();
        }
        // Each of the three record tiles follows the same gate: when logged out it sends the user
        // to login, otherwise it opens that tile's record activity.
        if (v.getId() == R.id.relativeLayout2) {//时长
            Log.d(TAG, "onClick: 2");
            if (!isLogin) {
                UserService.service(getContext()).toLogin();
            } else {
                Intent intent = new Intent(v.getContext(), TimeRecordActivity.class);
                v.getContext().startActivity(intent);
            }
        }
        if (v.getId() == R.id.relativeLayout3) {//积分
            Log.d(TAG, "onClick: 3");
            if (!isLogin) {
                UserService.service(getContext()).toLogin();
            } else {
                Intent intent = new Intent(v.getContext(), IntegralRecordActivity.class);
                v.getContext().startActivity(intent);
            }
        }
        if (v.getId() == R.id.relativeLayout4) {//爱心人士
            Log.d(TAG, "onClick: 4");
            if (!isLogin) {
                UserService.service(getContext()).toLogin();
            } else {
                Intent intent = new Intent(v.getContext(), DonationRecordActivity.class);
                v.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onEventMainThread(BurroEvent burroEvent) {
        // Only LOG_IN_OUT and MEMBER_BASIC trigger a refetch; other codes are ignored.
        if (burroEvent.getCode() == BurroEvent.LOG_IN_OUT || burroEvent.getCode() == BurroEvent.MEMBER_BASIC) {
            // Relies on the fragment's adapter being the MemberAdapter built in newAdapter.
            MemberAdapter adapter = (MemberAdapter) getAdapterOf();
            adapter.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume lets a login or profile edit made in another activity show up
        // when the user returns.
        MemberAdapter adapter = (MemberAdapter) getAdapterOf();
        adapter.onRefresh();
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        super.onItemClick(indexPath);

        // Section numbers match getRowCountInSection. Section 0 has no branch here because its
        // clicks arrive through the tile listeners in onClick.
        if (indexPath.getSection() == 1) {
            startActivity(navsorgTo[indexPath.getRow()]);
        } else if (indexPath.getSection() == 2) {
            startActivity(navstaskTo[indexPath.getRow()]);
        } else if (indexPath.getSection() == 3) {
            startActivity(navsbaseTo[indexPath.getRow()]);
        } else if (indexPath.getSection() == 4) {
            startActivity(navsappTo[indexPath.getRow()]);
        } else if (indexPath.getSection() == 5) {
            this.goOut();
        }

    }

    private class MemberAdapter extends GetAdapter {
        /**
         * View types chosen in initIndexPathType and switched on in onCreateCellViewHolder.
         */
        static final int MEMBER_INFO = 0;
        static final int NAV = 1;
        static final int NAVOUT = 2;
        /**
         * Starts as an empty record so the header can bind before the first fetch completes.
         */
        Record memberInfo = new Record();

        MemberAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue queue, Progress progress) {
            super(onRecyclerViewListener, queue, progress);
        }

        @Override
        protected void onRequestFailure(Throwable e) {
            super.onRequestFailure(e);
            // Any failed fetch counts as logged out and empties the header, so the gated tiles
            // send the user to login.
            isLogin = false;
            memberInfo = new Record();
        }

        @Override
        protected void adapterData(Record record) {
            // Only the "data" sub-record is kept; the header cell binds to it through
            // recordOfIndexPath.
            this.memberInfo = record.getRecord("data");
            isLogin = true;
        }

        @Override
        public int getRowCountInSection(int section) {
            if (section == 0) return 1;
            if (section == 1) return navsorg.length;
            if (section == 2) return navstask.length;
            if (section == 3) return navsbase.length;
            if (section == 4) return navsapp.length;
            if (section == 5)
                return UserService.service(getContext()).isLogin() ? 1 : 0;
            return 0;
        }

        @Override
        public int getSectionCount() {
            return 6;
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            return false;
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            // The profile header section has no section head; every other section defers to the
            // base class.
            return section == 0 ? false : super.hasHeadViewInSection(section);
        }

        @Override
        public void initIndexPathType(IndexPath indexPath) {
            // Section 0 gets the header type, section 5 the logout type, and sections 1 to 4 share
            // the plain navigation type.
            if (indexPath.getSection() == 0)
                indexPath.setType(MEMBER_INFO);
            else if (indexPath.getSection() == 5)
                indexPath.setType(NAVOUT);
            else
                indexPath.setType(NAV);

        }

        @Override
        protected AntsGet newGet() {
            AntsGet get = new AntsGet();
            get.setUrl("/api/UserInfo/BasicInfo");
            return get;
        }

        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
            if (indexPath.getSection() == 0) {
                MemberInfoCell cell = SimpleViewHolder.viewHolder(holder);
                // recordOfIndexPath returns the same memberInfo for any path; only this section
                // uses it.
                Record memberInfo = recordOfIndexPath(indexPath);
                cell.setRecord(memberInfo);
            } else if (indexPath.getSection() == 1) {
                ComNavCell cell = SimpleViewHolder.viewHolder(holder);
                cell.setText(navsorg[indexPath.getRow()]);
                cell.setIcon(navsorgIcon[indexPath.getRow()]);
            } else if (indexPath.getSection() == 2) {
                ComNavCell cell = SimpleViewHolder.viewHolder(holder);
                cell.setText(navstask[indexPath.getRow()]);
                cell.setIcon(navstaskIcon[indexPath.getRow()]);
            } else if (indexPath.getSection() == 3) {
                ComNavCell cell = SimpleViewHolder.viewHolder(holder);
                cell.setText(navsbase[indexPath.getRow()]);
                cell.setIcon(navsbaseIcon[indexPath.getRow()]);
            } else if (indexPath.getSection() == 4) {
                ComNavCell cell = SimpleViewHolder.viewHolder(holder);
                cell.setText(navsapp[indexPath.getRow()]);
                cell.setIcon(navsappIcon[indexPath.getRow()]);
            } else if (indexPath.getSection() == 5) {
                ComNavCell cell = SimpleViewHolder.viewHolder(holder);
                cell.setText("注 销 登 录");
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // The header cell wires its five tap targets to the fragment, so their clicks are
            // handled in onClick, not in onItemClick.
            if (viewType == MEMBER_INFO) {
                MemberInfoCell cell = SimpleViewHolder.newViewHolder(MemberInfoCell.class, parent, R.layout.cell_member_top_info);
                assert cell != null;
                cell.getItemView().findViewById(R.id.gerezhongxin).setOnClickListener(MemberFragment.this);
                cell.getItemView().findViewById(R.id.relativeLayout1).setOnClickListener(MemberFragment.this);
                cell.getItemView().findViewById(R.id.relativeLayout2).setOnClickListener(MemberFragment.this);
                cell.getItemView().findViewById(R.id.relativeLayout3).setOnClickListener(MemberFragment.this);
                cell.getItemView().findViewById(R.id.relativeLayout4).setOnClickListener(MemberFragment.this);
                holder = cell;

            } else if (viewType == NAV) {
                holder = SimpleViewHolder.newViewHolder(ComNavCell.class, parent, R.layout.cell_com_nav);
            } else {
                // The logout type uses the same cell class as navigation rows but a different
                // layout.
                holder = SimpleViewHolder.newViewHolder(ComNavCell.class, parent, R.layout.cell_com_out);
            }
            return holder;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            return memberInfo;
        }

    }

    public void goOut() {
        // Outside taps cannot cancel the dialog; it is dismissed only by the delayed runnable
        // below.
        final ProgressDialog pb = new ProgressDialog(getActivity());
        pb.setMessage("正在退出...");
        pb.setCanceledOnTouchOutside(false);
        pb.show();
        AntsPost post = new AntsPost();

        post.setUrl("/api/Account/Logout");
        post.setAntsQueue(antsQueue());
        // The logout clean-up is placed in onRequestEnd, not in process, which only logs the
        // server's reply.
        post.setProgress(new PostProgress(getActivity(), "退出中...", null) {
            @Override
            public void onRequestEnd(Request request) {
                super.onRequestEnd(request);
                // The token is replaced before the delayed refresh runs, so that refetch and the
                // section 5 row count see the new value.
                UserService.service(MemberFragment.this.getContext()).setToken("");
                // Logs out of the chat client as well; each of its callbacks only logs.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "logout onSuccess: " + EMClient.getInstance().getCurrentUser());

                    }

                    @Override
                    public void onProgress(int i, String s) {
                        Log.d(TAG, "logout onProgress: " + s);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.d(TAG, "logout onError: " + i + "  " + s);
                    }
                });
                // After 1000 ms the list is refreshed, the dialog dismissed and the login screen
                // opened, in that order.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MemberAdapter adapter = (MemberAdapter) MemberFragment.this.getAdapterOf();
                        adapter.onRefresh();
                        pb.dismiss();
                        // The fragment may have been detached during the delay, in which case the
                        // login screen is not opened.
                        if (MemberFragment.this.getActivity() != null) {
                            Intent intent = new Intent(MemberFragment.this.getActivity(), MemberLoginActivity.class);
                            MemberFragment.this.getActivity().startActivity(intent);
                        }
                    }
                }, 1000);
            }
        });
        post.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                Log.d(TAG, "process: " + success + "  " + msg);
            }
        });
        post.request();
        // Push is stopped right after the request is queued, without waiting for the logout
        // response.
        JPushInterface.stopPush(getActivity().getApplicationContext());
    }

}
