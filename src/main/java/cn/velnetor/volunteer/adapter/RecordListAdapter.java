/*
 * Feeds donation records into an AdapterView. The list given to the constructor or to setDataList
 * is read by position in getCount, getItem and getView. Each row is inflated once from
 * layout_record and then reused through the ViewHold kept as the view's tag. setDataList only
 * swaps the reference, so a visible list redraws only after the usual BaseAdapter change
 * notification.
 */
package cn.velnetor.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.entity.RecordList;

import java.util.List;

public class RecordListAdapter extends BaseAdapter {
    private Context context;
    private List<RecordList> list;

    public RecordListAdapter(Context context, List<RecordList> list) {
        this.context = context;
        this.list = list;
    }

    public void setDataList(List<RecordList> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null whenever the AdapterView asks for the count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when the list content changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A recycled row already carries its ViewHold tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            LayoutInflater myInflater = LayoutInflater.from(context);
            viewHold = new ViewHold();
            // With a null parent, the layout params declared on the row's XML root are not
            // applied.
            convertView = myInflater.inflate(R.layout.layout_record, null);
            viewHold.donationMoney = convertView.findViewById(R.id.donationMoney);
            viewHold.donativeItems = convertView.findViewById(R.id.donativeItems);
            viewHold.showDonorDate = convertView.findViewById(R.id.showDonorDate);

            convertView.setTag(viewHold);

        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // The amount sits between a fixed prefix and suffix, so an amount of 50 shows as 捐助50元.
        viewHold.donationMoney.setText("捐助" + list.get(position).getDonationMoney() + "元");
        viewHold.donativeItems.setText("用于" + list.get(position).getDonativeItems());

        viewHold.showDonorDate.setText(list.get(position).getShowDonorDate());

        return convertView;
    }

    public class ViewHold {
        public TextView donationMoney;
        public TextView donativeItems;
        public TextView showDonorDate;

    }

}
