/*
 * Requires a login, then GETs the bind info and shows each account type's state. A button click
 * POSTs the typed OpenID and nickname under QQ- or WX-prefixed keys and toasts the server's
 * message. On success it reloads the bind info so both labels update.
 */
package cn.velnetor.volunteer.ypk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;

import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;

import org.nutz.lang.Strings;

/**
 * 帐号绑定: whether a QQ and a WeChat account are bound to mine; binds the account typed (no QQ/WeChat SDK here).
 */
public class MebindonAccountVolunteerActivity extends TelnonixToolbarActivity {
    /**
     * Status label for QQ, filled by loadBindInfo.
     */
    @Gum(resId = R.id.bind_qq)
    TextView bind_qq;
    @Gum(resId = R.id.bind_wechat)
    TextView bind_wechat;
    /**
     * Both buttons share these inputs; the clicked button decides which key prefix they are sent
     * under.
     */
    @Gum(resId = R.id.bind_open_id)
    EditText bind_open_id;
    @Gum(resId = R.id.bind_nick_name)
    EditText bind_nick_name;
    @Gum(resId = R.id.bind_qq_button)
    Button bind_qq_button;
    @Gum(resId = R.id.bind_wx_button)
    Button bind_wx_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mebindon_account_volunteer);
        // Without a login, this opens the login screen and closes this one instead of asking for
        // bind info.
        if (!UserService.service(this).isLogin()) {
            UserService.service(this).toLogin();
            finish();
            // Returning stops loadBindInfo from running after finish().
            return;
        }
        loadBindInfo();
    }

    private void loadBindInfo() {
        AntsGet get = new AntsGet();
        get.setRefresh(true);
        get.setUrl(Apis.API_Get_User_Bind_Info);
        get.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                if (success) {
                    // "data" holds the fields of both types, for example QQOpenID and QQNickName.
                    Record data = response.getRecord("data");
                    bind_qq.setText(bindText(data, "QQ"));
                    // The "WX" prefix selects the WeChat fields.
                    bind_wechat.setText(bindText(data, "WX"));
                }
            }
        });
        get.setAntsQueue(antsQueue());
        get.request();
    }

    @Override
    public void onClick(View v) {
        // Calling super first keeps the base class's click handling for every view.
        super.onClick(v);
        // Clicks on any other view end here.
        if (v != bind_qq_button && v != bind_wx_button) {
            return;
        }
        // The type becomes the key prefix, so the WeChat button sends WXOpenID and WXNickName.
        String type = v == bind_qq_button ? "QQ" : "WX";
        AntsPost post = new AntsPost();
        post.setUrl(Apis.API_Bind_Third_Info);
        // Login type 1 is QQ and 2 is WeChat, chosen by the same button test as the prefix.
        post.param("ThirdLoginType", v == bind_qq_button ? "1" : "2");
        post.param(type + "OpenID", bind_open_id.getText().toString().trim());
        post.param(type + "NickName", bind_nick_name.getText().toString().trim());
        post.setProgress(new PostProgress(this, v));
        post.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                // The server's message is shown either way; only the toast style depends on
                // success.
                TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, success ? TastyToast.SUCCESS : TastyToast.ERROR);
                if (success) {
                    // Reloading refreshes both labels so the new binding shows.
                    loadBindInfo();
                }
            }
        });
        post.setAntsQueue(antsQueue());
        post.request();
    }

    /**
     * The type's OpenID tells whether it is bound, its NickName which account.
     */
    private static String bindText(Record data, String type) {
        // An empty OpenID counts as not bound, whatever the nickname holds.
        if (Strings.isEmpty(data.getString(type + "OpenID"))) {
            return "未绑定";
        }
        // For example, a bound account shows "已绑定 " followed by its nickname.
        return "已绑定 " + data.getString(type + "NickName");
    }
}
