/*
 * The adapter turns each loaded record into its own section: a header plus one row. The fragment
 * itself serves as the click listener and the progress hook for the paged requests. Each record's
 * state string chooses the cell layout. A tap reads the section's record and opens its detail
 * screen with the record's id.
 */
package cn.velnetor.volunteer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.HuodongDetailActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.HuodongPublishCell1;
import cn.velnetor.volunteer.cell.HuodongPublishCell2;
import cn.velnetor.volunteer.cell.HuodongPublishCell3;
import cn.velnetor.volunteer.cell.HuodongPublishCell4;
import cn.velnetor.volunteer.cell.HuodongPublishCell6;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import org.nutz.lang.Lang;

/**
 * Paged list of the activities I published, one card each, whose cell follows activityStateID:
 * 1 recruiting (cancel, edit), 2 running (not signed in, stop, sign volunteers in), 3 ended
 * (contribute), 4 awaiting review, anything else (cancelled, refused) title only. Reloads on
 * resume and on HD_MINE_CHANEGED.
 */
public class HuodongPublishFragment extends TelnonixListFragment {
	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		// Passing this fragment twice makes it both the RecyclerViewListener and the Progress of
		// the adapter's requests.
		return new HuodongPublishAdapter(this, antsQueue(), this);
	}

	@Override
	public void onResume() {
		// Refreshes on every resume, so changes made on other screens show when the user comes
		// back.
		super.onResume();
		((HuodongPublishAdapter) getAdapterOf()).onRefresh();
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		// Only the changed-list event triggers a reload; other event codes are ignored.
		if (event.getCode() == BurroEvent.HD_MINE_CHANEGED) {
			((HuodongPublishAdapter) getAdapterOf()).onRefresh();
		}
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// Only the section picks the record, since each section holds a single row. Its "id" is
		// passed as the _ID extra.
		String HDID = ((HuodongPublishAdapter) getAdapterOf()).recordOfIndexPath(indexPath).getString("id");
		startActivity(HuodongDetailActivity.class, TelnonixActivity._ID, HDID);
	}

	public class HuodongPublishAdapter extends GetPagerAdapter {
		public HuodongPublishAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		public int getSectionCount() {
			// One section per loaded record.
			return Lang.length(getDatas());
		}

		@Override
		public int getRowCountInSection(int sectionIndex) {
			// Exactly one row per section, which is why recordOfIndexPath can ignore the row
			// index.
			return 1;
		}

		@Override
		public boolean hasHeadViewInSection(int sectionIndex) {
			// Every section shows a header view above its row.
			return true;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			return getDatas().get(indexPath.getSection());
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			// A missing state reads as an empty string and so falls into the default type below.
			String state = recordOfIndexPath(indexPath).getString("activityStateID", "");
			if ("1".equals(state) || "2".equals(state) || "3".equals(state) || "4".equals(state)) {
				// parseInt only ever sees the four strings just matched, so the type is 1 to 4.
				// For example, "3" gives type 3.
				indexPath.setType(Integer.parseInt(state));
			} else {
				// Any other state, such as "5" or "", shares type 6.
				indexPath.setType(6);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			// These types match those set in initIndexPathType, and type 6 uses the last layout
			// below.
			if (type == 1) {
				return SimpleViewHolder.newViewHolder(HuodongPublishCell1.class, parent, R.layout.cell_huodong_publish1);
			} else if (type == 2) {
				return SimpleViewHolder.newViewHolder(HuodongPublishCell2.class, parent, R.layout.cell_huodong_publish2);
			} else if (type == 3) {
				return SimpleViewHolder.newViewHolder(HuodongPublishCell3.class, parent, R.layout.cell_huodong_publish3);
			} else if (type == 4) {
				return SimpleViewHolder.newViewHolder(HuodongPublishCell4.class, parent, R.layout.cell_huodong_publish4);
			}
			return SimpleViewHolder.newViewHolder(HuodongPublishCell6.class, parent, R.layout.cell_huodong_publish6);
		}

		@Override
		protected AntsGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl(Apis.API_HD_MINE_Publish);
			return get;
		}

		@Override
		protected String emptyStr() {
			// Empty text is used for the empty-list message.
			return "";
		}
	}
}
