/*
 * Lists the current user's submissions from /api/Activity/MySubmission in a plain list with
 * HuodongTougaoCell rows. Tapping a submission opens HuodongTougaoEditActivity in edit mode with
 * the whole record passed as JSON, unless the record's state is "1". The list reloads on
 * LOG_IN_OUT or HD_MINE_TOUGAO_CHANEGED events.
 */
package cn.velnetor.volunteer.fragment;

import android.view.ViewGroup;

import cn.velnetor.volunteer.HuodongTougaoEditActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.HuodongTougaoCell;
import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import org.nutz.json.Json;

public class HuodongMyTougaoFragment extends TelnonixListFragment {
	@Override
	protected RecordAdapter newAdapter() {
		return new HuodongMyTougaoAdapter(this, antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		HuodongMyTougaoAdapter huodongMyTougaoAdapter = (HuodongMyTougaoAdapter) getAdapterOf();
		Record record = huodongMyTougaoAdapter.recordOfIndexPath(indexPath);
		// A record with no "state" defaults to "0" and so counts as editable. Only the exact
		// string "1" blocks opening the editor.
		String state = record.getString("state", "0");
		if (!"1".equals(state)) {
			// The record's full map is serialized to JSON under TelnonixActivity._DATA, and
			// "_is_edit" is set to "1" so the editor opens in edit mode.
			startActivity(HuodongTougaoEditActivity.class, TelnonixActivity._DATA, Json.toJson(record.getMap()), "_is_edit", "1");
		}

	}
	@Override
	public void onEventMainThread(BurroEvent event) {
		// Signing in or out, or a change to the user's submissions, reloads the list.
		if (event.getCode() == BurroEvent.LOG_IN_OUT||event.getCode() ==BurroEvent.HD_MINE_TOUGAO_CHANEGED) {
			HuodongMyTougaoAdapter huodongMyTougaoAdapter = (HuodongMyTougaoAdapter) getAdapterOf();
			huodongMyTougaoAdapter.onRefresh();
		}
	}

	/**
	 * The rows come from GetListAdapter's default list handling; only the request and the cell
	 * type are set here.
	 */
	public class HuodongMyTougaoAdapter extends GetListAdapter {
		public HuodongMyTougaoAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		protected AntsGet newGet() {
			AntsGet get = new AntsGet();
			// This request sends no parameters.
			get.setUrl("/api/Activity/MySubmission");
			return get;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(HuodongTougaoCell.class, parent, R.layout.cell_huodong_tougao);
		}

		@Override
		protected String emptyStr() {
			return "";
		}
	}
}
