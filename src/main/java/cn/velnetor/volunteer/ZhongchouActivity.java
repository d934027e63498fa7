package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import cn.velnetor.volunteer.ext.SimpleSegmentActivity;
import cn.velnetor.volunteer.fragment.ZhongchouFragment;

import java.util.ArrayList;

public class ZhongchouActivity extends SimpleSegmentActivity {

    private final String[] mTitles=new String[]{"众筹中","已结束"};

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the user's own crowdfunding list and consumes the click.
        if(item.getItemId()==R.id.action_mine){
            startActivity(ZhongchouMineActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String[] initFragments(ArrayList<Fragment> list) {
        // Both tabs use the same fragment class, given the state it lists. Their order must match
        // mTitles: the first is 众筹中 ("1"), the second 已结束 ("2").
        for (String state : new String[]{"1", "2"}) {
            Bundle args = new Bundle();
            args.putString("crowdfundingState", state);
            Fragment fragment = new ZhongchouFragment();
            fragment.setArguments(args);
            list.add(fragment);
        }
        return mTitles;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zc_my, menu);
        return true;
    }
}
