/*
 * Shows a four-tab ranking pager, with titles from mTitles; pagerAdapter hands a
 * FragmentPagerAdapter to SimplePagerActivity. The adapter creates a new fragment for each
 * position from 0 to 3.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.velnetor.volunteer.ext.SimplePagerActivity;
import cn.velnetor.volunteer.fragment.MyIntegralFragment;
import cn.velnetor.volunteer.fragment.MyLoveDedicationFragment;
import cn.velnetor.volunteer.fragment.MyServerTimeFragment;
import cn.velnetor.volunteer.fragment.MySupporterOrderFragment;

public class LoveCharityActivity extends SimplePagerActivity {
    private final String[] mTitles = {"服务时间榜", "公益活动榜", "爱心奉献榜", "爱心积分榜"};

    @Override
    protected PagerAdapter pagerAdapter() {
        return new ZixunAdapter(getSupportFragmentManager());
    }

    /**
     * ViewPager 适配器
     */
    private class ZixunAdapter extends FragmentPagerAdapter {

        public ZixunAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * getCount limits positions to 0 through 3, so the null from default is not reached.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Each case matches the title at the same index in mTitles; adding a title needs a
            // matching case here.
            switch (position) {
                case 0:
                    fragment = new MyServerTimeFragment();
                    break;
                case 1:
                    fragment = new MySupporterOrderFragment();
                    break;
                case 2:
                    fragment = new MyLoveDedicationFragment();
                    break;
                case 3:
                    fragment = new MyIntegralFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
}
