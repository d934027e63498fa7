/*
 * Builds a fixed set of eight category tiles inside a FlowLayout as soon as the holder is created.
 * The flowLayout field carries a @Gum resource id and is used in the constructor right after
 * super(itemView), so it must already be bound by then. Each tile pairs the drawable and the title
 * at the same index of resIds and titles.
 */
package cn.velnetor.volunteer.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.gum.Gum;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.nutz.lang.Lang;

public class AxqMainCell extends RecordViewHolder {
    public static final int rowCount = 2;
    @Gum(resId = R.id.flowLayout1)
    FlowLayout flowLayout;

    /**
     * resIds and titles are parallel arrays of equal length; the loop runs over titles and indexes
     * resIds, so a shorter resIds would throw.
     */
    int[] resIds = {R.drawable.shop_01, R.drawable.shop_02, R.drawable.shop_03,
                  R.drawable.shop_04, R.drawable.shop_05, R.drawable.shop_06, R.drawable.shop_07, R.drawable.shop_08 };
    String[] titles = {"家用电器", "数码产品", "家居厨具", "服装布料", "书籍办公品", "食品粮食", "玩具摆件", "其它"};


    private int spanW = 0;

    public AxqMainCell(View itemView) {
        super(itemView);
        setClickable(false);
        // spanW is set before the loop because makeView reads it as every tile's width.
        spanW = AppUtils.getWidthOfScreen(itemView.getContext(), 3, 4);
        for (int i = 0; i < titles.length ; i++) {
            makeView(resIds[i], titles[i], i);
        }
    }

    public void setRecords(List<Record> navs) {
        if (Lang.isEmpty(navs))return;
    }


    private void makeView(int resId, final String title, final int index) {
        View view = LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.cell_home_main_nav, null);
        ImageView imageView = view.findViewById(R.id.imageView1);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(title);

        // The width is fixed at spanW and the height wraps the content, so FlowLayout moves tiles
        // to a new line once a line is full.
        ViewGroup.LayoutParams layoutParams = new FlowLayout.LayoutParams(spanW, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowLayout.addView(view, layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageView.setImageResource(resId);
    }

}
