/*
 * Shows a paged list of activities from /api/Activity/ActivityList, narrowed by four filter
 * values. A filter pick stores one value in a fragment field and restarts the refresh. _loadDatas
 * then copies all four fields onto the pager request before each load. Each loaded record is its
 * own section with one row and a head view, so the section index picks the record. Tapping a row
 * opens HuodongDetailActivity with that record's "id". The list reloads on every resume and on
 * LOG_IN_OUT or MEMBER_BASIC events.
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
import cn.velnetor.volunteer.cell.HuodongCell;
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

public class HuodongFragment extends TelnonixListFragment implements SimpleFilterActivity.FilterListener {
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new HuodongAdapter(this, antsQueue(), this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the fragment resumes, for example after coming back from an activity's
		// detail screen.
		HuodongAdapter huodongAdapter = (HuodongAdapter) getAdapterOf();
		huodongAdapter.onRefresh();
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		// Signing in or out and a change to the member's basic data both trigger a reload.
		if (event.getCode() == BurroEvent.LOG_IN_OUT || event.getCode() == BurroEvent.MEMBER_BASIC) {
			HuodongAdapter huodongAdapter = (HuodongAdapter) getAdapterOf();
			huodongAdapter.onRefresh();
		}
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		Class<HuodongDetailActivity> dst = HuodongDetailActivity.class;
		HuodongAdapter huodongAdapter = (HuodongAdapter) getAdapterOf();
		// Sections map one-to-one to records, so the section index picks the record. Its "id" is
		// passed to the detail activity under TelnonixActivity._ID.
		String HDID = huodongAdapter.recordOfIndexPath(indexPath).getString("id");
		startActivity(dst, TelnonixActivity._ID, HDID);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The four filter fields start as empty strings and are sent as they are when nothing has been
	 * picked. They are read by HuodongAdapter._loadDatas.
	 */
	private String activityState = "";
	private String activityType = "";
	private String activityTime = "";
	private String serveMode = "";

	@Override
	public void onFilerSelect(int index, String selectId) {
		// Filter index 0 sets activityState, 1 sets activityType, 2 sets activityTime and 3 sets
		// serveMode. Any other index changes no field but still triggers the refresh below.
		if (index == 0) {
			activityState = selectId;
		}
		if (index == 1) {
			activityType = selectId;
		}
		if (index == 2) {
			activityTime = selectId;
		}
		if (index == 3) {
			serveMode = selectId;
		}
		// Restarting the refresh makes _loadDatas run again, so the new filter value is sent with
		// the next request.
		this.onRefreshBegin();
	};

	public class HuodongAdapter extends GetPagerAdapter {
		public HuodongAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		public int getRowCountInSection(int sectionIndex) {
			return 1;
		}

		@Override
		public int getSectionCount() {
			// One section per loaded record. For example, 10 records give 10 sections, each with
			// one row.
			return Lang.length(getDatas());
		}

		@Override
		public boolean hasFootViewInSection(int sectionIndex) {
			return false;
		}

		@Override
		public boolean hasHeadViewInSection(int sectionIndex) {
			// Every record's section gets a head view, and no section gets a foot view.
			return true;
		}

		@Override
		protected AntsGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl("/api/Activity/ActivityList");
			return get;
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			HuodongCell viewHolder = SimpleViewHolder.newViewHolder(HuodongCell.class, parent, R.layout.cell_huodong);
			return viewHolder;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			// The section index is the record's position in the loaded data.
			return getDatas().get(indexPath.getSection());
		}

		@Override
		protected String emptyStr() {
			return "";
		}

		@Override
		public void _loadDatas() {
			// The current filter values are written onto the pager request before super performs
			// the load. A filter change is therefore seen by the next page request.
			PagerGet get = getPagerGet();
			get.param("activityState", activityState);
			get.param("activityType", activityType);
			get.param("activityTime", activityTime);
			get.param("serveMode", serveMode);

			super._loadDatas();
		}
	}
}
