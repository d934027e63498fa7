/*
 * Signs the user in by posting account and password as an OAuth password grant with Volley. Blank
 * fields get inline errors and stop the request. On success it stores the access token, member id
 * and account, fetches the chat account and signs into chat, posts LOG_IN_OUT and closes. On error
 * it toasts the server's error_description or a default message. The chat step runs after the
 * token is saved, because its request sends that token as a Bearer header.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Strings;

/**
 * Signs in with account and password (OAuth password grant), keeps the token, member id, chat user
 * and account, signs into chat and tells the lists (event 100).
 */
public class MemberLoginActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.editText1) EditText account;
    @Gum(resId = R.id.editText2) EditText password;
    @Gum(resId = R.id.textInputLayout1) TextInputLayout textInputLayout1;
    @Gum(resId = R.id.textInputLayout2) TextInputLayout textInputLayout2;
    @Gum(resId = R.id.button1) Button loginButton;
    @Gum(resId = R.id.button2) Button regButton;
    @Gum(resId = R.id.button3) Button missButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_login);
        // The field is prefilled with the last saved account, so a returning user only types the
        // password.
        account.setText(UserService.service(this).account().getAccount());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These are separate ifs rather than else-ifs. Since a view is only one button, only one
        // branch runs.
        if (v == loginButton) {
            login();
        }
        if (v == regButton) {
            // Registration is opened with third_type "0".
            startActivity(MemberRegisterActivity.class, "third_type", "0");
        }
        if (v == missButton) {
            startActivity(MissPasswordActivity.class);
        }
    }

    private void login() {
        final String acc = account.getEditableText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed. A password
        // of only spaces still counts as blank.
        final String pwd = password.getEditableText().toString();
        if (Strings.isBlank(acc)) {
            account.requestFocus();
            textInputLayout1.setError("请输入手机号或邮箱.");
            return;
        }
        // Each earlier error is cleared as its field passes, so a stale message does not stay
        // under a now-valid field.
        textInputLayout1.setError(null);
        if (Strings.isBlank(pwd)) {
            password.requestFocus();
            textInputLayout2.setError("请输入密码.");
            return;
        }
        textInputLayout2.setError(null);
        // The button is disabled to block repeat posts. Both listeners enable it again whatever
        // the outcome.
        loginButton.setEnabled(false);
        StringRequest request = new StringRequest(Request.Method.POST, Apis.API_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loginButton.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(response);
                    UserService service = UserService.service(getApplicationContext());
                    // Both keys must be in the reply. If either is missing, getString throws and
                    // the catch below only logs it, so the screen stays open with nothing more
                    // saved.
                    service.setToken(json.getString("access_token"));
                    service.setMemberId(json.getString("memberId"));
                    // The password is saved along with the account, marked with the type
                    // UserService.ACCP.
                    service.saveAccount(new UserService.SimpleAccount(acc, pwd, UserService.ACCP));
                    // This has to follow setToken, because loginChat reads the token for its
                    // header.
                    loginChat();
                    // The event is posted after the token and ids are stored, so subscribers that
                    // reload see the new login.
                    EventBus.getDefault().post(BurroEvent.event(BurroEvent.LOG_IN_OUT));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loginButton.setEnabled(true);
                // The default message is used when there is no network response, or when the body
                // is not JSON with error_description.
                String msg = "登录失败";
                if (error.networkResponse != null) {
                    try {
                        // The error body is decoded as UTF-8 and read for error_description.
                        msg = new JSONObject(new String(error.networkResponse.data, "UTF-8")).optString("error_description", msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("grant_type", "password");
                params.put("username", acc);
                params.put("password", pwd);
                return params;
            }
        };
        // The request is queued on the application's shared Volley queue, not on the activity's
        // antsQueue().
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    /**
     * Asks the server for this member's chat account, keeps it and signs into chat.
     */
    private void loginChat() {
        final UserService service = UserService.service(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.GET, Apis.API_BASE + Apis.API_CHAT_GET_HX_COUNT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // The chat user name is stored before the chat login. It is kept even if that
                    // login later fails, since the callbacks below ignore the result.
                    service.setHX(data.getString("userName"));
                    // The chat password comes from this reply and is passed straight to the
                    // client; it is not saved.
                    EMClient.getInstance().login(data.getString("userName"), data.getString("password"), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token saved during login goes in as a Bearer token. Calling this before
                // setToken would send a stale or empty one.
                headers.put("Authorization", "Bearer " + service.getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
