/*
 * Edits an existing volunteer activity or publishes a new one. onCreate wires the click handlers
 * and, when the IS_EDIT extra is "1", loadInfo fetches the activity and fills the form. Each
 * picker writes its choice to the visible button and puts the request value into submitRecord, the
 * one map that is later posted whole. The place comes from the static BurroEvent fields: the area
 * button opens the map screen, and onResume copies BurroEvent's address and coordinates into the
 * form each time the screen comes back. checkAndSubmit posts nothing until those are set, then
 * posts to the publish or modification endpoint depending on isEdit.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

public class HuodongEditActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.editText1)
    EditText titleEditText;
    @Gum(resId = R.id.editText3)
    Button activityTypeIDEditText;
    @Gum(resId = R.id.editText4)
    Button startTimeEditText;
    @Gum(resId = R.id.editText5)
    Button endTimeEditText;
    @Gum(resId = R.id.editText6)
    Button registrationDeadlineEditText;
    @Gum(resId = R.id.editText7)
    EditText neededPeopleNumberEditText;
    @Gum(resId = R.id.editText8)
    Button serveModeIDEditText;
    @Gum(resId = R.id.editText9)
    EditText planServeNumberText;
    @Gum(resId = R.id.editText10)
    EditText serveObjectText;
    @Gum(resId = R.id.editText11)
    Button areaEditText;
    @Gum(resId = R.id.editText13)
    EditText volunteerSafeguardEditText;
    @Gum(resId = R.id.editText14)
    EditText descriptionEditText;
    @Gum(resId = R.id.button1)
    Button submintBtn;

    /**
     * Request parameters gathered by the pickers, loadInfo, onResume and checkAndSubmit, keyed by
     * server field name and sent in one call. A key set by a picker survives unless a later step
     * writes the same key.
     */
    Record submitRecord;
    public static final String IS_EDIT = "_is_edit";
    /**
     * True only when the launching intent's IS_EDIT extra is the string "1"; any other value, or
     * no extra, means a new activity is being published.
     */
    boolean isEdit = false;
    /**
     * Id of the activity being edited, read from getDataFromStr in loadInfo; it stays empty when
     * publishing.
     */
    String ID = "";
    private static final String TAG="HuodongEditAct=====";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_edit);
        // Calling equals on the literal needs no null check, because a missing extra gives null
        // and so false.
        isEdit = "1".equals(getIntent().getStringExtra(IS_EDIT));
        submitRecord = new Record();
        // Address is in the map from the start, empty until loadInfo or onResume sets it.
        submitRecord.getMap().put("Address","");
        areaEditText.setHint("请在地图上选择活动开展区域");
        activityTypeIDEditText.setOnClickListener(this);
        areaEditText.setOnClickListener(this);
        startTimeEditText.setOnClickListener(this);
        endTimeEditText.setOnClickListener(this);
        serveModeIDEditText.setOnClickListener(this);
        registrationDeadlineEditText.setOnClickListener(this);
        submintBtn.setOnClickListener(this);
        // Only the edit path loads server data; a new activity starts with empty fields.
        if (isEdit) {
            loadInfo();
        }
    }

    /**
     * Takes the activity id from getDataFromStr and requests the details through the activity's
     * queue. On success it fills every field, the BurroEvent place and the id keys in
     * submitRecord.
     */
    private void loadInfo() {
        Record r = getDataFromStr();
        ID = r.getString("id");
        AntsGet g = new AntsGet();
        g.setUrl("/api/Activity/ActivityInfo");
        g.param("activityId", r.getString("id"));
        g.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record result) {
                // The payload is a JSON string under "data" that is parsed again with org.json.
                // getString throws when a key is absent, so one missing key stops the filling at
                // that point and leaves the remaining fields as they were, with only a stack
                // trace.
                String data = result.getString("data");
                try {
                    JSONObject j = new JSONObject(data);
                    titleEditText.setText(j.getString("title"));
                    activityTypeIDEditText.setText(j.getString("activityType"));
                    startTimeEditText.setText(j.getString("startTime"));
                    endTimeEditText.setText(j.getString("endTime"));
                    registrationDeadlineEditText.setText(j.getString("registrationDeadline"));
                    neededPeopleNumberEditText.setText(j.getString("neededPeopleNumber"));
                    serveModeIDEditText.setText(j.getString("activityServeMode"));
                    planServeNumberText.setText(j.getString("planServeNumber"));
                    serveObjectText.setText(j.getString("serveObject"));
                    areaEditText.setText(j.getString("address"));
                    // Keeps the shared BurroEvent place in step with the loaded one, because
                    // onResume and checkAndSubmit read those statics, not the field.
                    BurroEvent.addr=j.getString("address");
                    BurroEvent.JD=j.getString("jd");
                    BurroEvent.WD=j.getString("wd");
                    volunteerSafeguardEditText.setText(j.getString("volunteerSafeguard"));
                    descriptionEditText.setText(j.getString("description"));
                    submitRecord.getMap().put("Address",j.getString("address"));

                    // The buttons show the type and mode names, while the map holds their ids
                    // under the same keys openOptionPicker uses, so an edit that changes neither
                    // still submits ids.
                    submitRecord.getMap().put("ServeModeID", j.getString("serveModeID"));
                    submitRecord.getMap().put("ActivityTypeId", j.getString("activityTypeID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(Request request, Throwable caught) {
                // The toast shows the throwable's string form, and the form keeps its empty
                // fields.
                TastyToast.makeText(HuodongEditActivity.this.getBaseContext(), caught + "", Toast.LENGTH_SHORT, TastyToast.ERROR);

            }
        });
        g.setAntsQueue(antsQueue());
        g.request();
        if (isEdit) {
            // Id is set outside the response callback, from the id read at the start, so the post
            // goes to the modification endpoint with the existing activity's id.
            submitRecord.getMap().put("Id", ID);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity. Each picker gets the submitRecord key it fills and the
        // button that shows the choice.
        if (v == activityTypeIDEditText) {
            // The wheel shows each entry's "Value", and the map stores its "Key", so the user sees
            // a name while the id is submitted.
            openOptionPicker("ActivityTypeId",activityTypeIDEditText, "/api/Activity/ActivityClassification", "Value", "Key");
        } else if (v == serveModeIDEditText) {
            openOptionPicker("ServeModeID",serveModeIDEditText, "/api/Activity/ActivityServeMode", "Value", "Key");
        } else if (v == areaEditText) {
            // The place is read back from BurroEvent in onResume once this screen returns.
            startActivity(new Intent(this, MyBaiduMapActivity.class));
        } else if (v == startTimeEditText) {
            openDateTimePicker("StartTime",startTimeEditText);
        } else if (v == endTimeEditText) {
            openDateTimePicker("EndTime",endTimeEditText);
        } else if (v == registrationDeadlineEditText) {
            openDateTimePicker("RegistrationDeadline",registrationDeadlineEditText);
        } else if (v == submintBtn) {
            checkAndSubmit();
        }
    }

    /**
     * Checks the place, copies the text fields into submitRecord and posts it; the screen closes
     * only on a successful response.
     */
    private void checkAndSubmit() {
        // The post runs only if JD and WD both differ from these fixed strings and addr is not
        // empty. If either coordinate matches its string, or the address is empty, an info toast
        // asks for an area and nothing is sent.
        if(!BurroEvent.JD.equals("121.999999")&&!BurroEvent.WD.equals("37.999999")&&!BurroEvent.addr.isEmpty()) {
            submitRecord.getMap().put("JD", BurroEvent.JD);
            submitRecord.getMap().put("WD", BurroEvent.WD);
            submitRecord.getMap().put("Title", titleEditText.getText().toString());

            submitRecord.getMap().put("NeededPeopleNumber", neededPeopleNumberEditText.getText().toString());
            submitRecord.getMap().put("PlanServeNumber", planServeNumberText.getText().toString());
            submitRecord.getMap().put("ServeObject", serveObjectText.getText().toString());
            // The address comes from the area button text, which onResume or loadInfo filled from
            // BurroEvent.addr.
            submitRecord.getMap().put("Address", areaEditText.getText().toString());
            submitRecord.getMap().put("VolunteerSafeguard", volunteerSafeguardEditText.getText().toString());
            submitRecord.getMap().put("Description", descriptionEditText.getText().toString());

            // These put each button's CharSequence text in place of the Chinese-labelled string
            // the date-time picker stored, so the request carries the displayed "year-month-day
            // hour:minute" form.
            submitRecord.getMap().put("StartTime", startTimeEditText.getText());
            submitRecord.getMap().put("EndTime", endTimeEditText.getText());
            submitRecord.getMap().put("RegistrationDeadline", registrationDeadlineEditText.getText());
            AntsPost p = new AntsPost();
            // Only the endpoint depends on isEdit; the same map is sent either way, and it holds
            // Id only when editing.
            if (isEdit) {
                p.setUrl("/api/Activity/ModificationActivity");
            } else {
                p.setUrl("/api/Activity/PublishActivity");
            }

            p.param(submitRecord);
            p.setProgress(new PostProgress(this, submintBtn));
            p.setResponse(new BurroPostResponse() {
                @Override
                public void process(boolean success, String msg, Record body, Record header) {
                    // On success, a blank server message is replaced by the default notice before
                    // the toast, and the screen finishes. On failure, the message goes to an alert
                    // and the form stays open for another attempt.
                    if (success) {
                        if (Strings.isBlank(msg)) {
                            msg = "提交成功，请等待审核";
                        }
                        TastyToast.makeText(HuodongEditActivity.this.getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.SUCCESS);
                        HuodongEditActivity.this.finish();
                    } else {
                        HuodongEditActivity.this.alert(msg);
                    }
                }
            });
            p.setAntsQueue(antsQueue());
            p.request();
        }else {
            TastyToast.makeText(getBaseContext(), "请选择活动展开区域", Toast.LENGTH_SHORT, TastyToast.INFO);
        }

    }

    /**
     * Chains a date picker into a time picker. The button shows date and time with a space between
     * them, while the map gets them joined with no space; hour 09 and minute 30, for example, add
     * "09时30分" straight after the "日".
     */
    private void openDatePicker(final String key ,final TextView textView) {
        DatePicker picker = new DatePicker(this);
        picker.setLabel("-", "-", "");
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(final String year, final String month, final String day) {
                final String value = year + "年" + month + "月" + day + "日";
                TimePicker picker2 = new TimePicker(HuodongEditActivity.this);
                picker2.setTextColor(getResources().getColor(R.color.burro_primary));
                picker2.setLineColor(getResources().getColor(R.color.burro_primary));
                picker2.setTitleText(textView.getHint().toString());
                picker2.setLabel(":", "");
                picker2.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(final String hour, final String minute) {
                        final String value_t = hour + "时" + minute + "分";
                        textView.setText(value + " " + value_t);
                        submitRecord.getMap().put(key, value + value_t);
                        Log.d(TAG, "onTimePicked: "+value+" "+value_t);
                    }
                });
                picker2.show();
            }
        });
        picker.setTitleText(textView.getHint().toString());
        picker.setTextColor(getResources().getColor(R.color.burro_primary));
        picker.setLineColor(getResources().getColor(R.color.burro_primary));
        picker.show();
    }

    /**
     * Set once when the activity is created, so every date-time picker opened later starts from
     * that moment, not from the time it is opened.
     */
    private Calendar calendar = Calendar.getInstance();
