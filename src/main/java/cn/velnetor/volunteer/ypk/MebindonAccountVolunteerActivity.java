package cn.velnetor.volunteer.ypk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telnonix.app.TelnonixToolbarActivity;
import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.gum.Gum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号绑定: whether a QQ and a WeChat account are bound to mine; binds the account typed (no QQ/WeChat SDK here).
 */
public class MebindonAccountVolunteerActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.bind_qq)
    TextView bind_qq;
    @Gum(resId = R.id.bind_wechat)
    TextView bind_wechat;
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
        if (!UserService.service(this).isLogin()) {
            UserService.service(this).toLogin();
            finish();
            return;
        }
        loadBindInfo();
    }

    private void loadBindInfo() {
        StringRequest request = new StringRequest(Request.Method.GET, Apis.API_Get_User_Bind_Info, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("resultCode") == 1) {
                        JSONObject data = object.getJSONObject("data");
                        bind_qq.setText(bindText(data, "QQ"));
                        bind_wechat.setText(bindText(data, "WX"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bind_qq_button || v == bind_wx_button) {
            bind(v == bind_qq_button ? "QQ" : "WX");
        }
    }

    private void bind(final String type) {
        StringRequest request = new StringRequest(Request.Method.POST, Apis.API_Bind_Third_Info, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean ok = object.getInt("resultCode") == 1;
                    TastyToast.makeText(getBaseContext(), object.getString("resultMessage"), TastyToast.LENGTH_SHORT, ok ? TastyToast.SUCCESS : TastyToast.ERROR);
                    if (ok) {
                        loadBindInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("ThirdLoginType", type.equals("QQ") ? "1" : "2");
                params.put(type + "OpenID", bind_open_id.getText().toString().trim());
                params.put(type + "NickName", bind_nick_name.getText().toString().trim());
                return params;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    /**
     * The type's OpenID tells whether it is bound, its NickName which account.
     */
    private static String bindText(JSONObject data, String type) {
        if (data.optString(type + "OpenID").isEmpty()) {
            return "未绑定";
        }
        return "已绑定 " + data.optString(type + "NickName");
    }
}
