/*
 * Shows a member's volunteer profile and lets the member edit and submit it for review. loadInfo
 * fetches the member's status with a bearer token and shows one of three panels by resultCode; for
 * status "1" it also fills the row texts and seeds the shared static submitRecord. Each row opens
 * an editor (text dialog, date picker, option picker fed by a metadata endpoint, or area picker
 * fed by a region tree) that shows readable text in the row's TextView and stores the value to
 * send in submitRecord under a field key. submit posts the whole record and, on success,
 * broadcasts MEMBER_Volunteer, which makes onEventMainThread reload the data. AddressInitTask is a
 * second way to pick an area, built from a bundled city.json asset.
 */
package cn.velnetor.volunteer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.entity.VolunteerInfo;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.EditDialog;
import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.utils.AssetsUtils;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

public class MemberVolunteerBaseActivity extends TelnonixToolbarActivity {
    private static final String TAG="MemVolBaseAct=====";

    @Gum(resId=R.id.linearLayout1)
    LinearLayout nameLinearLayout;
    @Gum(resId=R.id.linearLayout2)
    LinearLayout birthdayLinearLayout;
    @Gum(resId=R.id.linearLayout3)
    LinearLayout genderLinearLayout;
    @Gum(resId=R.id.linearLayout5)
    LinearLayout minzuLinearLayout;
    @Gum(resId=R.id.linearLayout_jzqy)
    LinearLayout areaLinearLayout;
    @Gum(resId=R.id.linearLayout4_sj)
    LinearLayout phoneLinearLayout;
    @Gum(resId=R.id.linearLayout1_xl)
    LinearLayout xueliLinearLayout;
    @Gum(resId=R.id.linearLayout1_fw)
    LinearLayout fwLinearLayout;
    @Gum(resId=R.id.linearLayout2_tc)
    LinearLayout tcLinearLayout;
    @Gum(resId=R.id.submit)
    Button submit;

    @Gum(resId=R.id.textView1)
    TextView name;
    @Gum(resId=R.id.textView2)
    TextView birthday;
    @Gum(resId=R.id.textView3)
    TextView gender;
    @Gum(resId=R.id.textView5)
    TextView minzu;
    @Gum(resId=R.id.textView_jzqy)
    TextView area;
    @Gum(resId=R.id.textView4_sj)
    TextView phone;
    @Gum(resId=R.id.textView1_xl)
    TextView xueli;
    @Gum(resId=R.id.textView1_fw)
    TextView fw;
    @Gum(resId=R.id.textView2_tc)
    TextView tc;
    @Gum(resId=R.id.button1)
    Button button1;

    @Gum(resId=R.id.linearLayout_ing)
    LinearLayout linearLayout2;
    @Gum(resId=R.id.linearLayout_no)
    LinearLayout linearLayout1;
    @Gum(resId=R.id.linearLayout_yes)
    LinearLayout linearLayout3;

    @Gum(resId=R.id.linearLayout_submit)
    LinearLayout linearLayout_submit;


