package cn.velnetor.volunteer.ypk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Strings;

/**
 * 意见和建议: sends the text typed as website feedback.
 */
public class MeopinionsSuggestionsVolunteerActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.suggestion_content)
    EditText suggestion_content;
    @Gum(resId = R.id.suggestion_submit)
    Button suggestion_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meopinions_suggestions_volunteer);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != suggestion_submit) {
            return;
        }
        final String content = suggestion_content.getText().toString().trim();
        if (Strings.isBlank(content)) {
            TastyToast.makeText(getBaseContext(), "请输入您的意见和建议", Toast.LENGTH_SHORT, TastyToast.WARNING);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Apis.API_BASE + Apis.API_SUGGESTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean ok = object.getInt("resultCode") == 1;
                    TastyToast.makeText(getBaseContext(), object.getString("resultMessage"), Toast.LENGTH_SHORT, ok ? TastyToast.SUCCESS : TastyToast.ERROR);
                    if (ok) {
                        finish();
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
                params.put("Content", content);
                return params;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
