/*
 * Shows the activity_ryyg layout inside the toolbar base activity, with no data loading or logic
 * of its own.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;

import com.telnonix.app.TelnonixToolbarActivity;

/**
 * 荣誉称号: shows the member's title.
 */
public class RYYGActivity extends TelnonixToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ryyg);
    }
}
