/*
 * Shows one web page in a WebView bound by @Gum. The address is the base API URL joined with the
 * about path.
 */
package cn.velnetor.volunteer.ypk;

import android.os.Bundle;
import android.webkit.WebView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.Apis;

import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

/**
 * 关于我们: the server's about page.
 */
public class MeaboutUsVolunteerActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.about_web)
    WebView about_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meabout_us_volunteer);
        // Plain concatenation: no separator is added between the base and the path.
        about_web.loadUrl(Apis.API_BASE + Apis.API_AboutUs);
    }
}
