/*
 * Lists records from the /api/PovertyFamily/SearchPager endpoint in a paged RecyclerView built on
 * TelnonixListFragment. newAdapter passes the fragment itself to KnqzAdapter as click listener and
 * progress, together with the fragment's AntsQueue. The adapter shows each record as its own
 * section with a header and one KnqzCell row. Every onResume refreshes the adapter, and tapping a
 * row opens KnqzDetailZiliao with that record's "id".
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.KnqzCell;
import cn.velnetor.volunteer.ext.SimpleFilterActivity;
import cn.velnetor.volunteer.ypk.KnqzDetailZiliao;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import org.nutz.lang.Lang;

public class KnqzFragment extends TelnonixListFragment implements SimpleFilterActivity.FilterListener {
    private String PageIndex="";
    private String PageSize="";
    private String Gender = "";
    private String StartAge = "";
    private String EndAge = "";
    private String Address = "";
    private String PoorType = "";
    private String PoorReason = "";
    private String State = "";

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
        return new KnqzAdapter(this, antsQueue(), this);
    }
    @Override
    public void onFilerSelect(int index,String value) {

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty without calling super, so this fragment adds no items to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cast holds because newAdapter returns a KnqzAdapter; refreshing on each resume
        // reloads the list after returning from the detail screen.
        KnqzAdapter knqzAdapter = (KnqzAdapter) getAdapterOf();
        knqzAdapter.onRefresh();
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        Class<KnqzDetailZiliao> c=KnqzDetailZiliao.class;
        KnqzAdapter knqzAdapter= (KnqzAdapter) getAdapterOf();
        // The record's "id" is passed as the TelnonixActivity._DATA extra to the detail screen.
        String HDID=knqzAdapter.recordOfIndexPath(indexPath).getString("id");

        startActivity(c,TelnonixActivity._DATA,HDID);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    public class KnqzAdapter extends GetPagerAdapter {

        public KnqzAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
            super(onRecyclerViewListener, antsQueue, progress);
        }

        @Override
        protected AntsGet newGet() {
            PagerGet antsGet = new PagerGet();
            // Only the relative path is set here; no filter parameters are added to the request.
            antsGet.setUrl("/api/PovertyFamily/SearchPager");
            return antsGet;
        }

        @Override
        protected String emptyStr() {
            return "";
        }

        @Override
        public int getSectionCount() {
            // One section per loaded record, so section numbers double as record indexes.
            return Lang.length(getDatas());
        }


        @Override
        public int getRowCountInSection(int section) {
            // Each section holds exactly one row, which is why recordOfIndexPath ignores the row
            // and uses only the section.
            return 1;
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            return true;
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder viewHolder= SimpleViewHolder.newViewHolder(KnqzCell.class ,viewGroup, R.layout.cell_knqz);
            return viewHolder;
        }


        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // Example: section 3 maps to the fourth loaded record, whatever row inside it was
            // tapped.
            return getDatas().get(indexPath.getSection());
        }
        @Override
        public void _loadDatas() {
            getPagerGet();
            super._loadDatas();
        }

    }
}
