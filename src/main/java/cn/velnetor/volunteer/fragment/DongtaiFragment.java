/*
 * Builds a fixed two-section menu screen. Section 0 is one row using the cell_dongtai_nav layout;
 * section 1 lists the three entries held in the parallel arrays navsbase, navsbaseIcon and
 * navsbaseTo. The adapter requests no data: row counts, view types and bindings come straight from
 * those arrays. Tapping a section 1 row starts the activity class at the same index, and section
 * dividers get a 30dp left inset.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.MemberLoginActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.ComNavCell;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;

public class DongtaiFragment extends TelnonixSectionFragment {
    /**
     * The three arrays are read with the same row index, so they must keep the same length and
     * order; getRowCountInSection takes its count from navsbase alone.
     */
    private String[] navsbase = new String[]{"发表说说", "赞过我的", "最新评论"};
    private int[] navsbaseIcon = new int[]{R.drawable.dongtai_04, R.drawable.dongtai_05,
            R.drawable.dongtai_06};
    /**
     * All three entries point at MemberLoginActivity.
     */
    private Class<?> navsbaseTo[] = new Class[]{MemberLoginActivity.class,MemberLoginActivity.class,MemberLoginActivity.class};


    @Override
    protected void decorationRecyclerView() {
        // Converted once, so every index path gets the same 30dp inset in pixels.
        final int ext = AppUtils.dip2px(getContext(),30);
        getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
            @Override
            protected int extLeft(IndexPath indexPath) {
                return ext;
            }
        });
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {

        return new DongTaiAdapter(this, antsQueue(), this);
    }

    @Override
    public void onClick(View view) {

            super.onClick(view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public class DongTaiAdapter extends GetAdapter {

        /**
         * initIndexPathType assigns these types by section, and onCreateCellViewHolder maps them
         * to layouts.
         */
        static final int DONGTAI_NAV = 1;
        static final int NAV = 2;

        public DongTaiAdapter(final RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
            super(onRecyclerViewListener, antsQueue, progress);
        }

        @Override
        protected AntsGet newGet() {
            return null;
        }

        @Override
        public int getSectionCount() {
            return 2;
        }

        @Override
        protected void adapterData(Record record) {

        }

        @Override
        public int getRowCountInSection(int section) {
            int ret = 0;
            // A section other than 0 or 1 would report 0 rows; getSectionCount keeps the list to
            // these two.
            switch (section) {
                case 0:
                    ret = 1;
                    break;
                case 1:
                    ret = navsbase.length;
                    break;
            }
            return ret;
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            return false;
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            // The single nav row has no header; section 1 uses the base class's choice.
            if(section==0){
                return false;
            }
            return super.hasHeadViewInSection(section);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder ret = null;
            // Any type other than DONGTAI_NAV, which here means NAV, gets a ComNavCell holder.
            if (viewType == DONGTAI_NAV) {
                ret = SimpleViewHolder.viewHolder(parent, R.layout.cell_dongtai_nav);
            } else {
                ret = SimpleViewHolder.newViewHolder(ComNavCell.class, parent, R.layout.cell_com_nav);
            }
            return ret;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // No row has a record; cells are filled from the arrays in onBindCellViewHolder.
            return null;
        }

        @Override
        public void initIndexPathType(IndexPath indexPath) {
            if (indexPath.getSection() == 0)
                indexPath.setType(DONGTAI_NAV);
            else
                indexPath.setType(NAV);
        }

        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
            // Only section 1 is bound, and the section 0 row shows its layout as inflated. The
            // cast holds because section 1 rows get type NAV and therefore a ComNavCell holder.
            if (indexPath.getSection() == 1) {
                ComNavCell v = (ComNavCell) SimpleViewHolder.viewHolder(holder);
                v.setText(navsbase[indexPath.getRow()]);
                v.setIcon(navsbaseIcon[indexPath.getRow()]);
            }
        }
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        super.onItemClick(indexPath);
        // Section 0 taps go only to the base class. In section 1 the row picks the target class;
        // for example, row 2 (最新评论) opens navsbaseTo[2].
        if(indexPath.getSection()==1){
            startActivity(navsbaseTo[indexPath.getRow()]);
        }
    }

    @Override
    public void onEventMainThread(BurroEvent event) {
    }
}
