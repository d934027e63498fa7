/*
 * Supplies a new HuodongUnsignFragment from newFragment for the base fragment activity to show.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.HuodongUnsignFragment;

import com.telnonix.app.TelnonixFragmentActivity;

public class HuodongUnsignActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new HuodongUnsignFragment();
	}

}
