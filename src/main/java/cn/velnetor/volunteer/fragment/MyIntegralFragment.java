/*
 * Shows the records returned by /api/LoveList/Integral as a paged list. The adapter's newGet
 * builds the pager request for that path, and each row is inflated from item_integral and bound by
 * MyServerTimeCell. The fragment creates the adapter and hands it its own queue, listener and
 * progress.
 */
package cn.velnetor.volunteer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.MyServerTimeCell;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.RecyclerViewListener;

public class MyIntegralFragment extends TelnonixListFragment {
    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public MyIntegralFragment() {
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
        // The fragment itself is passed as both the RecyclerViewListener and the Progress, so the
        // base list fragment has to implement both types.
        return new MyIntegralAdapter(this, antsQueue(), this);
    }

    /**
     * As a non-static inner class, the adapter keeps a reference to its enclosing fragment.
     */
    public class MyIntegralAdapter extends GetPagerAdapter {
        public MyIntegralAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue aq, Progress progress) {
            super(onRecyclerViewListener, aq, progress);

            // Both notifications run once, at construction, right after the base adapter has been
            // initialised.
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
            pagerGet.setUrl("/api/LoveList/Integral");

            return pagerGet;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = SimpleViewHolder.newViewHolder(MyServerTimeCell.class,
                    parent,
                    R.layout.item_integral);
            return viewHolder;
        }
    }

}
