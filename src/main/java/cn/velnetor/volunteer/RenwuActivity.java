/*
 * newFragment supplies a fresh RenwuFragment to the fragment-hosting base activity; this class
 * adds no other behaviour.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.RenwuFragment;

import com.telnonix.app.TelnonixFragmentActivity;

/**
 * 每日任务: hosts RenwuFragment.
 */
public class RenwuActivity extends TelnonixFragmentActivity {
    @Override
    protected Fragment newFragment() {
        return new RenwuFragment();
    }
}
