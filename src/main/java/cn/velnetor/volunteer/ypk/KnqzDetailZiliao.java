package cn.velnetor.volunteer.ypk;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.KnqzDetailActivity;
import cn.velnetor.volunteer.fragment.PersonDataFragment;

import com.telnonix.app.TelnonixFragmentActivity;

/**
 * 困难群众资料: the personal data of the family whose id comes as the _DATA extra.
 */
public class KnqzDetailZiliao extends TelnonixFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PersonDataFragment reads the id when it is constructed.
        KnqzDetailActivity.ID = getIntent().getStringExtra(_DATA);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment newFragment() {
        return new PersonDataFragment();
    }
}
