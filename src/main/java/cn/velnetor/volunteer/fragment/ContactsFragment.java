/*
 * Shows a two-section contacts list. Section 0 holds two fixed entry rows drawn as
 * MessageNoticeCell, and section 1 holds contact rows drawn as YiyouCell. The adapter fills both
 * sections in its constructor from drawable resources and names, not from a request, then calls
 * notifySectionChanged. The fragment gives section dividers a 50dp left inset, turns on an options
 * menu from menu_lxr, and opens ChatActivity on any row tap.
 */
package cn.velnetor.volunteer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.MessageNoticeCell;
import cn.velnetor.volunteer.cell.YiyouCell;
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

public class ContactsFragment extends TelnonixSectionFragment {

    @Override
    protected RecordAdapter newAdapter() {
        return new ContactsAdapter(this, antsQueue(), this);
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        // Every row, in either section, opens the same chat with userId "123"; the tapped
        // IndexPath is not consulted.
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId","123"));
    }

    @Override
    protected void decorationRecyclerView() {
        // Converted once, so extLeft returns the same pixel inset for every index path.
        final int ext = AppUtils.dip2px(getContext(),50);
        getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
            @Override
            protected int extLeft(IndexPath indexPath) {
                return ext;
            }
        });
    }


    public class ContactsAdapter extends GetListAdapter {
        private static final int CT_YY = 0;
        private static final int CT_NOTICE = 1;

        public  ContactsAdapter(final RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
            super(onRecyclerViewListener, antsQueue, progress);
            // The field initializer for notices runs before this constructor body, so this
            // assignment is what makes the list exist before makeTest2 adds to it.
            notices = new ArrayList<Record>();
            makeTest1(R.drawable.raw_1455610214, "王凯", 1);
            makeTest1(R.drawable.raw_1455869835, "小西瓜", 1);
            makeTest1(R.drawable.raw_1455610165, "大忽悠", 2);
            makeTest1(R.drawable.raw_1455610196, "大白", 3);
            makeTest2(R.drawable.yy_02, "群组");
            makeTest2(R.drawable.yy_03, "服务队");

            notifySectionChanged();
        }

        /**
         * Builds a contact record under keys _a, _b and _c and appends it to getDatas().
         */
        private void makeTest1(int avatar,String name, int type) {
            Record r = new Record();
            r.getMap().put("_a", avatar);
            r.getMap().put("_b", name);
            r.getMap().put("_c", type);

            getDatas().add(r);
        }

        /**
         * Entry rows for section 0 go into notices rather than getDatas(), and only _a and _b are
         * set.
         */
        private void makeTest2(int avatar,String title) {
            Record r = new Record();
            r.getMap().put("_a", avatar);
            r.getMap().put("_b", title);

            notices.add(r);
        }

        @Override
        protected AntsGet newGet() {
            return null;
        }

        @Override
        protected String emptyStr() {
            return "";
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            // Section 1 always has a header; section 0 leaves the choice to the base class.
            if (section == 1)
                return true;
            return super.hasHeadViewInSection(section);
        }

        @Override
        public int getSectionCount() {
            return 2;
        }

        @Override
        public int getRowCountInSection(int section) {
            // Section 0 is fixed at 2 rows, matching the two makeTest2 calls. This number must
            // stay equal to notices.size(): an extra notice would never show, and a missing one
            // would make recordOfIndexPath index past the list.
            if (section == 1)
                return super.getRowCountInSection(section);
            return 2;
        }

        @Override
        public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            // CT_NOTICE rows get the notice layout; any other type, which here means CT_YY, gets
            // the contact layout.
            return viewType==CT_NOTICE?SimpleViewHolder.newViewHolder(MessageNoticeCell.class,parent,R.layout.cell_notice):
                    SimpleViewHolder.newViewHolder(YiyouCell.class,parent,R.layout.cell_yiyou);
        }

        @Override
        protected void initIndexPathType(IndexPath indexPath) {
            // Runs the base typing first, then replaces it by section: section 0 becomes CT_NOTICE
            // and section 1 becomes CT_YY.
            super.initIndexPathType(indexPath);
            if(indexPath.getSection()==0){
                indexPath.setType(CT_NOTICE);
            }
            if(indexPath.getSection()==1){
                indexPath.setType(CT_YY);
            }
        }

        List<Record> notices = null;

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // Section 0 rows index straight into notices by row; every other section is resolved
            // by the base class.
            return (indexPath.getSection() == 0) ? notices.get(indexPath.getRow()) : super.recordOfIndexPath(indexPath);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lxr, menu);
    }

}
