/*
 * Hosts a MyWxyFragment as its content, built through the base activity's newFragment hook.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.MyWxyFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class MyWxyActivity extends TelnonixFragmentActivity {

    @Override
    protected Fragment newFragment() {
        return new MyWxyFragment();
    }
}
