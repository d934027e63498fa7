/*
 * Hosts a single HuodongMyTougaoFragment, created in newFragment, as this screen's content.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.HuodongMyTougaoFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class HuodongMyTougaoActivity extends TelnonixFragmentActivity {
    @Override
    protected Fragment newFragment() {
        return new HuodongMyTougaoFragment();
    }
}
