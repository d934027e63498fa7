/*
 * Shows one record's detail as a five-tab pager, with titles taken from mTitles and the adapter
 * handed to SimplePagerActivity through pagerAdapter. Whenever a tab fragment is created, getItem
 * first copies the launching intent's KnqzID into the public static ID string. The fragments are
 * created with no arguments.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.velnetor.volunteer.ext.SimplePagerActivity;
import cn.velnetor.volunteer.fragment.DetailedFragment;
import cn.velnetor.volunteer.fragment.DonateRecordFragment;
import cn.velnetor.volunteer.fragment.KnFamilyFragment;
import cn.velnetor.volunteer.fragment.PersonDataFragment;
import cn.velnetor.volunteer.fragment.SalvagedFragment;

public class KnqzDetailActivity extends SimplePagerActivity {
    /**
     * Shared through a static field and rewritten in getItem each time a tab fragment is created.
     */
    public static String ID = "";
    private final String[] mTitles = {"个人资料", "家庭情况", "详细资料", "以往救助", "捐助记录"};

    @Override
    protected PagerAdapter pagerAdapter() {
        return new KnqzDetailAdapter(getSupportFragmentManager());
    }

    private class KnqzDetailAdapter extends FragmentPagerAdapter {

        public KnqzDetailAdapter(FragmentManager fm) {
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

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Intent intent=getIntent();
            // The int extra becomes text, so KnqzID 15 gives "15"; a missing extra gives "0".
            ID=intent.getIntExtra("KnqzID",0)+"";
            // Positions 0 to 4 match the five titles; getCount keeps the pager inside that range,
            // so the null from default is not reached.
            switch (position) {
                case 0:
                    fragment = new PersonDataFragment();
                    break;
                case 1:
                    fragment = new KnFamilyFragment();
                    break;
                case 2:
                    fragment = new DetailedFragment();
                    break;
                case 3:
                    fragment = new SalvagedFragment();
                    break;
                case 4:
                    fragment = new DonateRecordFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
}
