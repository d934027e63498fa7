/*
 * Shows a two-section message list filled with fixed sample records instead of fetched data,
 * because newGet builds no request. The adapter constructor fills a separate notices list for
 * section 0 and the base data list for section 1, then notifies once. Section 0 is fixed at three
 * notice rows and takes its records from notices, while section 1 defers to the base class for its
 * count and records. Any item click opens the chat screen with the same fixed user id extra, and
 * the options menu comes from menu_member.
 */
package cn.velnetor.volunteer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.MessageCell;
import cn.velnetor.volunteer.cell.MessageNoticeCell;
import cn.velnetor.volunteer.hx.ChatActivity;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TelnonixSectionFragment {
    @Override
    protected RecordAdapter newAdapter() {
        MessageAdapter adapter = new MessageAdapter(this, antsQueue(), this);
        return adapter;
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        // The target is the same for every index path; the clicked row is not used.
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", "10000000001"));
    }

    @Override
    protected void decorationRecyclerView() {
        // The 50dp inset is converted to pixels once and returned for every index path.
        int ext = AppUtils.dip2px(getContext(), 50);
        getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
            @Override
            protected int extLeft(IndexPath indexPath) {
                return ext;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_member, menu);
    }

    public class MessageAdapter extends GetListAdapter {

        /**
         * 以下划线开始为调试数据
         */
        private static final int CT_MESSAGE = 0;
        private static final int CT_NOTICE = 1;
        /**
         * Kept apart from getDatas so that section 0 can index it independently of the base list
         * behind section 1.
         */
        List<Record> notices = null;

        public MessageAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue queue, Progress progress) {
            super(onRecyclerViewListener, queue, progress);
            // Must be created before the makeTest2 calls below, which add to it.
            notices = new ArrayList<>();
            makeTest1(R.drawable.raw_1455610214, "大河向东流", "你去哪了？", "13:22");
            makeTest1(R.drawable.raw_1455686822, "义工群1号", "男菩萨:你昨天去没去老王家吃鸡？", "昨天14:26");
            makeTest2(R.drawable.ic_m_01, "新朋友");
            makeTest2(R.drawable.ic_m_02, "通知");
            makeTest2(R.drawable.ic_m_03, "群通知");
            // Called once, after both lists are filled, so the list picks up every sample row in
            // one pass.
            notifySectionChanged();
        }

        private void makeTest1(int avatar, String name, String msg, String time) {
            Record record = new Record();
            // Values go into the record's map under fixed keys, in the order avatar resource id,
            // name, message text and time.
            record.getMap().put("_a", avatar);
            record.getMap().put("_b", name);
            record.getMap().put("_c", msg);
            record.getMap().put("_d", time);
            getDatas().add(record);
        }

        private void makeTest2(int avatar, String title) {
            Record record = new Record();
            record.getMap().put("_a", avatar);
            record.getMap().put("_b", title);
            notices.add(record);
        }

        @Override
        protected AntsGet newGet() {
            // No request is built, so the rows come only from the sample data added in the
            // constructor.
            return null;
        }

        @Override
        public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {

            // Notice rows and message rows use different cell classes and layouts.
            return viewType == CT_NOTICE ?
                    SimpleViewHolder.newViewHolder(MessageNoticeCell.class, parent, R.layout.cell_notice)
                    : SimpleViewHolder.newViewHolder(MessageCell.class, parent, R.layout.cell_messgae);
        }

        @Override
        public int getSectionCount() {
            return 2;
        }

        @Override
        public int getRowCountInSection(int section) {
            // The 3 matches the three makeTest2 calls; changing the number of notices requires
            // changing this count, or recordOfIndexPath reads past the list.
            return section == 1 ? super.getRowCountInSection(section) : 3;
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            // Section 1 always gets a section head, whatever the base class decides.
            return section == 1 ? true : super.hasHeadViewInSection(section);
        }

        @Override
        protected void initIndexPathType(IndexPath indexPath) {
            // The base type is assigned first and then overwritten for sections 0 and 1, which are
            // the only sections.
            super.initIndexPathType(indexPath);
            if (indexPath.getSection() == 0) {
                indexPath.setType(CT_NOTICE);
            }
            if (indexPath.getSection() == 1) {
                indexPath.setType(CT_MESSAGE);
            }
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // Section 0 rows index notices by row; section 1 uses the base lookup.
            if (indexPath.getSection() == 0)
                return notices.get(indexPath.getRow());
            return super.recordOfIndexPath(indexPath);
        }

        @Override
        protected String emptyStr() {
            return "";
        }
    }
}
