/*
 * Lists the volunteers of one activity returned by /api/Activity/NoSignVolunteer, with the
 * activity id taken from the hosting activity's _ID. Each row is a HuodongUnsignCell. The recycler
 * view gets a section decoration whose left inset is 50dp for every index path.
 */
package cn.velnetor.volunteer.fragment;

import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.HuodongUnsignCell;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;

public class HuodongUnsignFragment extends TelnonixSectionFragment {
	@Override
	public void onItemClick(IndexPath indexPath) {
	}

	@Override
	protected RecordAdapter newAdapter() {
		// The list rows are supplied by the nested MessageAdapter below.
		return new MessageAdapter(this, antsQueue(), this);
	}

	public class MessageAdapter extends GetListAdapter {

		public MessageAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		protected AntsGet newGet() {
			AntsGet get = new AntsGet();
			get.setUrl("/api/Activity/NoSignVolunteer");
			// activityId is read from the hosting activity when the request is built, so that
			// activity must carry an _ID.
			get.param("activityId", getTelnonixActivity()._ID());
			return get;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(HuodongUnsignCell.class, parent, R.layout.cell_yiyou);
		}

		@Override
		protected String emptyStr() {
			return "";
		}
	}

	@Override
	protected void decorationRecyclerView() {
		// 50dp is converted to pixels once, here, and captured by the decoration below.
		int ext = AppUtils.dip2px(getContext(), 50);
		getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
			@Override
			protected int extLeft(IndexPath indexPath) {
				// Every index path gets the same left inset, whatever its section or row.
				return ext;
			}
		});
	}
}
