/*
 * Shows the detail of one volunteer activity as a fixed list of five sections. The adapter
 * requests /api/Activity/ActivityInfo, using the hosting activity's _ID as activityId. adapterData
 * keeps the response's "data" record as hdInfo and its "participators" list as joins, then
 * broadcasts the record on the EventBus. Every cell binds the same hdInfo record, except the
 * section-4 cell, which receives the joins list. An HD_DETAIL_CHANEGED event makes the fragment
 * reload through the adapter's onRefresh.
 */
package cn.velnetor.volunteer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.HuodongDetailCell1;
import cn.velnetor.volunteer.cell.HuodongDetailCell2;
import cn.velnetor.volunteer.cell.HuodongDetailCell3;
import cn.velnetor.volunteer.cell.HuodongDetailCell4;
import cn.velnetor.volunteer.cell.HuodongDetailCell5;
import cn.velnetor.volunteer.cell.HuodongDetailCell6;
import cn.velnetor.volunteer.cell.HuodongHomeBannerCell;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HuodongDetailFragment extends TelnonixSectionFragment {
	@Override
	public void onItemClick(IndexPath indexPath) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected RecordAdapter newAdapter() {
		return new HuodongDetailAdapter(this, antsQueue(), this);
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		// Only HD_DETAIL_CHANEGED reloads the detail; every other event code is ignored here.
		if (event.getCode() == BurroEvent.HD_DETAIL_CHANEGED) {
			// The cast holds because newAdapter always creates a HuodongDetailAdapter.
			HuodongDetailAdapter adapter = (HuodongDetailAdapter) getAdapterOf();
			adapter.onRefresh();
		}
	}

	/**
	 * Fixed layout: section 0 holds a banner row and a d1 row, and sections 1 to 4 hold one row
	 * each, typed d2, d4, d5 and d6. That gives six rows in total, all backed by one activity
	 * record.
	 */
	public class HuodongDetailAdapter extends GetAdapter {
		private static final int CT_BANNER = 0;
		private static final int CT_d1 = 1;
		private static final int CT_d2 = 2;
		private static final int CT_d3 = 3;
		private static final int CT_d4 = 4;
		private static final int CT_d5 = 5;
		private static final int CT_d6 = 6;
		/**
		 * Starts as an empty Record, so binding that happens before the first response still has a
		 * record to read. adapterData replaces it on each load.
		 */
		Record hdInfo = new Record();
		/**
		 * Stays null until the first load finishes, then holds the response's "participators"
		 * list.
		 */
		List<Record> joins;

		public HuodongDetailAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			// A type outside the constants handled below leaves this null, and null is returned.
			RecyclerView.ViewHolder viewHolder = null;
			if (type == CT_BANNER) {
				viewHolder = SimpleViewHolder.newViewHolder(HuodongHomeBannerCell.class, parent, R.layout.cell_home_banner_hd);
			} else if (type == CT_d1) {
				viewHolder = SimpleViewHolder.newViewHolder(HuodongDetailCell1.class, parent, R.layout.cell_huodong_d1);
			} else if (type == CT_d2) {
				viewHolder = SimpleViewHolder.newViewHolder(HuodongDetailCell2.class, parent, R.layout.cell_huodong_d2);
			} else if (type == CT_d3) {
				viewHolder = SimpleViewHolder.newViewHolder(HuodongDetailCell3.class, parent, R.layout.cell_huodong_d3);
			} else if (type == CT_d4) {
				viewHolder = SimpleViewHolder.newViewHolder(HuodongDetailCell4.class, parent, R.layout.cell_huodong_d4);
			} else if (type == CT_d5) {
				viewHolder = SimpleViewHolder.newViewHolder(HuodongDetailCell5.class, parent, R.layout.cell_huodong_d5);
			} else if (type == CT_d6) {//已有志愿者报名
				viewHolder = SimpleViewHolder.newViewHolder(HuodongDetailCell6.class, parent, R.layout.cell_huodong_d6);
			}

			return viewHolder;
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
			// Section 4 binds the participant list instead of the shared record. The cast relies
			// on initIndexPathType giving section 4 the CT_d6 type, which creates a
			// HuodongDetailCell6.
			if (indexPath.getSection() == 4) {
				HuodongDetailCell6 holder = (HuodongDetailCell6) SimpleViewHolder.viewHolder(viewHolder);
				holder.setJoiners(joins);
			} else {
				super.onBindCellViewHolder(viewHolder, indexPath);
			}
		}

		@Override
		public int getSectionCount() {
			return 5;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			// Returns the same hdInfo for every index path, so the default binding in super passes
			// the whole activity record to each cell.
			return hdInfo;
		}

		@Override
		public int getRowCountInSection(final int sectionIndex) {
			// For example, section 0 returns 2 (banner plus d1), and sections 1 to 4 each return
			// 1.
			return sectionIndex == 0 ? 2 : 1;
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			// This section-0 check is separate from the chain below. Section 0 matches none of
			// those branches, so the row type set here is kept.
			if (indexPath.getSection() == 0) {
				if (indexPath.getRow() == 0)
					indexPath.setType(CT_BANNER);
				else if (indexPath.getRow() == 1)
					indexPath.setType(CT_d1);
			}
			if (indexPath.getSection() == 1) {
				indexPath.setType(CT_d2);
			} else if (indexPath.getSection() == 2) {
				indexPath.setType(CT_d4);
			} else if (indexPath.getSection() == 3) {
				indexPath.setType(CT_d5);
			} else if (indexPath.getSection() == 4) {
				indexPath.setType(CT_d6);
			}
		}

		@Override
		protected void adapterData(Record result) {
			// Replaces the previous record on every load, so a refresh swaps in new data for all
			// cells at once.
			hdInfo = result.getRecord("data");
			joins = hdInfo.getRecordList("participators");
			// After the record is replaced, it is broadcast as HD_DETAIL_LOADED so other subscribers
			// get the same activity data.
			EventBus.getDefault().post(BurroEvent.event(BurroEvent.HD_DETAIL_LOADED, hdInfo));
		}

		@Override
		protected AntsGet newGet() {
			final AntsGet reget = new AntsGet();
			reget.setUrl("/api/Activity/ActivityInfo");
			// The activity id comes from the hosting activity's _ID. The list fragments set it
			// when they start HuodongDetailActivity.
			reget.param("activityId", getTelnonixActivity()._ID());
			return reget;
		}

	}
}
