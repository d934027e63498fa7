/*
 * Supplies a new WxyFragment through the newFragment hook of its base fragment activity.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.WxyFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class WxyActivity extends TelnonixFragmentActivity {
    @Override
    protected Fragment newFragment() {
        return new WxyFragment();
    }
}
