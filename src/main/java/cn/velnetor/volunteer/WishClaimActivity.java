/*
 * Lets a logged-in user claim a wish, identified by the "ID" intent extra, by giving a recipient
 * name and phone number. onCreate starts two authorised Volley GETs: one fills the wish's name,
 * content, phone and address, and one prefills the form from the user's basic profile. The button
 * checks the form and asks for confirmation in a dialog; only after the user confirms does
 * positive send the claim as a POST, and on success the activity closes. Volley delivers each
 * response on the main thread after onCreate returns, so the views bound in initView are ready
 * even though initData is called before it.
 */
package cn.velnetor.volunteer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velnetor.volunteer.entity.UserBaseInfo;
import cn.velnetor.volunteer.entity.WishClaim;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Forms;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WishClaimActivity extends TelnonixToolbarActivity {
    private static final String TAG = "WishClaimAct=====";
    /**
     * Overwritten in onCreate by the "ID" extra; initData and positive both put it into their
     * query strings.
     */
    private String id = "";
    private TextView wish_name;
    private TextView wish_type;
    private TextView wish_phone;
    private TextView wish_address;
    private TextInputLayout textInputLayout1;
    private TextInputLayout textInputLayout2;
    private EditText editText1;
    private EditText editText2;

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_claim);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must be read before initData, which builds its URL from it.
        id = getIntent().getStringExtra("ID");
        initData();
        initView();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });
        initname();
    }

    /**
     * Prefills the name and phone fields from the user's profile when the server answers with
     * resultCode 1; any other result leaves the fields empty without a message. The user can still
     * edit the prefilled values, because checkAndSubmit reads the fields only when the button is
     * clicked.
     */
    private void initname() {
        String wishClaimApi = Apis.API_BASE + "/api/UserInfo/BasicInfo";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                wishClaimApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                UserBaseInfo userBaseInfo = gson.fromJson(response, UserBaseInfo.class);
                if (userBaseInfo.getResultCode() == 1) {
                    editText1.setText(userBaseInfo.getData().getRealName());
                    editText2.setText(userBaseInfo.getData().getTel());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String token = UserService.service(getBaseContext()).getToken();
                header.put("Authorization", "Bearer " + token);
                return header;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }

    /**
     * Checks the name first and the phone only after the name passes, so at most one field shows
     * an error at a time and clearing one error never hides the other.
     */
    private void checkAndSubmit() {
        final String realName = editText1.getEditableText().toString();
        final String phone = editText2.getEditableText().toString();

        // Length is counted in chars, so a two-character Chinese name passes while a
        // five-character one fails.
        if (realName.length() < 2 || realName.length() > 4) {
            editText1.requestFocus();
            textInputLayout1.setError("请输入真实姓名.");
        } else {
            textInputLayout1.setError(null);
            // Requires exactly 11 digits beginning with 1 and then 3–9: 13800138000 passes, while
            // 12800138000 fails on its second digit.
            if (!Forms.valid(phone, "^1[3-9]\\d{9}$")) {
                editText2.requestFocus();
                textInputLayout2.setError("请输入正确的手机号.");
            } else {
                textInputLayout2.setError(null);

                // The dialog cannot be dismissed by tapping outside it; "取消" only closes it, and
                // only "确定" sends the claim.
                new AlertDialog.Builder(this)
                        .setTitle("注意")
                        .setMessage("领取微心愿后，您可以在24小时内取消认领，超过24小时则不能取消认领，请尽快将微心愿物品以快" +
                                "递形式寄出，感谢您的大爱之举！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                positive(realName, phone);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Sends the claim with the wish id, name and phone all in the query string of a POST that has
     * no body.
     */
    private void positive(final String realName, final String phone) {
        // the name is free text, so it is encoded before going into the query string
        String encodedName;
        try {
            encodedName = URLEncoder.encode(realName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run.
            encodedName = realName;
        }
        String wishClaimApi = Apis.API_BASE + "/api/MicroWish/WishClaim?wishID=" + id + "&receiveName="
                + encodedName + "&receiveTel=" + phone;
        Log.d(TAG, "checkAndSubmit: " + wishClaimApi);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                wishClaimApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a numeric 1 into "1" as well, so the check works whether the
                    // server sends the code as a number or as a string.
                    if (jsonObject.getString("resultCode").equals("1")) {
                        TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        // The activity closes only on success; any other result shows the server's
                        // message and keeps the form open so the user can try again.
                        finish();
                    } else {
                        TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String token = UserService.service(getBaseContext()).getToken();
                header.put("Authorization", "Bearer " + token);
                return header;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }

    private void initView() {
        wish_name = (TextView) findViewById(R.id.wish_name);
        wish_type = (TextView) findViewById(R.id.wish_type);
        wish_phone = (TextView) findViewById(R.id.wish_phone);
        wish_address = (TextView) findViewById(R.id.wish_address);
        textInputLayout1 = (TextInputLayout) findViewById(R.id.textInputLayout1);
        textInputLayout2 = (TextInputLayout) findViewById(R.id.textInputLayout2);
        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        button = (Button) findViewById(R.id.wish_button);
    }

    private void initData() {
        // Builds the wish-details URL from the id read in onCreate.
        String wishClaimApi = Apis.API_BASE + "/api/MicroWish/WishData?wishID=" + id;
        Log.d(TAG, "initData: " + wishClaimApi);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, wishClaimApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                WishClaim wishClaim = gson.fromJson(response, WishClaim.class);
                // On resultCode 1 the four wish views are filled, with the phone and address given
                // their Chinese labels; any other code shows the server's resultMessage instead.
                if (wishClaim.getResultCode() == 1) {
                    wish_name.setText(wishClaim.getData().getName());
                    wish_type.setText(wishClaim.getData().getWishContent());
                    wish_phone.setText("联系电话：" + wishClaim.getData().getTel());
                    wish_address.setText("地址：" + wishClaim.getData().getAddress());
                } else {
                    TastyToast.makeText(getBaseContext(), wishClaim.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String token = UserService.service(getBaseContext()).getToken();
                header.put("Authorization", "Bearer " + token);
                return header;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }
}
