/*
 * Shows the signed-in volunteer's profile and lets each row be edited in place. loadInfo fetches
 * the details once in onCreate and fills the TextViews. Each row tap opens its own editor: a text
 * dialog, an option list, a date picker, an area picker, or the photo picker followed by a crop.
 * Text, option, date and area edits go through submit as a Volley PUT, and a refused or failed PUT
 * re-runs loadInfo to restore the rows. The avatar follows a separate two-step activity-result
 * chain, in which crop sets the shared `out` file before the upload reads it.
 */
package cn.velnetor.volunteer.ypk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.EditDialog;
import cn.velnetor.volunteer.ext.UserService;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.Request;
import com.telnonix.ants.TimeoutError;
import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Forms;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Lang;
import org.nutz.lang.Strings;


public class MepersonVolunteerActivity extends TelnonixToolbarActivity {
    private static final String TAG = "MepersonVolun=====";
    /**
     * Read only for the current year, which is the upper bound of the birthday picker.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Request code for the crop activity. onActivityResult treats this result as the finished
     * square avatar in `out`.
     */
    private static final int REQUEST_CODE_2 = 2;
    /**
     * The row layouts below are click targets registered in onCreate. The TextViews both display
     * server values and feed the editors: their hints become dialog titles and their texts become
     * defaults.
     */
    @Gum(resId = R.id.relativeLayout1)
    RelativeLayout headImageRelativeLayout;
    @Gum(resId = R.id.relativeLayout2)
    RelativeLayout nameRelativeLayout;
    @Gum(resId = R.id.relativeLayout3)
    RelativeLayout realNameRelativeLayout;
    @Gum(resId = R.id.relativeLayout4)
    RelativeLayout genderRelativeLayout;
    @Gum(resId = R.id.relativeLayout5)
    RelativeLayout birthdayRelativeLayout;
    @Gum(resId = R.id.relativeLayout_phone)
    RelativeLayout phoneRelativeLayout;
    @Gum(resId = R.id.relativeLayout6)
    RelativeLayout addressRelativeLayout;
    @Gum(resId = R.id.imageView1)
    ImageView headImageImageView;
    @Gum(resId = R.id.textView3)
    TextView nameTextView;
    @Gum(resId = R.id.textView5)
    TextView realNameTextView;
    @Gum(resId = R.id.textView7)
    TextView genderTextView;
    @Gum(resId = R.id.textView_phoneNumber)
    TextView phoneTextView;
    @Gum(resId = R.id.textView9)
    TextView birthdayTextView;
    @Gum(resId = R.id.textView11)
    TextView addressTextView;
    @Gum(resId = R.id.parent_card)
    Button parent_card;
    /**
     * Request code for the photo picker, whose result goes on to crop.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Cropped avatar file. crop assigns it before launching the crop activity, and the
     * REQUEST_CODE_2 branch of onActivityResult reads it, so that branch depends on crop having
     * run earlier in this instance.
     */
    File out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meperson_volunteer);

        // The activity itself is the listener for every row, so onClick dispatches by comparing
        // the clicked view with each field.
        headImageRelativeLayout.setOnClickListener(this);
        nameRelativeLayout.setOnClickListener(this);
        realNameRelativeLayout.setOnClickListener(this);
        genderRelativeLayout.setOnClickListener(this);
        birthdayRelativeLayout.setOnClickListener(this);
        phoneRelativeLayout.setOnClickListener(this);
        addressRelativeLayout.setOnClickListener(this);
        parent_card.setOnClickListener(this);
