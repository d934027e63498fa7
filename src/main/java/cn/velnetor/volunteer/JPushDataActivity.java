/*
 * Sets the activity_jpush_data layout in onCreate and supplies a new JPushDataFragment from
 * newFragment for the base fragment activity.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.JPushDataFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class JPushDataActivity extends TelnonixFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_data);

    }
    @Override
    protected Fragment newFragment() {
       return new JPushDataFragment();
    }
}
