package cn.velnetor.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
 * The courier (tracking) number of my claimed wish (extra "id"): shows the one saved and submits
 * a new one.
 */
public class CourierNumberActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.courier_number)
    EditText courier_number;
    @Gum(resId = R.id.courier_submit)
    Button courier_submit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_number);
        id = getIntent().getStringExtra("id");
        send(Request.Method.GET, Apis.API_GetCourierNumber + "?wishID=" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("resultCode") == 1) {
                        courier_number.setText(object.getJSONObject("data").optString("courierNumber"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == courier_submit) {
            final String number = courier_number.getText().toString().trim();
            if (Strings.isBlank(number)) {
                TastyToast.makeText(getBaseContext(), "请输入快递单号", Toast.LENGTH_SHORT, TastyToast.WARNING);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("wishID", id);
            params.put("courierNumber", number);
            send(Request.Method.POST, Apis.API_CourierNumber, new Response.Listener<String>() {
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
            }, params);
        }
    }

    private void send(int method, String path, Response.Listener<String> listener, final Map<String, String> params) {
        StringRequest request = new StringRequest(method, Apis.API_BASE + path, listener, null) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
