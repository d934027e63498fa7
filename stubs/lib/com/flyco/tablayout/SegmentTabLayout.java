/* Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout, not served by any registry): a row of
 * segments; with fragments, the selected segment's fragment is the one shown in the container. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SegmentTabLayout extends FrameLayout {
    private final LinearLayout mTabsContainer;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    public void setTabData(String[] titles) {
        Tabs.fill(mTabsContainer, titles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab((Integer) v.getTag());
            }
        });
        setCurrentTab(0);
    }

    /** Adds the fragments to the container; each segment shows its fragment and hides the others. */
    public void setTabData(String[] titles, FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fm;
        mFragments = fragments;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerViewId, fragment);
        }
        ft.commit();
        setTabData(titles);
    }

    public void setCurrentTab(int index) {
        Tabs.select(mTabsContainer, index);
        if (mFragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == index) {
                    ft.show(mFragments.get(i));
                } else {
                    ft.hide(mFragments.get(i));
                }
            }
            ft.commit();
        }
    }
}
