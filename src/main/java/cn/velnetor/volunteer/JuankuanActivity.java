/*
 * Donation screen that takes no payment itself. Its one button leads to the crowdfunding project
 * list in ZhongchouActivity.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

/**
 * Donation entry: there is no payment here, donations go to the crowdfunding projects
 * (ZhongchouActivity).
 */
public class JuankuanActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.button1)
    Button projectsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juankuan);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other clicks go only to the base class.
        if (v == projectsBtn) {
            startActivity(ZhongchouActivity.class);
        }
    }
}
