/*
 * Base screen that shows the subclass's pager adapter in a ViewPager and links a sliding tab strip
 * to it; pagerAdapter is called once, in onCreate.
 */
package cn.velnetor.volunteer.ext;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import cn.velnetor.volunteer.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnonix.app.TelnonixToolbarActivity;

public abstract class SimplePagerActivity extends TelnonixToolbarActivity {

    ViewPager viewPager;
    SlidingTabLayout slidingTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
        viewPager = (ViewPager) findViewById(R.id.vp);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        // The adapter is set before setViewPager because the tab strip builds its tabs from the
        // pager's adapter.
        viewPager.setAdapter(pagerAdapter());
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected int layoutFrameResId() {
        return R.layout.telnonix___content_pager;
    }

    protected abstract PagerAdapter pagerAdapter();


}
