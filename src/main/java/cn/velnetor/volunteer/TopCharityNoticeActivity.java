/*
 * Shows the notice layout and opens TopCharityActivity when the view bound to button1 is clicked.
 * onClick lets the base class handle the click first, then compares the view with nextBtn by
 * identity, so any other view reaching it gets only the base handling.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

/**
 * Notice shown before joining an organisation; its button opens the organisation tree
 * (TopCharityActivity).
 */
public class TopCharityNoticeActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.button1)
    Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_charity_notice);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == nextBtn) {
            startActivity(TopCharityActivity.class);
        }
    }
}
