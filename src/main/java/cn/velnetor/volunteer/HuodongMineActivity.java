/*
 * Shows the user's activities in two segments, joined and published; the returned titles label the
 * fragments in the order they are added.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.ext.SimpleSegmentActivity;
import cn.velnetor.volunteer.fragment.HuodongMineFragment;
import cn.velnetor.volunteer.fragment.HuodongPublishFragment;

import java.util.ArrayList;

public class HuodongMineActivity extends SimpleSegmentActivity {
    @Override
    protected String[] initFragments(ArrayList<Fragment> fragments) {
        fragments.add(new HuodongMineFragment());
        fragments.add(new HuodongPublishFragment());
        return new String[]{"我参与的", "我发布的 "};
    }
}
