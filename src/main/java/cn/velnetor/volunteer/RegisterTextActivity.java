/*
 * Displays the fixed activity_register_text layout inside the toolbar base activity; it loads
 * nothing and handles no input itself.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;

import com.telnonix.app.TelnonixToolbarActivity;

/**
 * The registration agreement.
 */
public class RegisterTextActivity extends TelnonixToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_text);
    }
}
