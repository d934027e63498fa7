/* Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, not served by any registry): a
 * scrolling row of the pager's page titles that follows and switches the ViewPager. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    /** Reads the tab titles from the pager's adapter, which must be set first. */
    public void setViewPager(final ViewPager vp) {
        PagerAdapter adapter = vp.getAdapter();
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        Tabs.fill(mTabsContainer, titles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem((Integer) v.getTag());
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tabs.select(mTabsContainer, position);
            }
        });
        Tabs.select(mTabsContainer, vp.getCurrentItem());
    }
}
