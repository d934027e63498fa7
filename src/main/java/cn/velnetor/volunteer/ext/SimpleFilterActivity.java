/*
 * Base screen with a filter tab bar over a content fragment: the subclass supplies the fragment,
 * sets up the tabs and maps each option record to a label and a value. A tap on an option goes
 * through onItemClick, which remembers the row for the current tab, closes the dropdown, redraws
 * the list and forwards the tab index and value to the fragment if it implements FilterListener.
 * Both adapters read the same selected map and current index, so the highlighted row follows the
 * tab being shown.
 */
package cn.velnetor.volunteer.ext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.CtCell;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.zrp.filterview.filter.ExpandTabView;
import com.zrp.filterview.filter.FilterTabView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Lang;

public abstract class SimpleFilterActivity extends TelnonixToolbarActivity implements ExpandTabView.OnFilterSelected, RecyclerViewListener {
    /**
     * Implemented by the content fragment to receive the tab index and the value produced by
     * valueOf.
     */
    public interface FilterListener {
        void onFilerSelect(int index, String v);
    }

    protected ExpandTabView expandTabView;
    protected RecyclerView recyclerView1;
    protected FilterListener filterListener;
    /**
     * The tab whose options are shown; onSelected updates it only for single-select tabs.
     */
    protected int index = 0;
    /**
     * The options SipCatAdapter reads; a null list shows no rows because Lang.length counts null
     * as 0.
     */
    protected List<Record> datas;
    protected SipCatAdapter sipCatAdapter;
    /**
     * One remembered row per tab, keyed _f plus the index, e.g. tab 2 uses _f2; a new tap on that
     * tab replaces the entry.
     */
    Map<String, IndexPath> selected = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
        // The fragment is created and wired as filterListener only on a fresh start; when
        // restoring from saved state neither happens here, so filterListener stays null.
        if (savedInstanceState == null) {

            Fragment fragment = newFragment();
            if (fragment instanceof FilterListener)
                filterListener = (FilterListener) fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.telnonix__container, fragment).commit();
        }
        expandTabView = (ExpandTabView) findViewById(R.id.expand_tabview);
        recyclerView1 = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager);
        sipCatAdapter = new SipCatAdapter(this);
        recyclerView1.setAdapter(sipCatAdapter);
        expandTabView.setOnFilterSelected(this);
        // recyclerView1 and its adapter already exist when initExpandTabView runs, so the subclass
        // can hand them to the tab view.
        initExpandTabView(expandTabView);
    }

    protected abstract Fragment newFragment();

    protected abstract void initExpandTabView(ExpandTabView tabView);

    @Override
    protected int layoutFrameResId() {
        return R.layout.telnonix___content_filter;
    }

    @Override
    public void onSelected(FilterTabView filterTabView, int index, boolean isSingle) {
        if (isSingle)
            this.index = index;
    }

    @Override
    public void onItemClick(IndexPath indexPath) {

        // Stored before the redraw below, since binding reads this entry to decide which row is
        // highlighted.
        selected.put("_" + "f" + index, indexPath);
        RecordAdapter adapter = (RecordAdapter) recyclerView1.getAdapter();

        Record record = adapter.recordOfIndexPath(indexPath);
        expandTabView.closeExpand();
        adapter.notifyDataSetChanged();
        String value = valueOf(record);
        // Skipped when the fragment does not implement FilterListener; the choice is still
        // remembered and highlighted.
        if (filterListener != null)
            filterListener.onFilerSelect(index, value);
    }

    protected abstract String valueOf(Record record);

    protected abstract String labelOf(Record record);

    @Override
    public boolean onItemLongClick(IndexPath indexPath) {
        return false;
    }

    public class SipCatAdapter extends RecordAdapter {
        public SipCatAdapter(RecyclerViewListener cellOptListener) {
            super(cellOptListener);
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // Rows map straight to datas by row number; sections are ignored.
            return datas.get(indexPath.getRow());
        }

        @Override
        protected void initIndexPathType(IndexPath indexPath) {

        }

        @Override
        public int getRowCountInSection(int section) {
            return Lang.length(datas);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            return SimpleViewHolder.newViewHolder(CtCell.class, parent, R.layout.cell_c_t);
        }

        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
            CtCell cellViewHolder = SimpleViewHolder.viewHolder(viewHolder);
            Record record = recordOfIndexPath(indexPath);
            // Only the row is compared, so row 3 is highlighted in any section when the current
            // tab's stored path has row 3.
            IndexPath selectedPath = selected.get("_" + "f" + index);
            if (selectedPath != null && indexPath.getRow() == selectedPath.getRow())
                cellViewHolder.setSeleced(true);
            else
                cellViewHolder.setSeleced(false);
            cellViewHolder.setText(labelOf(record));
        }

    }

    /**
     * Variant whose options come from a request through GetListAdapter; as an inner class it
     * shares selected and index with the activity, so highlighting works the same way.
     */
    public abstract class SipGetCatAdapter extends GetListAdapter {
        public SipGetCatAdapter(RecyclerViewListener cellOptListener, AntsQueue antsQueue, Progress req) {
            super(cellOptListener, antsQueue, req);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            return SimpleViewHolder.newViewHolder(CtCell.class, parent, R.layout.cell_c_t);
        }

        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
            CtCell cellViewHolder = SimpleViewHolder.viewHolder(viewHolder);
            Record record = recordOfIndexPath(indexPath);
            IndexPath selectedPath = selected.get("_" + "f" + index);
            if (selectedPath != null && indexPath.getRow() == selectedPath.getRow())
                cellViewHolder.setSeleced(true);
            else
                cellViewHolder.setSeleced(false);
            cellViewHolder.setText(labelOf(record));
        }


        @Override
        protected String emptyStr() {
            return "";
        }

        @Override
        protected boolean isAutoLoad() {
            return false;
        }

        @Override
        protected void addDatas(List<Record> list) {
            // When getEmpty returns a record, it goes in ahead of every list passed here, before
            // that list's own records.
            Record record = getEmpty();
            if (record != null)
                getDatas().add(record);
            super.addDatas(list);
        }

        /**
         * Returns null here, so no extra row is added unless a subclass overrides it.
         */
        public Record getEmpty() {
            return null;
        }
    }
}
