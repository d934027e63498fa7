/*
 * Shows data received through push notifications as a list in which each record is its own section
 * with one JPushDataCell row and a head view. The adapter's constructor builds a single record
 * from Constant.JPUSH_MESSAGE and Constant.JPUSH_TIME, plus two empty extra fields, and adds it to
 * the adapter's data. newGet returns null, so this adapter builds no request object, and the
 * record added in the constructor is what gets bound.
 */
package cn.velnetor.volunteer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.cell.JPushDataCell;
import cn.velnetor.volunteer.utils.Constant;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import org.nutz.lang.Lang;

/**
 * 极光推送后接收到的数据
 *
 */
public class JPushDataFragment extends TelnonixSectionFragment {

	@Override
	protected RecordAdapter newAdapter() {
		return new JPushDataAdapter(this, antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		super.onItemClick(indexPath);
	}

	public class JPushDataAdapter extends GetListAdapter {
		public JPushDataAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
			// The record is built when the adapter is constructed, so it holds the values Constant
			// has at that moment.
			makeTest(Constant.JPUSH_MESSAGE,Constant.JPUSH_TIME,"","");
		}

		/**
		 * Stores the message under "_a", the time under "_b" and the two extra fields under "_c"
		 * and "_d". JPushDataCell reads a record shaped this way.
		 */
		private void makeTest(String message,String time,String extra1,String extra2){
			Record record = new Record();
			//消息
			record.getMap().put("_a",message);
			//时间
			record.getMap().put("_b",time);
			//附加字段1
			record.getMap().put("_c",extra1);
			//附加字段2
			record.getMap().put("_d",extra2);
			// Appends to the adapter's own data list. This one record becomes section 0.
			getDatas().add(record);
		}

		@Override
		protected String emptyStr() {
			return "";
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
		public int getSectionCount() {
			// For example, the single record added in the constructor gives one section.
			return Lang.length(getDatas());
		}

		@Override
		public int getRowCountInSection(int sectionIndex) {
			return 1;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			// The section index is the record's position in the data list.
			return getDatas().get(indexPath.getSection());
		}

		@Override
		protected AntsGet newGet() {
			// No request is built, so the record added in the constructor is the only source of
			// data.
			return null;
		}

		@Override
		protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			RecyclerView.ViewHolder viewHolder = SimpleViewHolder.newViewHolder(JPushDataCell.class, parent,R.layout.cell_jpushdata);
			return viewHolder;
		}
	}
}