private void openDateTimePicker(final String key ,final TextView textView){
    DateTimePicker picker = new DateTimePicker(this, 3);
    picker.setTitleText(textView.getHint().toString());

    picker.setTextColor(getResources().getColor(R.color.burro_primary));
    picker.setLineColor(getResources().getColor(R.color.burro_primary));
    // Only the current year and the next one can be chosen.
    picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);//年份范围
    // Calendar months count from 0, hence the +1. Minutes are fixed at 0, so at 14:37 the picker
    // opens on the captured day at 14:00.
    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), 0);
    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
        @Override
        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
            // The button gets the dashed form, and the map gets the Chinese-labelled form under
            // key. For the three time keys, checkAndSubmit later replaces that value with the
            // button text.
            textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            submitRecord.getMap().put(key, year + "年" + month + "月" + day + "日 " + hour + "时" + minute + "分");
        }
    });
    picker.show();
}
    /**
     * Fetches the options from url and builds the wheel from each record's optionLabel. On a pick,
     * it shows the label and stores that same record's optionValue under key.
     */
    private void openOptionPicker(final String key ,final TextView textView, String url, final String optionLabel, final String optionValue
    ) {
        AntsGet g = new AntsGet();
        g.setUrl(url);
        // The cache time is 1440000 ms, which is 24 minutes.
        g.setCacheTimeMillis(1440000);
        g.setProgress(new PostProgress(this, null));
        g.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, final Record t) {

                // An empty "datas" list gives a picker with no labels.
                final List<Record> records = t.getRecordList("datas");
                // Labels keep the list order, so the picked index maps back to the same record in
                // records.
                String[] labels = new String[records.size()];
                for (int i = 0; i < records.size(); i++) {
                    labels[i] = records.get(i).getString(optionLabel);
                }
                OptionPicker picker = new OptionPicker(HuodongEditActivity.this, labels);
                picker.setTextColor(getResources().getColor(R.color.burro_primary));
                picker.setLineColor(getResources().getColor(R.color.burro_primary));
                picker.setTitleText(textView.getHint().toString());
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int selectedIndex, String item) {
                        textView.setText(item);
                        String value = records.get(selectedIndex).getString(optionValue);
                        submitRecord.getMap().put(key, value);
                    }
                });
                picker.show();
            }

            @Override
            public void onRequestFailure(Request request, Throwable caught) {

            }
        });
        g.setAntsQueue(antsQueue());
        g.request();
    }

    /**
     * Last choice from the address picker, read by makeAddr; scounty can be null, and makeAddr
     * then falls back to the city.
     */
    private AddressPicker.Province sprovince;
    private AddressPicker.City scity;
    private AddressPicker.County scounty;

    /**
     * Loads the region tree from the metadata endpoint and passes the response to makeDatas, which
     * builds and shows the picker.
     */
    private void openAreaPicker() {
        AntsGet g = new AntsGet();
        g.setUrl("/api/SubjectMetaData/AllRInfo");
        g.setCacheTimeMillis(1440000);
        g.setProgress(new PostProgress(this, null));
        g.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record t) {
                makeDatas(t);
            }

            @Override
            public void onRequestFailure(Request request, Throwable caught) {

            }
        });
        g.setAntsQueue(antsQueue());
        g.request();
    }

    /**
     * Turns the three-level region tree, with each level's children under "Provinces", into
     * AddressPicker provinces, cities and counties. It then shows the picker, preselected from the
     * current area text.
     */
    private void makeDatas(Record t) {
        List<Record> records = t.getRecordList("datas");

        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        for (Record r : records) {
            AddressPicker.Province province = new AddressPicker.Province();
            province.setAreaId(r.getString("Code"));
            String pname = r.getString("Name");
            province.setAreaName(pname);

            List<Record> cits = r.getRecordList("Provinces");
            // A top-level entry with no children is padded with one city and one county that carry
            // its own code and name, so all three wheels have an entry. An entry coded C and named
            // N becomes N / N / N, all coded C.
            if (Lang.isEmpty(cits)) {
                AddressPicker.City city = new AddressPicker.City();
                city.setAreaId(r.getString("Code"));
                city.setAreaName(pname);
                ArrayList<AddressPicker.City> cities = new ArrayList<>();
                ArrayList<AddressPicker.County> counties = new ArrayList<>();
                AddressPicker.County county = new AddressPicker.County();
                county.setAreaId(r.getString("Code"));
                county.setAreaName(pname);
                counties.add(county);
                city.setCounties(counties);

                cities.add(city);
                province.setCities(cities);
                data.add(province);
                continue;
            }

            ArrayList<AddressPicker.City> cities = new ArrayList<>();
            for (Record cit : cits) {

                AddressPicker.City city = new AddressPicker.City();
                city.setAreaId(cit.getString("Code"));
                city.setAreaName(cit.getString("Name"));
                cities.add(city);

                List<Record> cons = cit.getRecordList("Provinces");

                ArrayList<AddressPicker.County> counties = new ArrayList<>();
                for (Record con : cons) {
                    AddressPicker.County county = new AddressPicker.County();
                    county.setAreaId(con.getString("Code"));
                    county.setAreaName(con.getString("Name"));
                    counties.add(county);
                }
                city.setCounties(counties);

            }
            province.setCities(cities);
            data.add(province);
        }
        AddressPicker picker = new AddressPicker(this, data);

        // The current text is split on spaces to preselect the wheels. Two parts reuse the second
        // part as the county name, so "A B" selects A, B, B; otherwise the first three parts are
        // used.
        String text=areaEditText.getText().toString();
        if(!Strings.isBlank(text)){
            String[] parts=text.split(" ");
            if(parts.length==2){
                picker.setSelectedItem(parts[0], parts[1], parts[1]);
            }else {
                picker.setSelectedItem(parts[0], parts[1], parts[2]);
            }
        }
        picker.setTextColor(getResources().getColor(R.color.burro_primary));
        picker.setLineColor(getResources().getColor(R.color.burro_primary));
        picker.setTitleText(areaEditText.getHint().toString());
        picker.setOnAddressPickListener (new AddressPicker.OnAddressPickListener() {

            @Override
            public void onAddressPicked(String s, String s1, String s2) {

            }

            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                // The picked objects are kept for makeAddr, which builds the area text and the
                // Area id from them.
                sprovince = province;
                scity = city;
                scounty = county;
                makeAddr();
            }
        });
        picker.show();
    }

    /**
     * Writes "province city", or "province city county", to the area button. Area gets the most
     * specific id: the county's when a county is set, otherwise the city's.
     */
    private void makeAddr() {
        if (sprovince != null) {
            String tString = sprovince.getAreaName() + " " + scity.getAreaName();
            if (scounty != null) {
                tString = tString + " " + scounty.getAreaName();
            }
            areaEditText.setText(tString);

            if (scounty != null) {
                submitRecord.getMap().put("Area", scounty.getAreaId());
            } else {
                submitRecord.getMap().put("Area", scity.getAreaId());
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        areaEditText.setText(BurroEvent.addr);
        submitRecord.getMap().put("Address", BurroEvent.addr);
        submitRecord.getMap().put("JD",BurroEvent.JD);
        submitRecord.getMap().put("WD",BurroEvent.WD);
        Log.d(TAG, "onResume: "+BurroEvent.addr+" "+BurroEvent.JD+" "+BurroEvent.WD);
    }
}
