/*
 * Lists the activities the current user has joined, paged from /api/Activity/MyJoinActivity. A
 * single activityState filter is stored by onFilerSelect and copied onto the request in
 * _loadDatas. Each record is a section with one HuodongCell1 row and a head view. Tapping a row
 * opens HuodongDetailActivity with the record's "id". The list reloads in onStart, in onResume and
 * on LOG_IN_OUT events.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.HuodongDetailActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.HuodongCell1;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.SimpleFilterActivity;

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

public class HuodongMineFragment extends TelnonixListFragment implements SimpleFilterActivity.FilterListener {
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new HuodongMineAdapter(this, antsQueue(), this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		// Only signing in or out reloads this list.
		if (event.getCode() == BurroEvent.LOG_IN_OUT) {
			HuodongMineAdapter huodongAdapter = (HuodongMineAdapter) getAdapterOf();
			huodongAdapter.onRefresh();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart and onResume both call onRefresh. When the fragment starts from the stopped
		// state, a refresh is therefore requested twice in a row.
		HuodongMineAdapter huodongAdapter = (HuodongMineAdapter) getAdapterOf();
		huodongAdapter.onRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume means changes made on the detail screen show up when the user
		// returns.
		HuodongMineAdapter huodongAdapter = (HuodongMineAdapter) getAdapterOf();
		huodongAdapter.onRefresh();
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		Class<HuodongDetailActivity> dst = HuodongDetailActivity.class;
		HuodongMineAdapter huodongAdapter = (HuodongMineAdapter) getAdapterOf();
		String HDID = huodongAdapter.recordOfIndexPath(indexPath).getString("id");
		// The "id" of the tapped record goes to the detail activity under TelnonixActivity._ID, the
		// same as in the full activity list.
		startActivity(dst, TelnonixActivity._ID, HDID);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The only filter value here, sent as an empty string until one is picked.
	 */
	private String activityState = "";

	@Override
	public void onFilerSelect(int index, String selectId) {
		// Only filter index 0 is stored. Any other index leaves activityState as it is but still
		// restarts the refresh.
		if (index == 0) {
			activityState = selectId;
		}
		this.onRefreshBegin();
	};

	public class HuodongMineAdapter extends GetPagerAdapter {
		public HuodongMineAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		public int getRowCountInSection(int sectionIndex) {
			return 1;
		}

		@Override
		public int getSectionCount() {
			return Lang.length(getDatas());
		}

		@Override
		public boolean hasFootViewInSection(int sectionIndex) {
			return false;
		}

		@Override
		public boolean hasHeadViewInSection(int sectionIndex) {
			return true;
		}

		@Override
		protected AntsGet newGet() {
			// This list uses its own endpoint, but its click handling and detail target are the
			// same as the full activity list.
			PagerGet get = new PagerGet();
			get.setUrl("/api/Activity/MyJoinActivity");
			return get;
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			HuodongCell1 viewHolder = SimpleViewHolder.newViewHolder(HuodongCell1.class, parent, R.layout.cell_huodong1);
			// Every cell in this list gets setPri(true) right after it is created.
			viewHolder.setPri(true);
			return viewHolder;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			// As in the full list, the section index is the record's position in the loaded data.
			return getDatas().get(indexPath.getSection());
		}

		@Override
		protected String emptyStr() {
			return "";
		}

		@Override
		public void _loadDatas() {
			// activityState is written onto the pager request just before super performs the load,
			// so each page uses the current filter.
			PagerGet get = getPagerGet();
			get.param("activityState", activityState);
			super._loadDatas();
		}
	}
}
