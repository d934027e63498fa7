/*
 * Supplies a new ZhongchouMineFragment through its base activity's newFragment hook;
 * ZhongchouActivity opens this screen from its action_mine menu item.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.ZhongchouMineFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class ZhongchouMineActivity extends TelnonixFragmentActivity {
    @Override
    protected Fragment newFragment() {
        return new ZhongchouMineFragment();
    }
}
