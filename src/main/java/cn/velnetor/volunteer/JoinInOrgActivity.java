/*
 * Lets the user apply to join a charity or volunteer group. onCreate reads the group name, id and
 * kind from the intent and maps the kind to a type code. It also fetches the user's basic info to
 * show the real name. Tapping submit posts the group id, type code and typed reason to the apply
 * endpoint; on success it opens the audit screen and closes this one.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.entity.UserBaseInfo;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinInOrgActivity extends TelnonixToolbarActivity {

    private static final String TAG = "JoinInOrgAct=====";
    @Gum(resId = R.id.edit_introduce)
    EditText edit_introduce;
    @Gum(resId = R.id.textView_name)
    TextView textView_name;
    @Gum(resId = R.id.textView_team)
    TextView textView_team;
    @Gum(resId = R.id.button_submit)
    Button button_submit;
    Intent intent;

    /**
     * Type code sent with the application: "02" when the type extra is "love", "01" for any other
     * value.
     */
    String Type = "";
    /**
     * Group id from the intent; the string concatenation turns a missing extra into the text
     * "null".
     */
    String ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in_org);
        // The keyboard is kept hidden when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        intent = getIntent();
        textView_team.setText(intent.getStringExtra("team"));
        ID = "" + intent.getStringExtra("ID");
        // The type extra must be present: equals is called on it, so a missing extra throws here.
        if (intent.getStringExtra("type").equals("love")) {
            Type = "02";
        } else {
            Type = "01";
        }
        Log.d(TAG, "onCreate: " + Type + ID);
        StringRequest request = new StringRequest(Request.Method.GET, Apis.API_BASE + "/api/UserInfo/BasicInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                UserBaseInfo bean = gson.fromJson(response, UserBaseInfo.class);
                // The real name is shown only when resultCode is 1; otherwise the name view keeps
                // its layout text.
                if (bean.getResultCode() == 1) {
                    textView_name.setText(bean.getData().getRealName());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            // Each request carries the stored token as a bearer Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return map;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == button_submit) {
            applyCharity();

        }
    }

    private void applyCharity() {
        StringRequest request = new StringRequest(Request.Method.POST, Apis.API_BASE + "/api/CharityInfoRelationShip/Apply", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                try {
                    JSONObject json = new JSONObject(response);


                    // resultCode is read as a string, so a numeric 0 or 1 in the JSON still
                    // matches; any other code shows nothing and the screen stays open.
                    if (json.getString("resultCode").equals("0")) {
                        TastyToast.makeText(getBaseContext(), json.getString("resultMessage"), Toast.LENGTH_SHORT, TastyToast.ERROR);
                    } else if (json.getString("resultCode").equals("1")) {
                        TastyToast.makeText(getBaseContext(), json.getString("resultMessage"), Toast.LENGTH_SHORT, TastyToast.SUCCESS);

                        // On success the audit screen opens and this one closes, so going back
                        // does not return to the filled form.
                        startActivity(new Intent(JoinInOrgActivity.this, DataAuditActivity.class));

                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, "onErrorResponse: " + error);
                TastyToast.makeText(getBaseContext(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + UserService.service(JoinInOrgActivity.this).getToken());
                return map;
            }

            // Parameters are built when Volley sends the request, so the reason is the field's
            // text at that moment, and the id and type are those set in onCreate.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("CharityID", ID);
                map.put("Type", Type);
                map.put("JoinReason", edit_introduce.getText().toString());
                return map;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }


}
