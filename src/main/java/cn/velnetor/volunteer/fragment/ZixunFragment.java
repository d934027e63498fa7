/*
 * Shows a paged news list of type "1" from "/api/News/NewsList", with each row drawn by NewsCell.
 * Taps do nothing. onCreate turns on options-menu callbacks, and onCreateOptionsMenu adds no
 * items.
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
import cn.velnetor.volunteer.cell.NewsCell;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

public class ZixunFragment extends TelnonixListFragment {
  @Override
  public void onItemClick(IndexPath indexPath) {

  }

  public void onClick(View view) {
    super.onClick(view);
  }


  @Override
  protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
    return new ZixunAdapter(this, antsQueue(), this);
  }

  public class ZixunAdapter extends GetPagerAdapter {

    public ZixunAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
      // Section and row counts and record lookup come from GetPagerAdapter, since this adapter
      // overrides none of them.
      super(onRecyclerViewListener, antsQueue, progress);
    }

    @Override
    protected AntsGet newGet() {
      PagerGet ants = new PagerGet();
      ants.setUrl("/api/News/NewsList");
      // typeId is read each time a request is built, so every page of this list asks for the same
      // news type.
      ants.param("typeId", typeId);
      return ants;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
      RecyclerView.ViewHolder view = SimpleViewHolder.newViewHolder(NewsCell.class, parent, R.layout.cell_zx_3);
      return view;
    }

    @Override
    protected String emptyStr() {
      return "";
    }
  }

  private final String TAG = "=====";
  /**
   * Fixed at "1"; ZixunFragment1 and ZixunFragment2 send "2" and "3" to the same endpoint.
   */
  private String typeId = "1";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Called after super.onCreate so that the fragment receives the options-menu callbacks below.
    setHasOptionsMenu(true);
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
