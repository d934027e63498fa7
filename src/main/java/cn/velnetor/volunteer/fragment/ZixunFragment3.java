/*
 * Shows a paged list of news items of one fixed type and opens the tapped item in a web view.
 * ZixunAdapter builds the paged GET for /api/News/NewsList with the fragment's typeId. It draws
 * each record with NewsCell on the cell_zx_3 layout. The fragment is handed to the adapter as its
 * listener and progress, so taps come back to onItemClick, which reads the record's newsLink
 * through that same adapter.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.AppWebviewActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.NewsCell;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.Ants;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

public class ZixunFragment3 extends TelnonixListFragment {
    private String typeId;
    private final String TAG = "=====";

    public ZixunFragment3() {
        // Set only here, so every instance asks for type "4"; newGet reads it each time the
        // adapter builds a request.
        this.typeId = "4";
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
        // The fragment is passed both as RecyclerViewListener and as Progress, which is how
        // onItemClick below receives taps from this adapter.
        return new ZixunAdapter(this, this.antsQueue(), this);
    }

    public void onClick(View view) {
        super.onClick(view);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEventMainThread(BurroEvent burroEvent) {
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        Class<AppWebviewActivity> cls = AppWebviewActivity.class;
        // The cast holds because newAdapter always returns a ZixunAdapter. The record's newsLink
        // is joined to the server host, so a link "/n/7" opens Ants.HOST() + "/n/7" under the
        // title shown.
        String link = ((ZixunAdapter) this.getAdapterOf()).recordOfIndexPath(indexPath).getString("newsLink");
        this.startActivity(cls, AppWebviewActivity._TITLE, "资讯", "_load_url", Ants.HOST() + link);
    }

    public class ZixunAdapter extends GetPagerAdapter {
        public ZixunAdapter(RecyclerViewListener recyclerViewListener, AntsQueue antsQueue, Progress progress) {
            super(recyclerViewListener, antsQueue, progress);
        }

        @Override
        protected AntsGet newGet() {
            PagerGet pagerGet = new PagerGet();
            pagerGet.setUrl("/api/News/NewsList");
            // The type is sent as a query parameter with each page request.
            pagerGet.param("typeId", ZixunFragment3.this.typeId);
            return pagerGet;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder viewHolder = SimpleViewHolder.newViewHolder(NewsCell.class, viewGroup, R.layout.cell_zx_3);
            return viewHolder;
        }

        @Override
        protected String emptyStr() {
            return "";
        }
    }

}
