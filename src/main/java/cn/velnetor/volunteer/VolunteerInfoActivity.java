/*
 * Shows a bundled HTML page in a Cordova web view inside a native activity, but only when the user
 * has a stored login token; otherwise it prompts the user to log in and closes. The page runs in a
 * CordovaWebViewImpl that wraps the layout's SystemWebView and is set up from config.xml. Cordova
 * messages come back through the cordovaInterface field, which shows and dismisses a progress
 * dialog and records the URLs of finished pages in a small queue. Activity results are passed on
 * to that interface so that plugins which started other activities get their answers.
 */
package cn.velnetor.volunteer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.velnetor.volunteer.ext.UserService;

import com.sdsmdg.tastytoast.TastyToast;

import java.util.concurrent.ArrayBlockingQueue;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class VolunteerInfoActivity extends AppCompatActivity {

    /**
     * Asset URL of the page, loaded only after the web view has been initialised.
     */
    public static final String START_URL = "file:///android_asset/www/volunteerInfoDetail.html";

    /**
     * Filled by onMessage with the URL of each page that finishes loading; its capacity is five
     * entries, and it is public so other code can read it.
     */
    public final ArrayBlockingQueue<String> onPageFinishedUrl = new ArrayBlockingQueue<String>(5);

    /**
     * Created only in the logged-in branch of onCreate, the same branch that starts the web view
     * whose messages show and dismiss it.
     */
    private ProgressDialog progress;

    private TextView bar_title;
    private CordovaWebView cordovaWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cordova);

        String token = UserService.service(getApplicationContext()).getToken();
        // The web content is loaded only when the stored token is non-empty; in the other branch
        // the web view is never initialised, so cordovaWebView stays null.
        if (!token.equals("")) {
            progress = new ProgressDialog(this);
            progress.setMessage("正在请求数据...");
            progress.setCanceledOnTouchOutside(false);

            bar_title = (TextView) findViewById(R.id.bar_title);
            bar_title.setText("其他资料");
            //load config.xml in project res->xml folder
            ConfigXmlParser parser = new ConfigXmlParser();
            // Supplies the plugin entries and preferences that init needs below.
            parser.parse(this);

            SystemWebView webView = (SystemWebView) findViewById(R.id.cordovaWebView);
            cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
            // init has to run after the view is wrapped and before loadUrl; cordovaInterface is a
            // field initialiser, so it already exists when onCreate runs.
            cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
            cordovaWebView.loadUrl(START_URL);
        }else {
            String promptText = "当前用户不在线，请登录";
            TastyToast.makeText(this,promptText,TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            UserService userService = UserService.service(this);
            try {
                userService.toLogin();
                // finish is reached only if toLogin returns without throwing.
                finish();
            }catch (Exception e){}
        }
    }

    /**
     * Routes Cordova messages by id: finished-page URLs go into the queue, page start shows the
     * progress dialog, and "spinner" dismisses it.
     */
    protected CordovaInterfaceImpl cordovaInterface=new CordovaInterfaceImpl(this){
        @Override
        public Object onMessage(String id, Object data) {
            if("onPageFinished".equals(id))onPageFinishedUrl.add((String)data);
            else if("onPageStarted".equals(id)){
                //进度框开启
                progress.show();
            }else if("spinner".equals(id)){
                // 进度框关闭
                progress.dismiss();
            }
            // Every id, handled here or not, is still passed to the default Cordova handling.
            return super.onMessage(id, data);
        }
    };

    /**
     * Returns null when onCreate took the logged-out branch.
     */
    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passing the result on lets the Cordova interface deliver it to the plugin that asked for
        // it.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

}
