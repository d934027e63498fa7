/* Tab row shared by the FlycoTabLayout stand-ins: one text tab a title, the selected one filled. */
package com.flyco.tablayout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Tabs {
    private static final int ACCENT = 0xFF1976D2;

    private Tabs() {
    }

    /** Fills row with tabs; each tab's tag is its index. */
    static void fill(LinearLayout row, CharSequence[] titles, View.OnClickListener onClick) {
        row.removeAllViews();
        int pad = (int) (12 * row.getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(row.getContext());
            tab.setText(titles[i]);
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(onClick);
            row.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    static void select(LinearLayout row, int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.WHITE : ACCENT);
            tab.setBackgroundColor(i == index ? ACCENT : Color.WHITE);
        }
    }
}
