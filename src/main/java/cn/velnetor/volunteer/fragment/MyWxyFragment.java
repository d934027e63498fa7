/*
 * Lists the records returned by /api/MicroWish/MyWishByPager, one record per section, each shown
 * as a header view plus a single MyWxyCell row, with no footer. Both onResume and
 * onEventMainThread call the adapter's onRefresh, and every load first sets the distributionStatus
 * parameter on the pager request. The fragment acts as the adapter's listener and progress, and it
 * registers an options menu whose callbacks only pass through to the base class.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.MyWxyCell;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import de.greenrobot.event.EventBus;

import org.nutz.lang.Lang;

/**
 * The user's own wishes, one record per section, reloaded on every resume and whenever a
 * CancelMyWxy event arrives.
 */
public class MyWxyFragment extends TelnonixListFragment {

    /**
     * This log tag is used only by the onResume debug line.
     */
    private static final String TAG = "MyWxyFrag=====";

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {

        return new MyWxyAdapter(this, antsQueue(), this);
    }

    @Override
    public void onEventMainThread(BurroEvent event) {
        // CancelMyWxy is also what onResume posts. If this fragment is subscribed, one resume
        // reloads the list twice: once directly and once here.
        if (event.getCode() == BurroEvent.CancelMyWxy) {
            // The cast holds only while getAdapterOf returns the MyWxyAdapter built by newAdapter;
            // any other adapter type throws ClassCastException.
            MyWxyAdapter adapter = (MyWxyAdapter) getAdapterOf();
            adapter.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        super.onItemClick(indexPath);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Without this call, Android does not invoke onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: " );
        // This is the same cast as in the event handler. Reloading here means the list is fetched
        // again each time the fragment returns to the foreground.
        MyWxyAdapter adapter = (MyWxyAdapter) getAdapterOf();
        adapter.onRefresh();
        // Notifies every CancelMyWxy subscriber after the reload is started.
        EventBus.getDefault().post(BurroEvent.event(BurroEvent.CancelMyWxy));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public class MyWxyAdapter extends GetPagerAdapter {
        public MyWxyAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue aq, Progress progress) {
            super(onRecyclerViewListener, aq, progress);

            notifySectionChanged();
            notifyDataSetChanged();
        }


        @Override
        protected String emptyStr() {
            return "";
        }

        @Override
        protected AntsGet newGet() {
            PagerGet pagerGet = new PagerGet();
            pagerGet.setUrl("/api/MicroWish/MyWishByPager");
            return pagerGet;
        }

        @Override
        public void _loadDatas() {
            // Sets distributionStatus on the pager request before every load, refreshes included,
            // then hands the load to the base class.
            getPagerGet().param("distributionStatus", "");
            super._loadDatas();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // The switch has only a default branch, so every viewType gets a MyWxyCell inflated
            // from cell_wxy_3.
            switch (viewType) {
                default:
                    viewHolder = SimpleViewHolder.newViewHolder(MyWxyCell.class,
                            parent,
                            R.layout.cell_wxy_3);
                    break;
            }
            return viewHolder;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // The row index is ignored because each section holds exactly one row, so section 2
            // maps to getDatas().get(2).
            return getDatas().get(indexPath.getSection());
        }

        @Override
        public int getRowCountInSection(int sectionIndex) {
            return 1;
        }

        @Override
        public int getSectionCount() {
            // The section count equals the number of loaded records, so 3 records give 3 sections,
            // each drawn as a header plus one row.
            return Lang.length(getDatas());
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            return false;
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            return true;
        }
    }
}
