/*
 * Lays out six navigation tiles in a FlowLayout, three per row with thin divider views between
 * them, and opens a screen for each tile on click. titles, resIds and clazz are parallel arrays
 * read with the same tile index, so adding a tile means extending all three. flowLayout must
 * already be bound when the constructor adds every view right after super. The last tile asks for
 * confirmation in a dialog before it starts its activity; the other tiles start theirs at once.
 */
package cn.velnetor.volunteer.cell;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongActivity;
import cn.velnetor.volunteer.JuankuanActivity;
import cn.velnetor.volunteer.KnqzActivity;
import cn.velnetor.volunteer.LoveCharityActivity;
import cn.velnetor.volunteer.MyZixunActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.WxyActivity;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.gum.Gum;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.nutz.lang.Lang;

public class HomeMainCell extends RecordViewHolder {
    @Gum(resId = R.id.flowLayout1)
    FlowLayout flowLayout;

    int[] resIds = {R.drawable.nav_07, R.drawable.nav_01, R.drawable.nav_08,
                  R.drawable.nav_09, R.drawable.nav_10, R.drawable.nav_20};
    String[] titles = {"公益活动", "爱心榜", "困难群众", "资讯", "微心愿", "我要捐款"};
    /**
     * clazz[i] is the activity opened by tile i; the entry at index 5 is reached only through the
     * confirmation dialog.
     */
    Class<?>[] clazz =
            {HuodongActivity.class, LoveCharityActivity.class, KnqzActivity.class, MyZixunActivity.class, WxyActivity.class, JuankuanActivity.class};

    private int spanW = 0;

    public HomeMainCell(View itemView) {
        super(itemView);
        setClickable(false);
        // spanW is both the width and the height of each tile and also the height of the vertical
        // dividers, so the tiles are square and the dividers match their height.
        spanW = AppUtils.getWidthOfScreen(itemView.getContext(), 2, 3);
        for (int i = 0; i < titles.length ; i++) {
            makeView(resIds[i], titles[i], i);
        }
    }

    public void setRecords(List<Record> navs) {
        if (Lang.isEmpty(navs))return;
    }

    private void makeView(int resId, final String title, final int index) {
        // A vertical divider goes before every tile that is not first in its row: index % 3 is 0
        // for 0 and 3, so dividers come before indexes 1, 2, 4 and 5.
        if (index % 3 > 0) {

            View v = new View(flowLayout.getContext());
            int[] ATTRS = new int[]{android.R.attr.listDivider};
            // The theme's listDivider drawable is read from a TypedArray, which is recycled right
            // after the drawable is taken out, as Android requires.
            TypedArray a = flowLayout.getContext().obtainStyledAttributes(ATTRS);
            Drawable mDivider = a.getDrawable(0);
            a.recycle();
            v.setBackgroundDrawable(mDivider);

            // The width is half of 1dp in pixels, using integer division: if dip2px gives 3 px the
            // divider is 1 px wide, and if it gives 1 px the result is 0.
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(AppUtils.dip2px(flowLayout.getContext(), 1) / 2, spanW);
            flowLayout.addView(v, layoutParams1);

        }
        View view = LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.cell_home_main_nav, null);
        ImageView imageView = view.findViewById(R.id.imageView1);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(title);


        ViewGroup.LayoutParams layoutParams = new FlowLayout.LayoutParams(spanW, spanW);
        flowLayout.addView(view, layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Only tile 5 goes through the dialog. The negative button just lets the dialog
				// dismiss, and the positive button starts clazz[5].
				if (index == 5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("捐款提醒").setMessage("您的捐款将捐到示例公益基金会，是否继续操作？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // index and v are captured final values, so the dialog button opens
                            // the activity of the same tile that was tapped.
                            intent.setClass(v.getContext(), clazz[index]);
                            v.getContext().startActivity(intent);
                        }
                    }).setCancelable(true).show();

                }else {

                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), clazz[index]);
                    v.getContext().startActivity(intent);
                }
            }
        });
        imageView.setImageResource(resId);

        // After the third tile of each row (indexes 2 and 5), a horizontal divider of MATCH_PARENT
        // width takes the rest of the line, which makes FlowLayout start the next tile on a new
        // row.
        if (index == 2|| index == 5) {
            View v = new View(flowLayout.getContext());
            int[] ATTRS = new int[]{android.R.attr.listDivider};
            TypedArray a = flowLayout.getContext().obtainStyledAttributes(ATTRS);
            Drawable mDivider = a.getDrawable(0);
            a.recycle();
            v.setBackgroundDrawable(mDivider);

            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(flowLayout.getContext(), 1) / 2);
            flowLayout.addView(v, layoutParams1);

        }
    }

}
