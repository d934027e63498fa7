/*
 * Shows paged news of type "3" and opens a tapped item's link in AppWebviewActivity. newGet sends
 * typeId with each page request to "/api/News/NewsList", and NewsCell draws every row. onItemClick
 * finds the record through the adapter's inherited recordOfIndexPath, reads its "newsLink" and
 * prefixes it with Ants.HOST() to form the page address.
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
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

public class ZixunFragment2 extends TelnonixListFragment {
  @Override
  public void onItemClick(IndexPath indexPath) {
    Class aClass = AppWebviewActivity.class;
    // The cast relies on newAdapter returning this fragment's own ZixunAdapter.
    ZixunAdapter adpter = (ZixunAdapter) getAdapterOf();
    Record record = adpter.recordOfIndexPath(indexPath);
    // newsLink is joined to the host as a path, so a link "/n/9" opens at Ants.HOST() + "/n/9".
    String url = record.getString("newsLink");

    // Passes the title "资讯" under AppWebviewActivity._TITLE and the full URL under the literal key
    // "_load_url".
    startActivity(aClass, AppWebviewActivity._TITLE, "资讯", "_load_url", Ants.HOST() + url);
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
      super(onRecyclerViewListener, antsQueue, progress);
    }

    @Override
    protected AntsGet newGet() {
      PagerGet ants = new PagerGet();
      ants.setUrl("/api/News/NewsList");
      // Every page request carries the fixed typeId, so paging never mixes news types.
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
   * Fixed at "3"; ZixunFragment and ZixunFragment1 query the same endpoint with "1" and "2".
   */
  private String typeId = "3";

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
