package cn.velnetor.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 实名认证 is the volunteer status screen MemberVolunteerBaseActivity; a subclass would not do,
 * as Gums binds only the fields a class declares itself.
 */
public class UpdateAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MemberVolunteerBaseActivity.class));
        finish();
    }
}
