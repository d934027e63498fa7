package cn.velnetor.volunteer;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

/**
 * Shows the page at the "_load_url" extra under the _TITLE extra; links open in the same view.
 */
public class AppWebviewActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.webView1)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("_load_url"));
    }
}
