/*
 * Second step of member registration: collects a real name, an 18-character ID number, a gender
 * chosen from a server-supplied list and a region chosen from a bundled address file, then posts
 * them with the account, verification code and password handed over in the launching intent. The
 * two pickers write their choices into the fields gender and area, which submitInfo later reads,
 * so a gender must be picked before submitting while the region already has a preset. Gender
 * options come from a metadata request and region options from an AsyncTask that parses an asset
 * file. A successful registration returns the user to the login screen.
 */
package cn.velnetor.volunteer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.utils.AssetsUtils;
import cn.velnetor.volunteer.utils.CheckCardID;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.AddressPicker.City;
import cn.qqtheme.framework.picker.AddressPicker.County;
import cn.qqtheme.framework.picker.AddressPicker.OnAddressPickListener;
import cn.qqtheme.framework.picker.AddressPicker.Province;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Lang;

public class MemberRegNextActivity extends TelnonixToolbarActivity {
    private static final String TAG = "MemRegNextAct=====";
    /**
     * Region id sent as the Region parameter; it starts preset, so a user who never opens the
     * address picker still submits a region, and each address pick overwrites it. Being static, a
     * pick made here carries over into later instances of this activity.
     */
    public static String area = "370611002";
    @Gum(resId = R.id.reg_name)
    EditText reg_name;
    @Gum(resId = R.id.reg_num)
    EditText reg_num;
    @Gum(resId = R.id.tv_sex)
    TextView tv_sex;
    @Gum(resId = R.id.tv_add)
    TextView tv_add;
    @Gum(resId = R.id.reg_return)
    Button reg_return;
    @Gum(resId = R.id.reg_button)
    Button reg_button;
    @Gum(resId = R.id.rl_sex)
    RelativeLayout rl_sex;
    @Gum(resId = R.id.rl_address)
    RelativeLayout rl_address;
    @Gum(resId = R.id.textInputLayout1)
    TextInputLayout textInputLayout1;
    @Gum(resId = R.id.textInputLayout2)
    TextInputLayout textInputLayout2;
    /**
     * Launching intent, kept so getParams can read the Account, VerifyCode and Password extras
     * placed there by the previous step.
     */
    Intent intent;
    private ProgressDialog dialog;
    /**
     * Holds the Key of the chosen gender option, not the displayed Value; it stays empty until a
     * pick, which blocks submitInfo.
     */
    String gender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_reg_next);
        // The sex and address rows route their clicks to onClick below.
        rl_sex.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        intent = getIntent();
        // Display label for the preset area value, so the form shows a region before any pick.
        tv_add.setText("山东省-烟台市-福山区");
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Buttons are matched by instance and the rows by id; the checks are separate ifs, so a
        // view matching none gets only the base handling.
        if (reg_button == v) {
            submitInfo();
        }
        if (reg_return == v) {
            // Going back opens the login screen and finishes this one, discarding everything
            // entered.
            startActivity(new Intent(this, MemberLoginActivity.class));
            finish();
        }
        if (R.id.rl_sex == v.getId()) {
            Log.d(TAG, "onClick: rl_sex");
            // GenderType is the metadata category whose entries become the sex options.
            loadLabelOf(tv_sex, "GenderType");
        }
        if (R.id.rl_address == v.getId()) {
            Log.d(TAG, "onClick: rl_address");
            LoadArea(tv_add);
        }
    }

    private void loadLabelOf(final TextView textView, String cat) {
        final AntsGet antsGet = new AntsGet();
        // Cache lifetime of 1000 * 60 * 24 = 1,440,000 ms, that is 24 minutes.
        antsGet.setCacheTimeMillis(1000 * 60 * 24);
        antsGet.setUrl(String.format("/api/SimplemetaData/CategoryInfos?category=%s", cat));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record t) {
                // In the datas list each record's Value is the shown label and its Key is what
                // gets submitted; options[i] is built from records.get(i), keeping both in the
                // same order.
                final List<Record> records = t.getRecordList("datas");
                dumpData(records);
                String[] options = new String[records.size()];
                for (int i = 0; i < records.size(); i++) {
                    options[i] = records.get(i).getString("Value");
                }
                OptionPicker optionPicker = new OptionPicker(MemberRegNextActivity.this, options);
                optionPicker.setTextColor(getResources().getColor(R.color.burro_primary));
                optionPicker.setLineColor(getResources().getColor(R.color.burro_primary));
                // The picker title reuses the target view's hint, so that view is expected to
                // carry one.
                optionPicker.setTitleText(textView.getHint().toString());
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int selectedIndex, String option) {
                        textView.setText(option);
                        // selectedIndex indexes options, which mirrors records, so the Key looked
                        // up here belongs to the label just shown.
                        String value = records.get(selectedIndex).getString("Key");
                        Log.d(TAG, "onOptionPicked: " + value);
                        gender = value;
                    }
                });
                optionPicker.show();
            }

            private void dumpData(List<Record> records) {
                if (Lang.isEmpty(records)) {
                    return;
                }
            }

            @Override
            public void onRequestFailure(Request request, Throwable t) {
                // A failed request only logs; no picker appears and gender keeps its previous
                // value.
                Log.d(TAG, "onRequestFailure: " + t);
            }
        });

        antsGet.setAntsQueue(antsQueue());
        antsGet.request();
    }

    /**
     * 选择区域
     */
    protected void LoadArea(TextView textView) {
        // Three arguments preselect province, city and county in the picker; with no fourth and
        // fifth argument the key and picker title stay empty.
        new AddressInitTask(MemberRegNextActivity.this).execute("山东", "烟台", "福山");
    }

    /**
     * 获取区域信息
     */
    public class AddressInitTask extends AsyncTask<String, Void, ArrayList<Province>> {
        private Activity activity;
        private ProgressDialog dialog;
        private String selectedProvince = "";
        private String selectedCity = "";
        private String selectedCounty = "";
        private String selectedkey = "";
        private String textstr = "";
        private boolean hideCounty = false;

        public AddressInitTask(Activity activity) {
            this.activity = activity;
            // The progress dialog is shown as soon as the task is built, so construction must
            // happen on the UI thread; onPostExecute dismisses it.
            dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
        }

        public AddressInitTask(Activity activity, boolean hideCounty) {
            this.activity = activity;
            this.hideCounty = hideCounty;
            dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            if (params != null) {
                // The argument count decides how many of province, city, county, key and title are
                // filled, always in that order; a count outside one to five leaves all of them
                // empty.
                switch (params.length) {
                    case 1:
                        selectedProvince = params[0];
                        break;
                    case 2:
                        selectedProvince = params[0];
                        selectedCity = params[1];
                        break;
                    case 3:
                        selectedProvince = params[0];
                        selectedCity = params[1];
                        selectedCounty = params[2];
                        break;
                    case 4:
                        selectedProvince = params[0];
                        selectedCity = params[1];
                        selectedCounty = params[2];
                        selectedkey = params[3];
                        break;
                    case 5:
                        selectedProvince = params[0];
                        selectedCity = params[1];
                        selectedCounty = params[2];
                        selectedkey = params[3];
                        textstr = params[4];
                        break;
                }
            }
            ArrayList<Province> data = new ArrayList<>();
            // Any read or parse error is printed and leaves the list empty, which onPostExecute
            // turns into a failure toast instead of a picker.
            try {
                String json = AssetsUtils.readText(activity, "city.json");
                data.addAll(JSON.parseArray(json, Province.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            dialog.dismiss();
            // Only a non-empty province list opens the picker; zero entries means the asset could
            // not be loaded or parsed.
            if (result.size() > 0) {
                AddressPicker picker = new AddressPicker(activity, result);
                picker.setHideCounty(hideCounty);
                picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
                picker.setTextColor(activity.getResources().getColor(R.color.burro_primary));
                picker.setLineColor(activity.getResources().getColor(R.color.burro_primary));
                picker.setTitleText(textstr);
                picker.setOnAddressPickListener(new OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // When county is null the region falls back to the city's id and the label
                        // drops its third part, e.g. province-city instead of
                        // province-city-county.
                        if (county != null) {
                            area = county.getAreaId();
                            tv_add.setText(province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName());
                        } else {
                            area = city.getAreaId();
                            tv_add.setText(province.getAreaName() + "-" + city.getAreaName());
                        }
                    }

                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                    }
                });
                picker.show();
            } else {
                Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Validates in order, name, ID length, ID check, gender, area, and stops at the first failure,
     * marking it with a field error or a toast; only when all pass does it queue the POST.
     */
    private void submitInfo() {

        final String reg_name_str = reg_name.getEditableText().toString();
        final String reg_num_str = reg_num.getEditableText().toString();

        // Only names of two to four characters pass; a five-character name, for example, focuses
        // the name field and shows its error.
        if (reg_name_str.length() == 2 || reg_name_str.length() == 3 || reg_name_str.length() == 4) {

        } else {
            reg_name.requestFocus();
            textInputLayout1.setError("请输入正确的姓名.");
            return;
        }
        // Length is checked first, so CheckCardID.isIDCard only ever sees 18-character input.
        if (reg_num_str.length() != 18) {
            reg_num.requestFocus();
            textInputLayout2.setError("请输入正确的身份证号");
            return;
        }
        if (!CheckCardID.isIDCard(reg_num_str)) {
            reg_num.requestFocus();
            textInputLayout2.setError("请输入正确的身份证号");
            return;
        }
        if (gender.equals("")) {
            TastyToast.makeText(getBaseContext(), "请选择性别", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            return;
        }
        // area starts non-empty, so this stops submission only if a pick stored an empty id.
        if (area.equals("")) {
            TastyToast.makeText(getBaseContext(), "请选择所在区域", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            return;
        }

        String url = Apis.API_OAUTH + "/api/Account/RegisterComplete";
        // Volley POST whose form body comes from getParams and whose headers come from getHeaders.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // resultCode is compared as a string, so only "1" counts as success; a missing
                    // resultCode or resultMessage key throws JSONException and ends in the generic
                    // failure toast.
                    if (jsonObject.getString("resultCode").equals("1")) {
                        TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        Intent intent = new Intent(MemberRegNextActivity.this, MemberLoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TastyToast.makeText(getBaseContext(), "注册失败", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
                // Volley reports both connection failures and error HTTP statuses here, and both
                // get the same network message.
                TastyToast.makeText(getBaseContext(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Bearer token from UserService, fetched each time the headers are built.
                headers.put("Authorization", "Bearer " + UserService.service(MemberRegNextActivity.this).getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Name and IDNo are read again from the fields when the body is built rather than
                // reusing the strings validated above.
                params.put("Name", reg_name.getEditableText().toString());
                params.put("IDNo", reg_num.getEditableText().toString());
                params.put("Grende", gender);
                params.put("Region", area);
                params.put("RegType", "mobile");
                // These three values come from the launching intent's extras, which the previous
                // registration step must supply.
                params.put("Account", intent.getStringExtra("Account"));
                params.put("VerifyCode", intent.getStringExtra("VerifyCode"));
                params.put("Password", intent.getStringExtra("Password"));

                return params;
            }
        };

        // Sent through the application-wide Volley queue; the outcome arrives on the listeners
        // above.
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
