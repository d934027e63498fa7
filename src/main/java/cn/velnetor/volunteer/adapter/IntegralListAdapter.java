/*
 * Lists points records, each row showing the points earned with a leading plus sign, the task name
 * and the display date. Rows reuse their child views through a holder in the view tag. setDataList
 * swaps in a new list, which shows once the host calls notifyDataSetChanged.
 */
package cn.velnetor.volunteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.entity.IntegralList;

import java.util.List;

public class IntegralListAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralList> list;

    public IntegralListAdapter(Context context, List<IntegralList> list){
        this.context=context;
        this.list=list;
    }

    /**
     * Only the reference is replaced; the caller must call notifyDataSetChanged before the list
     * redraws with the new rows.
     */
    public void setDataList(List<IntegralList> list){
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        // The inflater and view lookups run only for a fresh row; a recycled row returns its
        // holder from the tag.
        if(view==null){
            LayoutInflater myInflater = LayoutInflater.from(context);
            viewHold=new ViewHold();
            view = myInflater.inflate(R.layout.layout_record, null);
            viewHold.donationMoney=view.findViewById(R.id.donationMoney);
            viewHold.donativeItems=view.findViewById(R.id.donativeItems);
            viewHold.showDonorDate=view.findViewById(R.id.showDonorDate);
            view.setTag(viewHold);
        } else {
            viewHold= (ViewHold) view.getTag();
        }
        // The score is shown after a plus sign, so a score of 5 reads +5.
        viewHold.donationMoney.setText("+"+list.get(i).getScore());
        viewHold.donativeItems.setText(list.get(i).getTaskName());
        viewHold.showDonorDate.setText(list.get(i).getShowDate());

        return view;
    }

    /**
     * Holds the three text views of one layout_record row, which here show score, task name and
     * date.
     */
    public class ViewHold {
        public TextView donationMoney;
        public TextView donativeItems;
        public TextView showDonorDate;
    }
}
