package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.velnetor.volunteer.fragment.TimeServiceFragment;

import com.telnonix.app.TelnonixFragmentActivity;

/**
 * The activities served in one month (extras "year" and "month"), listed by TimeServiceFragment,
 * which reads them from the statics below.
 */
public class TimeServiceActivity extends TelnonixFragmentActivity {
    public static String year = "";
    public static String month = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment newFragment() {
        return new TimeServiceFragment();
    }
}