// The profile is fetched once per creation. Later edits update single rows, or call loadInfo again
// when the server refuses a change.
loadInfo();


    }

    /**
     * GETs the detailed user record and copies its fields into the rows. The request runs on the
     * activity's antsQueue and shows a PostProgress indicator while it waits.
     */
    private void loadInfo() {
        AntsGet antsGet = new AntsGet();
        // Refresh is set to true so the profile is read fresh, unlike the category and area lists,
        // which use a cache time.
        antsGet.setRefresh(true);
        antsGet.setUrl("/api/UserInfo/DetailedInfo");
        antsGet.setProgress(new PostProgress(this, null));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record response) {
                // The fields sit under the "data" object of the response. A missing object would
                // leave dumpData with nothing to read.
                Record record = response.getRecord("data");
                dumpData(record);

            }

            private void dumpData(Record record) {
                nameTextView.setText(record.getString("nickName"));
               realNameTextView.setText(record.getString("realName"));
                // The gender code arrives as a string: "0" shows 男, "1" shows 女, and any other
                // value shows 未知. getString must not return null here, or equals throws.
                String gender =  record.getString("gender");
                if(gender.equals("0")){
                    genderTextView.setText("男");
                }else if(gender.equals("1")){
                    genderTextView.setText("女");
                }else{
                    genderTextView.setText("未知");
                }
                birthdayTextView.setText(record.getString("birthday"));
                addressTextView.setText(record.getString("address"));
                phoneTextView.setText(record.getString("telephone"));
                // The avatar URL is loaded into the image view. The member avatar drawable is
                // passed as the placeholder resource.
                RecordViewHolder.injectGlideBitmapWithUrl(headImageImageView, record.getString("headImage"), R.drawable.ic_member_avatar);

            }

            @Override
            public void onRequestFailure(Request request, Throwable throwable) {
                // The timeout text is the default tip. It is shown only when the throwable is a
                // TimeoutError; other failures that are not "s401" show nothing.
                String tip="连接超时，请检查您的网络情况";
                if (throwable instanceof TimeoutError){
                    TastyToast.makeText(getBaseContext(), tip, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                // A failure message of "s401" means no logged-in session. The screen sends the
                // user to login and closes itself.
                if ("s401".equals(throwable.getMessage())) {
                    tip="当前用户不在线，请登录";
                    UserService userService = UserService.service(MepersonVolunteerActivity.this);
                    try {
                        // Any exception from toLogin or finish is swallowed, so the warning toast
                        // below is still shown.
                        userService.toLogin();
                        finish();
                    } catch (Exception e) {
                    }
                    TastyToast.makeText(getBaseContext(), tip, TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }

            }
        });
        antsGet.setAntsQueue(antsQueue());
        antsGet.request();

    }

    /**
     * The url parameter is a format string with one %s for the date. The birthdayTextView
     * parameter shadows the field; it is used for the immediate text and the hint, while submit is
     * given the field.
     */
    protected void openDatePicker(final String url, TextView birthdayTextView) {
        DatePicker datePicker = new DatePicker(this);
        datePicker.setLabel("-", "-", "");
        // Years range from 1900 to the current year. With a 2024 clock that means 1900 to 2024.
        datePicker.setRange(1900, calendar.get(Calendar.YEAR));
        // The picker opens on 1990-1-1 no matter what the row shows.
        datePicker.setSelectedItem(1990, 1, 1);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The date is built as year-month-day from the picker's strings, e.g. "1990",
                // "05", "12" become "1990-05-12". The same string is shown at once and then
                // submitted.
                String value = year + "-" + month + "-" + day;
                birthdayTextView.setText(value);
                // change=true makes submit write the value to the row again once the server
                // accepts it. postEvent=false means no MEMBER_BASIC event is posted.
                submit(url, value, false, MepersonVolunteerActivity.this.birthdayTextView, true);
            }
        });
        // The picker title comes from the row's hint, so the TextView must have a hint set or
        // toString fails.
        datePicker.setTitleText(birthdayTextView.getHint().toString());
        datePicker.setTextColor(getResources().getColor(R.color.burro_primary));
        datePicker.setLineColor(getResources().getColor(R.color.burro_primary));
        datePicker.show();
    }

    /**
     * Fetches the option list for a metadata category and opens a single-choice picker over it.
     * The Value strings are shown, and the matching Key is submitted.
     */
    private void loadLabelOf(final TextView textView, String cat) {
        AntsGet antsGet = new AntsGet();
        // 1,440,000 ms caches the category list for 24 minutes.
        antsGet.setCacheTimeMillis(1440000L);
        antsGet.setUrl(String.format("/api/SimplemetaData/CategoryInfos?category=%s", cat));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record response) {
                final List<Record> records = response.getRecordList("datas");
                dumpData(records);
                // Picker index i maps back to records.get(i), which lets onOptionPicked recover
                // the Key from selectedIndex.
                String[] options = new String[records.size()];
                for (int i = 0; i < records.size(); i++) {
                    options[i] = records.get(i).getString("Value");
                }
                OptionPicker optionPicker = new OptionPicker(MepersonVolunteerActivity.this, options);
                optionPicker.setTextColor(getResources().getColor(R.color.burro_primary));
                optionPicker.setLineColor(getResources().getColor(R.color.burro_primary));
                optionPicker.setTitleText(textView.getHint().toString());
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int selectedIndex, String option) {
                        textView.setText(option);
                        // The server receives the Key, not the displayed Value. change=false keeps
                        // the Value that setText already placed in the row.
                        String value = records.get(selectedIndex).getString("Key");
                        Log.d(TAG, "onOptionPicked: " + value);
                        // The gender update URL is used for any category passed in. In the shown
                        // code only "GenderType" is passed.
                        submit("/api/UserInfo/UpdateGender?value=%s", value, false, textView, false);

                    }
                });
                optionPicker.show();
            }

            // The empty check returns early and does nothing further. An empty list still reaches
            // the picker above as a zero-length option array.
            private void dumpData(List<Record> records) {
                if (Lang.isEmpty(records)) {
                    return;
                }
            }

            @Override
            public void onRequestFailure(Request request, Throwable throwable) {
            }
        });
        antsGet.setAntsQueue(antsQueue());
        antsGet.request();
    }

    /**
     * Handles taps on the registered rows. The first four rows form an if/else chain, and the
     * later checks are separate ifs; each view matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The picker is limited to one photo. Its result returns as REQUEST_CODE and is routed to
        // crop.
        if (headImageRelativeLayout == v) {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(1);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (nameRelativeLayout == v) {
            // Nickname and telephone changes post BurroEvent MEMBER_BASIC on success; real name changes do
            // not.
            openEditDialog(nameTextView, "/api/UserInfo/UpdateNickName?value=%s", true);
        } else if (realNameRelativeLayout == v) {
            openEditDialog(realNameTextView, "/api/UserInfo/UpdateRealName?value=%s", false);
        } else if (genderRelativeLayout == v) {
            loadLabelOf(genderTextView, "GenderType");
        }
        // The birthday row passes both the update URL and its own TextView.
        if (birthdayRelativeLayout == v) {
            openDatePicker("/api/UserInfo/UpdateBirthday?value=%s", birthdayTextView);
        }
        if (addressRelativeLayout == v) {
            LoadArea(addressTextView);
        }
        if (phoneRelativeLayout == v) {
            openEditDialog(phoneTextView, "/api/UserInfo/UpdateTelephone?value=%s", true);
        }
        // This only shows a success toast; no request is sent from this button.
        if (parent_card == v) {
            TastyToast.makeText(v.getContext(), "保存成功", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        }

    }


    /**
     * Loads the region tree and shows a three-level address picker. The picked names are joined
     * with "-" and the joined text is submitted as the address.
     */
    protected void LoadArea(final TextView textView) {
        AntsGet antsGet = new AntsGet();
        antsGet.setUrl("/api/SubjectMetaData/AllRInfo");
        antsGet.setCacheTimeMillis(1440000L);
        antsGet.setProgress(new PostProgress(this, null));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record response) {
                makeDatas(response);
            }

            @Override
            public void onRequestFailure(Request request, Throwable throwable) {

            }

           // Converts each top-level record into a Province, with Cities and Counties nested under
           // it. Each level is read from the same "Code", "Name" and "Provinces" keys.
           public void makeDatas(Record response) {
                List<Record> records = response.getRecordList("datas");
                ArrayList<AddressPicker.Province> provinces = new ArrayList<AddressPicker.Province>();
                for (Record record : records) {
                    AddressPicker.Province province = new AddressPicker.Province();
                    province.setAreaId(record.getString("Code"));
                    String name = record.getString("Name");
                    province.setAreaName(name);
                    List<Record> cityRecords = record.getRecordList("Provinces");
                    // A region with no sub-list still needs a city and a county for the
                    // three-column picker. Both are synthesized with the region's own code and
                    // name, e.g. a region "X" becomes X / X / X.
                    if (Lang.isEmpty(cityRecords)) {
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(record.getString("Code"));
                        city.setAreaName(name);
                        ArrayList<AddressPicker.City> cities = new ArrayList<>();
                        ArrayList<AddressPicker.County> counties = new ArrayList<>();
                        AddressPicker.County county = new AddressPicker.County();
                        county.setAreaId(record.getString("Code"));
                        county.setAreaName(name);
                        counties.add(county);
                        city.setCounties(counties);
                        cities.add(city);
                        province.setCities(cities);
                        provinces.add(province);
                        continue;
                    }
                    // For a normal region, each child record becomes a City, and each grandchild
                    // in the child's "Provinces" list becomes a County.
                    ArrayList<AddressPicker.City> cities = new ArrayList<>();
                    for (Record cityRecord : cityRecords) {
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(cityRecord.getString("Code"));
                        city.setAreaName(cityRecord.getString("Name"));
                        cities.add(city);
                        // The county list is read without an empty check, so every child record
                        // must carry a "Provinces" list.
                        List<Record> countyRecords = cityRecord.getRecordList("Provinces");
                        ArrayList<AddressPicker.County> counties = new ArrayList<>();
                        for (Record countyRecord : countyRecords) {
                            AddressPicker.County county = new AddressPicker.County();
                            county.setAreaId(countyRecord.getString("Code"));
                            county.setAreaName(countyRecord.getString("Name"));
                            counties.add(county);
                        }
                        city.setCounties(counties);
                    }
                    province.setCities(cities);
                    provinces.add(province);
                }

                // The picker is built only after the whole tree exists, so it opens only once the
                // response has arrived.
                AddressPicker picker = new AddressPicker(MepersonVolunteerActivity.this, provinces);
                picker.setTextColor(getResources().getColor(R.color.burro_primary));
                picker.setLineColor(getResources().getColor(R.color.burro_primary));
                picker.setTitleText(textView.getHint().toString());
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                    }

                    @Override
                    public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                        // A null province means nothing was picked, so nothing is shown or sent.
                        if (province != null) {
                            // city.getAreaName() is called without a null check. The county is
                            // appended only when present, giving "P-C" or "P-C-D".
                            String address = province.getAreaName() + "-" + city.getAreaName();
                            if (county != null) {
                                address += "-" + county.getAreaName();
                            }
                            textView.setText(address);
                            // Both branches submit the same joined text, and change=false because
                            // the row was already set above.
                            if (county != null) {
                                submit("/api/UserInfo/UpdateAddress?value=%s", address, false, textView, false);
                            } else {
                                submit("/api/UserInfo/UpdateAddress?value=%s", address, false, textView, false);
                            }
                        }

                    }
                });
                picker.show();
            }
        });
        antsGet.setAntsQueue(antsQueue());
        antsGet.request();

    }

    /**
     * Builds the same region tree as LoadArea, but joins names with spaces, preselects from the
     * current text, and submits an area id instead of names.
     */
    protected void openAreaPicker(final TextView textView) {
        AntsGet antsGet = new AntsGet();
        antsGet.setUrl("/api/SubjectMetaData/AllRInfo");
        antsGet.setCacheTimeMillis(1440000L);
        antsGet.setProgress(new PostProgress(this, null));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record response) {
                makeDatas(response);
            }

            @Override
            public void onRequestFailure(Request request, Throwable throwable) {

            }

            public void makeDatas(Record response) {
                List<Record> records = response.getRecordList("datas");
                ArrayList<AddressPicker.Province> provinces = new ArrayList<AddressPicker.Province>();
                for (Record record : records) {
                    AddressPicker.Province province = new AddressPicker.Province();
                    province.setAreaId(record.getString("Code"));
                    String name = record.getString("Name");
                    province.setAreaName(name);
                    List<Record> cityRecords = record.getRecordList("Provinces");
                    if (Lang.isEmpty(cityRecords)) {
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(record.getString("Code"));
                        city.setAreaName(name);
                        ArrayList<AddressPicker.City> cities = new ArrayList<>();
                        ArrayList<AddressPicker.County> counties = new ArrayList<>();
                        AddressPicker.County county = new AddressPicker.County();
                        county.setAreaId(record.getString("Code"));
                        county.setAreaName(name);
                        counties.add(county);
                        city.setCounties(counties);
                        cities.add(city);
                        province.setCities(cities);
                        provinces.add(province);
                        continue;
                    }
                    ArrayList<AddressPicker.City> cities = new ArrayList<>();
                    for (Record cityRecord : cityRecords) {
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(cityRecord.getString("Code"));
                        city.setAreaName(cityRecord.getString("Name"));
                        cities.add(city);
                        List<Record> countyRecords = cityRecord.getRecordList("Provinces");
                        ArrayList<AddressPicker.County> counties = new ArrayList<>();
                        for (Record countyRecord : countyRecords) {
                            AddressPicker.County county = new AddressPicker.County();
                            county.setAreaId(countyRecord.getString("Code"));
                            county.setAreaName(countyRecord.getString("Name"));
                            counties.add(county);
                        }
                        city.setCounties(counties);
                    }
                    province.setCities(cities);
                    provinces.add(province);
                }

                AddressPicker picker = new AddressPicker(MepersonVolunteerActivity.this, provinces);

                // The current row text is split on spaces to preselect the picker. This relies on
                // the format written by this picker's own callback.
                String currentText = textView.getText().toString();
                if (!Strings.isBlank(currentText)) {
                    String[] parts = currentText.split(" ");
                    // With two parts, e.g. "A B", the second part serves as both city and county.
                    // Otherwise parts[0..2] are used, so at least three parts are expected.
                    if(parts.length==2){
                        picker.setSelectedItem(parts[0], parts[1],parts[1]);
                    }else{
                        picker.setSelectedItem(parts[0], parts[1],parts[2]);
                    }


                }

                picker.setTextColor(getResources().getColor(R.color.burro_primary));
                picker.setLineColor(getResources().getColor(R.color.burro_primary));
                picker.setTitleText(textView.getHint().toString());

                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                    }

                    @Override
                    public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                        if (province != null) {
                            // Names are joined with single spaces so that the preselection split
                            // above can read them back.
                            String address = province.getAreaName() + " " + city.getAreaName();
                            if (county != null) {
                                address += " " + county.getAreaName();
                            }
                            textView.setText(address);
                            // The most specific picked level is submitted: the county's area id
                            // when present, otherwise the city's.
                            if (county != null) {
                                submit("/api/UserInfo/UpdateAddress?value=%s", county.getAreaId(), false, textView, false);
                            } else {
                                submit("/api/UserInfo/UpdateAddress?value=%s", city.getAreaId(), false, textView, false);
                            }
                        }

                    }
                });
                picker.show();
            }
        });
        antsGet.setAntsQueue(antsQueue());
        antsGet.request();
    }

    //处理图片上传
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two chained results. REQUEST_CODE carries the picked photo paths, and
        // REQUEST_CODE_2 signals that the crop activity has written `out`. Results other than
        // RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<String> photos = null;
            // The paths arrive under the "SELECTED_PHOTOS" extra. Only a list of exactly one path
            // goes on to cropping.
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (Lang.length(photos) == 1) {
                    crop(photos.get(0));
                }
            }
            // `out` was set by crop before that activity started, so this branch uploads the file
            // the cropper wrote.
            if (requestCode == REQUEST_CODE_2) {
                // The cropped file is shown right away, before the upload finishes. A failed
                // upload leaves it displayed and shows an alert.
                Glide.with(this).asDrawable().load(out).into(headImageImageView);
                AntsFilePost antspost = new AntsFilePost();
                antspost.setUrl("/api/UserInfo/UpdateAvatar");
                // The file is sent as a multipart part named "image".
                antspost.addFile("image", out.getAbsolutePath());
                antspost.setProgress(new PostProgress(this, null));
                antspost.setResponse(new BurroPostResponse() {
                    @Override
                    public void process(boolean success, String msg, Record data, Record bodyRecord) {
                        // The server's message is shown when present, otherwise a default success
                        // text. Subscribers are then told the profile changed.
                        if (success) {
                            TastyToast.makeText(getBaseContext(), Strings.isBlank(msg) ? "修改成功" : msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                            // BurroEvent MEMBER_BASIC tells subscribers the profile changed.
                            EventBus.getDefault().post(BurroEvent.event(BurroEvent.MEMBER_BASIC));
                        } else {
                            alert(msg);
                        }
                    }


                });
                antspost.setAntsQueue(antsQueue());
                antspost.request();
            }

        }

    }

    // 裁剪图片
    private void crop(String path) {
        // Starts the system crop action on the picked image. The result returns as REQUEST_CODE_2
        // and is written to a cache file.
        Intent in = new Intent("com.android.camera.action.CROP");
        try {
            // The extension is kept from the source path, e.g. "/sdcard/p/a.jpg" gives ".jpg" and
            // `out` becomes avata.jpg in the external cache dir. A path without "." makes
            // substring throw, which the catch below absorbs, so no crop starts.
            String suffix = path.substring(path.lastIndexOf("."), path.length());
            out = new File(getExternalCacheDir(), "avata" + suffix);
            in.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            in.putExtra("crop", "true");
            // Produces a 200×200 output. The aspect extras of 1 and 1 keep the crop square.
            in.putExtra("outputX", 200);
            in.putExtra("outputY", 200);
            in.putExtra("scale", true);
            in.putExtra("aspectX", 1);
            in.putExtra("aspectY", 1);
            in.putExtra("output", Uri.fromFile(out));
            // return-data=false asks for the image through the output Uri instead of the result
            // intent, which is why the upload reads `out`.
            in.putExtra("return-data", false);
            in.putExtra("noFaceDetection", true);
            startActivityForResult(in, REQUEST_CODE_2);
        } catch (Exception e) {
            // Any failure here, including no activity handling the crop action, is only printed,
            // and the avatar stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Opens a two-button text dialog prefilled from the row. The entry is validated, and submit is
     * called with change=true so the row updates only after the server accepts it.
     */
    private void openEditDialog(final TextView textView, final String formSubmitUrl, final boolean postEvent) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setOnBtnClickL(null, new OnBtnClickL() {
            @Override
            public void onBtnClick(BaseDialog<?> d) {
                String value = dialog.getEditText().getEditableText().toString();
                // Blank input, empty or whitespace only, shows a prompt and keeps the dialog open.
                if (Strings.isBlank(value)) {
                    TastyToast.makeText(getBaseContext(), "请输入", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                } else if (formSubmitUrl.equals("/api/UserInfo/UpdateTelephone?value=%s") && Forms.disValid(value, "^1[3-9]\\d{9}$")) {
                    TastyToast.makeText(getBaseContext(), "请输入正确的手机号", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                } else {

                    // The dialog is dismissed before the request is sent, so the progress and
                    // result toasts are not hidden behind it.
                    d.dismiss();
                    submit(formSubmitUrl, value, postEvent, textView, true);

                }
            }
        });
        dialog.titleTextColor(getResources().getColor(R.color.burro_primary));
        dialog.titleLineColor(getResources().getColor(R.color.burro_primary));
        // When the row still shows its hint text, e.g. the placeholder was never replaced, the
        // dialog opens empty instead of containing the placeholder.
        String content = "";
        String hint = textView.getHint().toString();
        String text = textView.getText().toString();
        if (!hint.equals(text)) {
            content = text;
        }
        dialog.content(content).title(hint).btnNum(2).btnText("取消", "确定").show();
    }
    /**
     * Sends the update through AntsPost. The formatted URL is URL-decoded, and success is judged
     * by BurroPostResponse; the reply handling mirrors submit.
     */
    private void submit_ants(String formSubmitUrl, final String value, final boolean postEvent, final TextView textView, final boolean change) {
        AntsPost antsPost = new AntsPost();
        // The raw value is substituted here without encoding, so the decode below acts on the
        // whole URL, including any %-sequences the value itself contains.
        String url = String.format(formSubmitUrl, value);
        try {
            antsPost.setUrl(URLDecoder.decode(url,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "submit: " + url);
        antsPost.setProgress(new PostProgress(this, "修改中...", null));
        antsPost.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record data, Record bodyRecord) {
                if (success) {
                    TastyToast.makeText(getBaseContext(), Strings.isBlank(msg) ? "修改成功" : msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // change decides whether the row is set to the submitted value. Callers that
                    // already updated the row pass false.
                    if (change) {
                        textView.setText(value);
                    }
                    if (postEvent) {
                        EventBus.getDefault().post(BurroEvent.event(BurroEvent.MEMBER_BASIC));
                    }
                } else {
                    alert(msg);
                }
            }

        });
        antsPost.setAntsQueue(antsQueue());
        antsPost.request();
    }
    /**
     * URL-encodes a string as UTF-8 for use in a query. An encoding exception returns the empty
     * string.
     */
    public static String getUTF8XMLString(String xml) {
        StringBuffer sb = new StringBuffer();
        sb.append(xml);
        String xmlUTF8="";
        try {
            // The string is round-tripped through UTF-8 bytes and the default charset, then
            // percent-encoded. For example "a b" becomes "a+b" and "张" becomes "%E5%BC%A0".
            xmlUTF8 = URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")), "UTF-8");
            System.out.println("utf-8 编码：" + xmlUTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;
    }
    /**
     * Sends the change as an HTTP PUT through Volley, with the encoded value in the query. A
     * resultCode of "1" counts as success; any other code shows resultMessage and a network error a
     * toast, and both reload the rows from the server. Empty responses show nothing.
     */
    private void submit(String formSubmitUrl, final String value, final boolean postEvent, final TextView textView, final boolean change) {

        // API_BASE is prepended, and the encoded value fills the single %s of the path format,
        // e.g. "/api/UserInfo/UpdateNickName?value=%s" with "a b" gives
        // "...UpdateNickName?value=a+b".
        String url = Apis.API_BASE+String.format(formSubmitUrl, getUTF8XMLString(value));
        Log.d(TAG, "submit: url  " +url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body is skipped entirely: no toast, no row change and no reload.
                if (!response.equals("")) {
                    Log.d(TAG, "onResponse: " + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // resultCode is compared as a string, so a numeric 1 in the JSON also
                        // matches after getString converts it.
                        if (object.getString("resultCode").equals("1")) {
                            TastyToast.makeText(getBaseContext(), "修改成功", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                            if (change) {
                                textView.setText(value);
                            }
                            if (postEvent) {
                                EventBus.getDefault().post(BurroEvent.event(BurroEvent.MEMBER_BASIC));
                            }
                        } else {
                            alert( object.getString("resultMessage"));
                            // The row already shows the refused value, so it is read back.
                            loadInfo();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a missing resultCode, is only printed, and the row
                        // keeps whatever it showed.
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error the row is reloaded from the server, because callers such as
                // the pickers set the new text before the request.
                TastyToast.makeText(getBaseContext(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                loadInfo();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Charset", "UTF-8");
                // The bearer token is read from UserService on each header build, so the current
                // session's token is sent.
                map.put("Authorization", "Bearer " + UserService.service(MepersonVolunteerActivity.this).getToken());
                return map;
            }
        };
        // The request goes on the application-wide Volley queue rather than the activity's
        // antsQueue, so the Ants progress indicator is not shown for it.
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
