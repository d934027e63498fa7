/*
 * Paged list of wishes loaded from "/api/MicroWish/Pager" and shown through the inner WxyAdapter,
 * one record per section. The fragment builds the adapter in newAdapter, reloads it in every
 * onResume, and offers an options menu whose myWxy item opens MyWxyActivity. Before each inherited
 * load, the adapter's _loadDatas adds two empty filter parameters to the pager request.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.MyWxyActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.WxyCell;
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

import org.nutz.lang.Lang;

public class WxyFragment extends TelnonixListFragment {

	@Override
	public void onResume() {
		super.onResume();
		// The cast holds because newAdapter only ever returns a WxyAdapter. Refreshing here
		// reloads the list each time the fragment resumes.
		WxyAdapter  wxyAdapter = (WxyAdapter) getAdapterOf();
		wxyAdapter.onRefresh();
	}
	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		// The fragment is passed twice: once as the row listener and once as the Progress the
		// adapter reports to.
		return new WxyAdapter(this,antsQueue(),this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onItemClick(IndexPath indexPath) {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu is never invoked and the myWxy item never
		// appears.
		setHasOptionsMenu(true);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.mywxy, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.myWxy){
			startActivity(MyWxyActivity.class);
		}
		// Returns true for every item, so no menu selection is passed on to other handlers.
		return true;
	}
	@Override
	public void onEventMainThread(BurroEvent event) {
		
	}
	
	public class WxyAdapter extends GetPagerAdapter {

		public WxyAdapter(RecyclerViewListener onRecyclerViewListener,
				AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
			notifySectionChanged();
		}
		 private void makeTest(String a,String b,String c ,String d ,String e,String f,String g,String h )
		 {
			 Record r = new Record();
			 r.getMap().put("_a", a);
			 r.getMap().put("_b", b);
			 r.getMap().put("_c", c);
			 r.getMap().put("_d", d);
			 r.getMap().put("_e", e);
			 r.getMap().put("_f", f);
			 r.getMap().put("_g", g);
			 r.getMap().put("_h", h);
			 getDatas().add(r);
		 }
		@Override
		public int getRowCountInSection(int section) {
			// Each record becomes its own section holding one row plus a header and no footer. For
			// example, three records give three sections and six item views.
			return 1;
		}

		@Override
		public int getSectionCount() {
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
			PagerGet pagerGet = new PagerGet();
			pagerGet.setUrl("/api/MicroWish/Pager");
			return pagerGet;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			// The section index, not the row, picks the record, which matches one record per
			// section.
			return getDatas().get(indexPath.getSection());
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			RecyclerView.ViewHolder viewHolder = SimpleViewHolder.newViewHolder(
					WxyCell.class, parent, R.layout.cell_wxy_2);
			return viewHolder;
		}
		@Override
		public void _loadDatas() {
			PagerGet pagerGet = getPagerGet();
			// areaCode and wishState are sent as empty strings on every load and are set before
			// super._loadDatas runs.
			pagerGet.param("areaCode", "");
			pagerGet.param("wishState", "");
			super._loadDatas();
		}
		@Override
		protected String emptyStr() {
			// Returns an empty string as the text for an empty list.
			return "";
		}
		
	}

	
}
