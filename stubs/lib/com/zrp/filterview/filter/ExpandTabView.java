/* Stand-in for the filter bar of the library imported as com.zrp.filterview (published nowhere): a row of
 * FilterTabViews; a click on a closed tab shows its view below the row and reports onSelected, a click on the
 * open tab or closeExpand() hides it. */
package com.zrp.filterview.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExpandTabView extends LinearLayout {
    private static final int ACCENT = 0xFF1976D2;
    private final LinearLayout mTabs;
    private final FrameLayout mExpand;
    private OnFilterSelected mOnFilterSelected;
    private FilterTabView mOpenTab;

    public interface OnFilterSelected {
        void onSelected(FilterTabView filterTabView, int index, boolean isSingle);
    }

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        mTabs.setBackgroundColor(Color.WHITE);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mExpand = new FrameLayout(context);
        mExpand.setBackgroundColor(Color.WHITE);
        mExpand.setVisibility(GONE);
        addView(mExpand, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnFilterSelected(OnFilterSelected onFilterSelected) {
        mOnFilterSelected = onFilterSelected;
    }

    /** Adds a tab titled title that expands popView; several tabs may share one popView. */
    public FilterTabView addFilterTab(String title, View popView, boolean isSingle) {
        final FilterTabView tab = new FilterTabView(getContext(), title, popView, isSingle);
        final int index = mTabs.getChildCount();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.DKGRAY);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenTab == tab) {
                    closeExpand();
                } else {
                    open(tab, index);
                }
            }
        });
        mTabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void open(FilterTabView tab, int index) {
        closeExpand();
        mOpenTab = tab;
        tab.setSelected(true);
        tab.setTextColor(ACCENT);
        if (tab.getPopView().getParent() != null) {
            ((ViewGroup) tab.getPopView().getParent()).removeView(tab.getPopView());
        }
        mExpand.addView(tab.getPopView());
        mExpand.setVisibility(VISIBLE);
        if (mOnFilterSelected != null) {
            mOnFilterSelected.onSelected(tab, index, tab.isSingle());
        }
    }

    public void closeExpand() {
        if (mOpenTab != null) {
            mOpenTab.setSelected(false);
            mOpenTab.setTextColor(Color.DKGRAY);
            mOpenTab = null;
        }
        mExpand.removeAllViews();
        mExpand.setVisibility(GONE);
    }
}
