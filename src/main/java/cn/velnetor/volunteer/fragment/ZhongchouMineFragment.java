/*
 * Lists crowdfunding projects from "/api/CrowdFunding/MyCrowdFunding" page by page and opens the
 * same detail screen as ZhongchouFragment when one is tapped. Its layout matches that fragment:
 * one section per loaded record, each with a head view and one row, so the section index picks the
 * record. Unlike ZhongchouFragment, the request carries no filter parameter and onCreate reads no
 * arguments.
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
import cn.velnetor.volunteer.ZhongchouDetailActivity;
import cn.velnetor.volunteer.cell.ZhongchouCell;
import cn.velnetor.volunteer.ext.BurroEvent;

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

public class ZhongchouMineFragment extends TelnonixListFragment {
  @Override
  public void onItemClick(IndexPath indexPath) {
    Class aClass = ZhongchouDetailActivity.class;
    // The cast relies on newAdapter returning this fragment's ZhongchouAdapter, not the like-named
    // class in ZhongchouFragment.
    ZhongchouAdapter adpter = (ZhongchouAdapter) getAdapterOf();
    Record recordOfIndexPath = adpter.recordOfIndexPath(indexPath);
    // Opens the same detail screen as ZhongchouFragment, passing the item's "id" under
    // TelnonixActivity._ID, which the detail fragment sends as its id parameter.
    startActivity(aClass, TelnonixActivity._ID, recordOfIndexPath.getString("id"));
  }

  public void onClick(View view) {
    super.onClick(view);
  }


  @Override
  protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
    return new ZhongchouAdapter(this, antsQueue(), this);
  }

  public class ZhongchouAdapter extends GetPagerAdapter {

    public ZhongchouAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
      super(onRecyclerViewListener, antsQueue, progress);
    }

    @Override
    public int getRowCountInSection(int section) {
      // Every record fills a one-row section; with 2 records, a tap in section 1 reads
      // getDatas().get(1).
      return 1;
    }

    @Override
    public int getSectionCount() {
      // A null data list counts as zero sections through Lang.length.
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

    @Override
    protected AntsGet newGet() {
      PagerGet ants = new PagerGet();
      // Only the path is set, so each page request sends whatever paging parameters PagerGet adds
      // and nothing else from this class.
      ants.setUrl("/api/CrowdFunding/MyCrowdFunding");
      return ants;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
      RecyclerView.ViewHolder view = SimpleViewHolder
          .newViewHolder(ZhongchouCell.class, parent, R.layout.cell_zhongchou);
      return view;
    }

    @Override
    public Record recordOfIndexPath(IndexPath indexPath) {
      // The row index is not used; the section number is the position in the loaded data.
      return getDatas().get(indexPath.getSection());
    }

    @Override
    protected String emptyStr() {
      return "";
    }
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

  @Override
  public void onEventMainThread(BurroEvent event) {
  }


}