    /**
     * Read once when the field is set up; openDatePicker takes the current year from it to cap the
     * picker's range.
     */
    private Calendar calendar= Calendar.getInstance();
    /**
     * Static and public, so one map is shared by every instance of this activity and by
     * AddressInitTask, and it outlives any one screen. loadInfo seeds it, each editor overwrites
     * one key, and submit sends all of it.
     */
    public static  Record submitRecord=new Record();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_data);
        // The request is asynchronous, so the response callback runs after the three setVisibility
        // calls below. The initial hidden state therefore holds until the status arrives.
        loadInfo();

        // Only the "no" panel (linearLayout1) keeps its layout visibility at start; loadInfo then
        // switches the panels for statuses 1, 2 and 3.
        linearLayout2.setVisibility( View.GONE );
        linearLayout3.setVisibility( View.GONE );
        linearLayout_submit.setVisibility( View.GONE );

        // Each row passes its submit key together with the TextView that shows the readable value.
        // The key must match a field name that UpdateVolunteerInfo reads from submitRecord.
        nameLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditDialog( "name", name );
            }
        });
        birthdayLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("birthday",birthday);
            }
        });
        genderLinearLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same metadata endpoint serves gender, nation, education and speciality, told
                // apart only by the category query value. In each case "Value" is shown and "Key"
                // is stored.
                openOptionPicker("gender",gender, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "GenderType"), "Value", "Key" );
            }
        } );
        minzuLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionPicker("nation", minzu, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "NationType"), "Value", "Key" );
            }
        });
        areaLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAreaPicker("residence", area );
            }
        });
        phoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditDialog("mobile",phone);
            }
        });
        xueliLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionPicker("highestEducation", xueli, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "EducationBackground"), "Value", "Key" );
            }
        });
        fwLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAreaPicker("serviceArea", fw );
            }
        });
        tcLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionPicker("speciality", tc, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "SpecialityType"), "Value", "Key" );
            }
        });
        // The form sends submitRecord as it stands. Rows never touched keep whatever loadInfo or
        // an earlier instance put there.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    submit( submit );
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( MemberVolunteerActivity.class );
            }
        });

    }

    @Override
    public void onEventMainThread(BurroEvent e) {
        // MEMBER_Volunteer is the code submit posts after a successful update, so any live instance reloads its
        // status and fields.
        if( e.getCode()==BurroEvent.MEMBER_Volunteer ){ // 重新加载
            loadInfo();
        }
    }

    /**
     * GET on BasicInfo. The outcome depends on resultCode: "1" shows the "yes" panel and the
     * submit row and fills the data, "2" shows the "ing" panel, and "3" shows the "no" panel. An
     * empty body, a missing or null resultCode, or any other code leaves the views unchanged.
     */
    private void loadInfo() {
        StringRequest stringRequest=new StringRequest( com.android.volley.Request.Method.GET,
                Apis.API_BASE + "/api/VolunteerInfo/BasicInfo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)  {
                        Log.d( TAG, "onResponse: "+response );
                        // An empty body is skipped before parsing, so it never reaches the
                        // JSONException handler.
                        if(!response.equals( "" )){
                            JSONObject jsonObject;
                            try {
                                jsonObject=new JSONObject( response );
                                if( !jsonObject.isNull( "resultCode" )){
                                    String result=jsonObject.getString( "resultCode" );
                                    //处理认证情况
                                    if(result.equals( "1" )){ //已认证
                                        // MEMBER_BASIC is posted before the layouts change and before
                                        // data is parsed. Listeners hear of status 1 even if a
                                        // later line in this branch throws.
                                        EventBus.getDefault().post( BurroEvent.event( BurroEvent.MEMBER_BASIC ) ); // 通知已认证
                                        linearLayout1.setVisibility( View.GONE );
                                        linearLayout2.setVisibility( View.GONE );
                                        linearLayout3.setVisibility( View.VISIBLE );
                                        linearLayout_submit.setVisibility( View.VISIBLE );
                                        Log.d( TAG, "onResponse: "+jsonObject.getString( "data" ) );
                                        Gson gson=new Gson();
                                        // The "data" value is read as a string and parsed again by
                                        // Gson into VolunteerInfo; the display names and the
                                        // stored codes both come from this one object.
                                        VolunteerInfo info=gson.fromJson( jsonObject.getString( "data" ), VolunteerInfo.class );
                                        name.setText( info.getName() );
                                        submitRecord.getMap().put( "name", info.getName() );
                                        birthday.setText( info.getBirthday() );
                                        submitRecord.getMap().put( "birthday", info.getBirthday() );
                                        gender.setText( info.getGenderName() );
                                        // Each row shows the *Name variant but stores the raw code
                                        // in submitRecord. Submitting without changes therefore
                                        // resends the codes the server sent.
                                        submitRecord.getMap().put( "gender", info.getGender() );
                                        minzu.setText( info.getNationName() );
                                        submitRecord.getMap().put( "nation", info.getNation() );
                                        area.setText( info.getResidenceName() );
                                        submitRecord.getMap().put( "residence", info.getResidence() );
                                        phone.setText( info.getMobile() );
                                        submitRecord.getMap().put( "mobile", info.getMobile() );
                                        xueli.setText( info.getHighestEducationName() );
                                        submitRecord.getMap().put( "highestEducation", info.getHighestEducation() );
                                        fw.setText( info.getServiceAreaName() );
                                        submitRecord.getMap().put( "serviceArea", info.getServiceArea() );
                                        tc.setText( info.getSpecialityName() );
                                        submitRecord.getMap().put( "speciality", info.getSpeciality() );
                                        // The certificate fields have no row on this screen.
                                        // Copying them here keeps them in the record, so submit
                                        // sends them back unchanged.
                                        submitRecord.getMap().put( "certificateType", info.getCertificateType() );
                                        submitRecord.getMap().put( "certificateNo", info.getCertificateNo() );
                                        submitRecord.getMap().put( "certificateUrl", info.getCertificateUrl() );
                                    }else if(result.equals( "2" )){ //认证中
                                        linearLayout1.setVisibility( View.GONE );
                                        linearLayout2.setVisibility( View.VISIBLE );
                                        linearLayout3.setVisibility( View.GONE );
                                        linearLayout_submit.setVisibility( View.GONE );
                                    }else if(result.equals( "3" )){ //未认证
                                        linearLayout1.setVisibility( View.VISIBLE );
                                        linearLayout2.setVisibility( View.GONE );
                                        linearLayout3.setVisibility( View.GONE );
                                        linearLayout_submit.setVisibility( View.GONE );
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Every Volley failure (network, timeout or HTTP error status) ends up here and shows
            // the same not-logged-in toast.
            @Override
            public void onErrorResponse(VolleyError error) {
                TastyToast.makeText(getBaseContext(),"当前用户不在线，请登录",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                if( UserService.service( getApplicationContext() ).getToken().equals( "" ) ){
                    String tips = "当前用户不在线，请登录";
                    UserService userService = UserService.service( MemberVolunteerBaseActivity.this );
                    // Any exception from toLogin or finish is swallowed, so the toast below is
                    // still scheduled.
                    try {
                        userService.toLogin();
                        MemberVolunteerBaseActivity.this.finish();
                    } catch (Exception e) {
                    }
                    // Headers are asked for on the queue's thread; a toast needs the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TastyToast.makeText( getBaseContext(),tips,TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                        }
                    });
                }else {
                    // The token is fetched again rather than reused from the check above, so the
                    // header holds whatever the service returns at this moment.
                    params.put("Authorization", "Bearer "+UserService.service(getApplicationContext()).getToken());
                }
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, which is why they can touch views
        // directly.
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }

    /**
     * Only forwards to the parent class; the rows use their own listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {
        super.onClick( v );

    }

    /**
     * Text editor for free-form fields. Confirming with blank or whitespace-only input shows a
     * warning and keeps the dialog open. Non-blank text is shown in the row and stored unchanged
     * under key.
     */
    protected void openEditDialog( final String key, final TextView textView ){
        Log.d( TAG, "openEditDialog: ");
        final EditDialog dialog = new EditDialog( this );
        // The first (cancel) button gets no listener, so it only closes the dialog and leaves the
        // row and submitRecord alone.
        dialog.setOnBtnClickL(
                null,
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick(BaseDialog<?> d) {
                        String text=dialog.getEditText().getEditableText().toString();
                        if(Strings.isBlank( text )){
                            TastyToast.makeText( getBaseContext(),"请输入",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                        }else{
                            d.dismiss();
                            textView.setText(text);
                            submitRecord.getMap().put(key,text);
                        }
                    }
                }
        );
        dialog.titleTextColor( getResources().getColor( R.color.burro_primary ) );
        dialog.titleLineColor( getResources().getColor( R.color.burro_primary ) );
        String content = "";
        // The hint doubles as the dialog title; a row with no hint would fail here on toString.
        String hint = textView.getHint().toString();
        String value = textView.getText().toString();
        // A row whose text still equals its hint counts as empty, so the dialog opens blank
        // instead of prefilled with the placeholder. Otherwise the current value is offered for
        // editing.
        if( !hint.equals( value ) ){
            content = value;
        }
        dialog.content( content )
                .title( hint )
                .btnNum( 2 )
                .btnText( "取消", "确定" )
                .show();
    }

    /**
     * Date rows store the same string they display, built by joining the picker's three parts with
     * "-".
     */
    protected void openDatePicker(final String key, final TextView textView){
        Log.d( TAG, "openDatePicker: " );
        DatePicker picker = new DatePicker( this );
        // Years run from 1900 to the year read from calendar, so future years cannot be picked.
        picker.setRange( 1900, calendar.get( Calendar.YEAR ) ); //可以设置区间
        // The picker opens on 1990-01-01 whatever the row currently shows.
        picker.setSelectedItem( 1990, 1, 1 );
        picker.setLabel( "-", "-", "" );
        picker.setOnDatePickListener( new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // For example, year "1985", month "07" and day "03" give "1985-07-03", which is
                // both shown and stored.
                String date = year + "-" + month + "-" + day;
                textView.setText(date);
                submitRecord.getMap().put(key,date);
            }
        } );
        picker.setTitleText( textView.getHint().toString() );
        picker.setTextColor( getResources().getColor( R.color.burro_primary ) );
        picker.setLineColor( getResources().getColor( R.color.burro_primary ) );
        picker.show();
    }

    /**
     * Fetches a list of records from api, shows the optionLabel field of each, and on a pick
     * stores the optionValue field of the record at the same index. For example, with records
     * [{Value:A, Key:1}, {Value:B, Key:2}], picking index 1 shows "B" and stores "2".
     */
    protected void openOptionPicker( final String key, final TextView textView, String api, final String optionLabel, final String optionValue ){
        Log.d( TAG, "openOptionPicker: " );
        AntsGet antsGet = new AntsGet();
        antsGet.setUrl( api );
        // Caching lets repeated opens within the cache window reuse the earlier response instead
        // of fetching again.
        antsGet.setCacheTimeMillis( 1440000L );
        antsGet.setProgress( new PostProgress( this, null ) );
        antsGet.setResponse( new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record t) {
                // entries is filled in the same order as records, which is what lets the picked
                // index find its record again in onOptionPicked.
                final List<Record>  records = t.getRecordList("datas");
                String[] entries = new String[records.size()];
                for (int i=0;i<records.size();i++ ){
                    entries[i] = records.get(i).getString( optionLabel );
                }
                OptionPicker picker = new OptionPicker( MemberVolunteerBaseActivity.this, entries );
                picker.setTextColor( getResources().getColor( R.color.burro_primary ) );
                picker.setLineColor( getResources().getColor( R.color.burro_primary ) );
                // One hint value gets the fixed title "证件类型"; every other row uses its own hint as
                // the title.
                if(textView.getHint().toString().equals( "内地居民身份证" )){
                    picker.setTitleText( "证件类型" );
                }else {
                    picker.setTitleText( textView.getHint().toString() );
                }
                picker.setOnOptionPickListener( new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        textView.setText(item);
                        final String value = records.get(index).getString(optionValue);
                        Log.d( TAG, "onOptionPicked: "+value );
                        submitRecord.getMap().put(key,value);
                    }
                } );
                picker.show();
            }
            // On failure no picker is shown and the row and submitRecord stay as they were.
            @Override
            public void onRequestFailure(Request request, Throwable error) {
            }
        } );
        antsGet.setAntsQueue( antsQueue() );
        antsGet.request();
    }

    /**
     * Loads the region tree and shows a three-level picker. The row shows "province city [county]"
     * and stores the county code, or the city code when no county is picked.
     */
    protected void openAreaPicker( final  String key, final TextView textView ){
        AntsGet antsGet = new AntsGet();
        // Unlike AddressInitTask, this tree comes from the server on each uncached open, not from
        // city.json.
        antsGet.setUrl( "/api/SubjectMetaData/AllRInfo" );
        antsGet.setCacheTimeMillis( 1440000L );
        antsGet.setProgress( new PostProgress( this, null ) );
        antsGet.setResponse( new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record t) {
                Log.d( TAG, "onRequestSuccess: " );
                makeDatas( t );
            }
            @Override
            public void onRequestFailure(Request request, Throwable error) {
                Log.d( TAG, "onRequestFailure: "+error );
            }
            // Turns the "datas" tree into AddressPicker.Province objects. A top-level record's
            // "Provinces" list holds its cities, and each city's "Provinces" list holds its
            // counties.
            public void makeDatas( Record t ) {
                final List<Record>  records=t.getRecordList("datas");
                Log.d( TAG, "makeDatas: " );
                ArrayList<AddressPicker.Province> datas = new ArrayList<>();
                for(Record provinceRecord:records){
                    AddressPicker.Province province = new AddressPicker.Province();
                    province.setAreaId(provinceRecord.getString("Code"));
                    String provinceName=provinceRecord.getString("Name");
                    province.setAreaName(provinceName);
                    // 如果是直辖市的话，需要赋予二级数组,市辖区
                    final List<Record> subProvinces=provinceRecord.getRecordList("Provinces");
                    // A top record with no children is wrapped as a province holding one city
                    // holding one county, all with the same code and name, so the picker still has
                    // three levels. For example, a record named "P" with code "11" shows "P P P"
                    // and stores "11".
                    if(Lang.isEmpty(subProvinces)){
                        // 直辖市
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(provinceRecord.getString("Code"));
                        city.setAreaName(provinceName);
                        ArrayList<AddressPicker.City> cities = new ArrayList<>();
                        ArrayList<AddressPicker.County> counties = new ArrayList<>();
                        AddressPicker.County county = new AddressPicker.County();
                        county.setAreaId(provinceRecord.getString("Code"));
                        county.setAreaName( provinceName );
                        counties.add(county);
                        city.setCounties(counties);
                        cities.add(city);
                        province.setCities(cities);
                        datas.add(province);
                        continue;
                    }
                    // 其他 正常二级
                    ArrayList<AddressPicker.City> cities = new ArrayList<>();
                    // Cities and counties keep server order; the picker sees them exactly as
                    // listed.
                    for(Record cityRecord:subProvinces){
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(cityRecord.getString("Code"));
                        city.setAreaName(cityRecord.getString("Name"));
                        cities.add(city);
                        final List<Record> subCities=cityRecord.getRecordList("Provinces");
                        ArrayList<AddressPicker.County> counties = new ArrayList<>();
                        for(Record cRecord:subCities){
                            AddressPicker.County county = new AddressPicker.County();
                            county.setAreaId(cRecord.getString("Code"));
                            county.setAreaName(cRecord.getString("Name"));
                            counties.add( county );
                        }
                        city.setCounties(counties);
                    }
                    province.setCities(cities);
                    datas.add(province);
                }

                Log.d( TAG, "makeDatas:2 " );
                AddressPicker picker = new AddressPicker( MemberVolunteerBaseActivity.this, datas );
                picker.setTextColor( getResources().getColor( R.color.burro_primary ) );
                picker.setLineColor( getResources().getColor( R.color.burro_primary ) );
                picker.setTitleText(textView.getHint().toString() );
                picker.setOnAddressPickListener( new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {

                    }

                    @Override
                    public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                        if( province!=null ){
                            // city.getAreaName() is read without a null check, so this branch
                            // expects a city whenever a province is given.
                            String text = province.getAreaName()+" "+city.getAreaName();
                            if( county!=null ){
                                text  += " "+county.getAreaName();
                            }
                            textView.setText(text);
                            // The stored code is the deepest level picked, which is the county in
                            // the one-level case from makeDatas, so it equals the top record's
                            // code.
                            if( county!=null ){
                                submitRecord.getMap().put(key,county.getAreaId());
                            }
                            else{
                                submitRecord.getMap().put(key,city.getAreaId());
                            }

                            for (int j = 0; j < 10; j++) {
                            }
                        }
                    }
                } );
                picker.show();
            }

        } );
        antsGet.setAntsQueue( antsQueue() );
        antsGet.request();
    }



    /**
     * Posts submitRecord to UpdateVolunteerInfo. The button is handed to PostProgress along with
     * the activity.
     */
    private void submit( View btnSubmit ) {
        Log.d( TAG, "submit: " );
        AntsPost antsPost = new AntsPost();
        antsPost.setUrl( "/api/VolunteerInfo/UpdateVolunteerInfo" );
        antsPost.setProgress( new PostProgress( this, btnSubmit ) );
        // The whole shared map is sent, including values seeded by loadInfo and the certificate
        // fields with no row on screen.
        antsPost.param(submitRecord);
        antsPost.setResponse( new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record data, Record body) {
                if (success) {
                    // A success carrying a non-blank message shows no alert. The activity still
                    // posts MEMBER_Volunteer and finishes.
                    if (Strings.isBlank( msg )) {
                        alert( "提交成功，请等待审核" );
                    }
                    // Posting MEMBER_Volunteer before finish lets other instances reload the new status.
                    EventBus.getDefault().post( BurroEvent.event( BurroEvent.MEMBER_Volunteer ) );
                    finish();
                } else {
                    // On failure the server message is shown and the activity stays open with
                    // submitRecord unchanged, so the member can edit and submit again.
                    alert( msg );
                }

            }
        } );
        antsPost.setAntsQueue( antsQueue() );
        antsPost.request();
    }


    /**
     * Builds an AddressPicker from the bundled city.json on a background thread, preselects the
     * given names, and on a pick stores a code in submitRecord under selectedkey. It does not set
     * any row's text.
     */
    public  class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>> {

        private Activity activity;
        private ProgressDialog dialog;
        /**
         * All five strings default to "" and are set only by doInBackground from its params.
         */
        private String selectedProvince = "";
        private String selectedCity = "";
        private String selectedCounty = "";
        private String selectedkey = "";
        private String textstr = "";//标题
        /**
         * Passed to setHideCounty when the picker is built.
         */
        private boolean hideCounty = false;//是否只选择二级

        /**
         * The progress dialog is shown as soon as the task is built, before execute is called, and
         * is dismissed in onPostExecute.
         */
        public AddressInitTask(Activity activity) {
            this.activity = activity;
            // The last two arguments make the dialog indeterminate and cancelable.
            dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
        }

        /**
         * Same as the one-argument constructor, except that it also sets hideCounty.
         */
        public AddressInitTask(Activity activity, boolean hideCounty) {
            this.activity = activity;
            this.hideCounty = hideCounty;
            dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
        }

        @Override
        protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
            if (params != null) {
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
            // A failed read or parse is only logged, so the result is an empty list, or a partly
            // filled one if addAll already ran.
            ArrayList<AddressPicker.Province> data = new ArrayList<>();
            try {
                String json = AssetsUtils.readText(activity, "city.json");
                data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
            dialog.dismiss();

            // An empty list means city.json could not be read or held no provinces; a toast is
            // shown instead of a picker.
            if (result.size() > 0) {
                AddressPicker picker = new AddressPicker(activity, result);
                picker.setHideCounty(hideCounty);
                // The names from doInBackground choose the starting position; with the defaults of
                // "" all three are empty strings.
                picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
                picker.setTextColor( activity.getResources().getColor( R.color.burro_primary ) );
                picker.setLineColor( activity.getResources().getColor( R.color.burro_primary ) );
                picker.setTitleText(textstr);
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {

                    }

                    @Override
                    public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                        if (county != null) {
                            submitRecord.getMap().put(selectedkey,county.getAreaId());
                        }
                        else{
                            submitRecord.getMap().put(selectedkey,city.getAreaId());
                        }


                    }
                });
                picker.show();
            } else {
                Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
