/*
 * Lists service activities for a chosen year and month as a sectioned RecyclerView with one record
 * per section. Loading goes through the base adapter's AntsGet mechanism. newGet builds the
 * request from the year and month currently held by TimeServiceActivity, and each returned record
 * is drawn by a TimeServiceCell.
 */
package cn.velnetor.volunteer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.TimeServiceActivity;
import cn.velnetor.volunteer.cell.TimeServiceCell;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import org.nutz.lang.Lang;

public class TimeServiceFragment extends TelnonixSectionFragment {
    private static final String TAG = "TimeSerFrg=====";


    @Override
    protected RecordAdapter newAdapter() {
        // The fragment serves as both the click listener and the progress display for the adapter.
        return new TimeServiceAdapter(this, antsQueue(), this);
    }

    @Override
    public void onItemClick(IndexPath ip) {
        super.onItemClick(ip);

    }

    /**
     * Records come from the AntsGet returned by newGet instead of from a request in the
     * constructor.
     */
    public class TimeServiceAdapter extends GetListAdapter {
        public TimeServiceAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
            super(onRecyclerViewListener, antsQueue, progress);
        }


        @Override
        protected String emptyStr() {
            return "";
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            return false;
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            return true;
        }

        @Override
        public int getSectionCount() {
            // One section per loaded record.
            return Lang.length(getDatas());
        }

        @Override
        public int getRowCountInSection(int section) {
            // With exactly one row per section, the section index identifies the record.
            return 1;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // The row index is ignored, because each section has a single row.
            return getDatas().get(indexPath.getSection());
        }

        @Override
        protected AntsGet newGet() {
            // The endpoint path is relative, and year and month are read from
            // TimeServiceActivity's fields each time a request is built, so a reload picks up the
            // latest selection.
            AntsGet antsGet = new AntsGet();
            antsGet.setUrl("/api/ServiceRecond/ServiceActivity");
            antsGet.param("year", TimeServiceActivity.year);
            antsGet.param("month", TimeServiceActivity.month);
            return antsGet;
        }


        @Override
        protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
            return SimpleViewHolder.newViewHolder(TimeServiceCell.class, parent, R.layout.cell_time_service);
        }

    }
}
