/*
 * Backs form screens where each field is filled through a dialog or picker and an image can be
 * picked and cropped, collecting the answers for a later upload. Text, date, option and area
 * choices are written into submitRecord's map under the caller's key, while the bound view shows
 * the readable text. Images go from the photo picker to a crop activity and end as a file path in
 * uploads under the key given to openImagePicker. That flow shares out, step and stepKey across
 * two activity results, and saved state carries them through re-creation. Subclasses move the
 * collected data into a file post in collectDatas.
 */
package cn.velnetor.volunteer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.EditDialog;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixFragment;
import com.telnonix.app.tool.PostProgress;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

public abstract class FormBaseFragment extends TelnonixFragment {

    /**
     * Request codes tell the two activity results apart: 1 is the photo picker's return and 2 is
     * the crop's return.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE_2 = 2;
    private final String TAG = "FormBaseFragment=====";
    /**
     * Target file of the crop that is in progress; crop sets it and the crop result reads it back.
     */
    File out;
    protected ImageView step;
    protected String stepKey;
    protected boolean isEdit = false;
    /**
     * Field values chosen in the dialogs and pickers, keyed by the key each open* method receives;
     * collectDatas can read them from here.
     */
    protected Record submitRecord = new Record();
    /**
     * Cropped image paths keyed by stepKey; it is emptied on every binding, so each bound view
     * starts with no pending images.
     */
    protected Map<String, String> uploads = new HashMap<>();
    /**
     * Incremented before every crop so each crop writes a new cache file, e.g. avata1.jpg and then
     * avata2.jpg.
     */
    int count = 0;
    /**
     * While this stays 57, crops come out portrait at 200x280; any other value gives landscape
     * 344x216 (see crop).
     */
    int scaleType = 57;
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void onBinded(View bindView) {
        super.onBinded(bindView);
        // Only a LinearLayout root routes its clicks to this fragment.
        if (bindView instanceof LinearLayout) {
            bindView.setOnClickListener(this);
        }
        this.uploads.clear();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A crop still in front keeps its output file and target when this fragment is re-created.
        if (out != null && step != null) {
            outState.putString("out", out.getAbsolutePath());
            outState.putString("stepKey", stepKey);
            outState.putInt("step", step.getId());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The "out" key is present only if out and step were both set when state was saved, so the
        // other two keys can be read with it.
        if (savedInstanceState != null && savedInstanceState.containsKey("out")) {
            out = new File(savedInstanceState.getString("out"));
            stepKey = savedInstanceState.getString("stepKey");
            // The image view is found again by its id, so the restored view must contain a view
            // with that id.
            step = (ImageView) getView().findViewById(savedInstanceState.getInt("step"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<String> photos = null;
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Exactly one selected path starts a crop; any other count, including no result
                // data, does nothing.
                if (Lang.length(photos) == 1) {
                    String path = photos.get(0);
                    crop(path);
                }
            }
            if (requestCode == REQUEST_CODE_2) {
                // The crop result is read from the file in out, not from the returned intent. It
                // relies on out, step and stepKey set by openImagePicker and crop, or restored
                // after a re-creation. A second crop for the same key replaces the earlier path in
                // uploads.
                Glide.with(this).asDrawable().load(new File(out.getAbsolutePath())).into(step);
                Log.d(TAG, "onActivityResult: " + out.getAbsolutePath());
                uploads.put(stepKey, out.getAbsolutePath());
            }
        }

    }

    /**
     * Sends the picked image to an external crop activity that writes into a new cache file, with
     * the result arriving under request code 2.
     */
    private void crop(String path) {
        // Cleared first so a failed setup leaves no file from an earlier crop in out.
        out = null;
        count++;
        Intent in = new Intent("com.android.camera.action.CROP");
        try {
            // The suffix runs from the last dot to the end, e.g. "/x/pic.jpg" gives ".jpg". A path
            // with no dot makes substring throw, which the catch below swallows, so no crop starts
            // and out stays null.
            String suffix = path.substring(path.lastIndexOf("."), path.length());
            out = new File(getActivity().getExternalCacheDir(), "avata" + count + suffix);
            Log.d(TAG, "crop: " + out);
            in.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            in.putExtra("crop", "true");
            in.putExtra("scale", true);
            // Each size pair matches its aspect: 200/280 reduces to 5:7, and 344/216 divided by 8
            // gives 43:27.
            if (scaleType == 57) {
                in.putExtra("outputX", 200);
                in.putExtra("outputY", 280);
                in.putExtra("aspectX", 5);
                in.putExtra("aspectY", 7);
            } else {
                in.putExtra("outputX", 344);
                in.putExtra("outputY", 216);
                in.putExtra("aspectX", 43);
                in.putExtra("aspectY", 27);
            }
            // The crop writes to this file URI, and onActivityResult loads the image from out
            // rather than from the returned data.
            in.putExtra("output", Uri.fromFile(out));
            in.putExtra("return-data", true);
            in.putExtra("noFaceDetection", true);
            startActivityForResult(in, REQUEST_CODE_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that subclasses may override to fill the form from an existing record.
     */
    public void loadDatas(Record info) {
    }

    /**
     * Records which view and key the coming image belongs to, then asks the picker for a single
     * photo. The rest of the flow runs in onActivityResult and crop.
     */
    protected void openImagePicker(String key, ImageView imageView) {
        this.step = imageView;
        this.stepKey = key;
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens a text dialog for one field; confirming a non-blank value shows it in textView and
     * stores it under key.
     */
    protected void openEditDialog(String key, TextView textView) {
        EditDialog dialog = new EditDialog(getActivity());
        // The first button gets no listener, and the second confirms. Blank input shows a warning
        // and keeps the dialog open.
        dialog.setOnBtnClickL(null, new OnBtnClickL() {
            @Override
            public void onBtnClick(BaseDialog<?> d) {
                String value = dialog.getEditText().getEditableText().toString();
                if (Strings.isBlank(value)) {
                    TastyToast.makeText(getActivity(), "请输入", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                } else {
                    d.dismiss();
                    textView.setText(value);
                    submitRecord.getMap().put(key, value);
                }
            }
        });
        dialog.titleTextColor(getResources().getColor(R.color.burro_primary));
        dialog.titleLineColor(getResources().getColor(R.color.burro_primary));
        // The hint counts as an empty field: the dialog is prefilled with the current text only
        // when that text differs from the hint, and the hint also serves as the title.
        String content = "";
        String hint = textView.getHint().toString();
        String text = textView.getText().toString();
        if (!hint.equals(text)) {
            content = text;
        }
        dialog.content(content)
                .title(hint)
                .btnNum(2)
                .btnText("取消", "确定")
                .show();
    }

    /**
     * Shows a date picker titled by the field's hint and stores the picked date as text under key.
     */
    protected void openDatePicker(final String key, TextView textView) {
        DatePicker datePicker = new DatePicker(getActivity());
        datePicker.setLabel("-", "-", "");
        // Years run from 1900 to the current year, and the picker opens at 1990-1-1.
        datePicker.setRange(1900, calendar.get(Calendar.YEAR));
        datePicker.setSelectedItem(1990, 1, 1);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with hyphens, and the same
                // string goes to the view and to the map.
                String value = year + "-" + month + "-" + day;
                textView.setText(value);
                submitRecord.getMap().put(key, value);
            }
        });
        datePicker.setTitleText(textView.getHint().toString());
        datePicker.setTextColor(getResources().getColor(R.color.burro_primary));
        datePicker.setLineColor(getResources().getColor(R.color.burro_primary));
        datePicker.show();
    }

    /**
     * Loads a list from api and lets the user pick one entry: each entry's optionLabel field is
     * shown, and its optionValue field is stored under key.
     */
    protected void openOptionPicker(final String key, final TextView textView, String api, final String optionLabel, final String optionValue) {
        final AntsGet antsGet = new AntsGet();
        antsGet.setUrl(api);
        // 24*60*1000 ms is 1,440,000 ms, a 24-minute cache.
        antsGet.setCacheTimeMillis(24 * 60 * 1000);
        antsGet.setProgress(new PostProgress(getActivity(), null));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record t) {
                // options[i] and records[i] share an index, which lets selectedIndex below find
                // the record behind the chosen label.
                final List<Record> records = t.getRecordList("datas");
                String[] options = new String[records.size()];
                for (int i = 0; i < records.size(); i++) {
                    options[i] = records.get(i).getString(optionLabel);
                }
                final OptionPicker optionPicker = new OptionPicker(getActivity(), options);
                optionPicker.setTextColor(getResources().getColor(R.color.burro_primary));
                optionPicker.setLineColor(getResources().getColor(R.color.burro_primary));
                // The title is replaced only when the hint equals that one fixed text; any other
                // hint is used as the title.
                if (textView.getHint().toString().equals("内地居民身份证")) {
                    optionPicker.setTitleText("证件类型");
                } else {
                    optionPicker.setTitleText(textView.getHint().toString());
                }
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int selectedIndex, String option) {
                        textView.setText(option);
                        // The view shows the label, but the map gets the entry's optionValue
                        // field, which can differ from what is displayed.
                        String value = records.get(selectedIndex).getString(optionValue);
                        Log.d(TAG, "onOptionPicked: " + value);
                        submitRecord.getMap().put(key, value);
                    }
                });
                optionPicker.show();
            }

            @Override
            public void onRequestFailure(Request request, Throwable t) {

            }
        });
        // The request runs on this fragment's queue and shows a progress while it loads.
        antsGet.setAntsQueue(antsQueue());
        antsGet.request();
    }


    /**
     * Loads the area tree and shows a three-level address picker. The stored value is the area id
     * of the deepest chosen level.
     */
    protected void openAreaPicker(String key, TextView textView) {
        AntsGet antsGet = new AntsGet();
        antsGet.setUrl("/api/SubjectMetaData/AllRInfo");
        antsGet.setCacheTimeMillis(24 * 60 * 1000);
        antsGet.setProgress(new PostProgress(getActivity(), null));
        antsGet.setResponse(new JsonResponse() {
            @Override
            public void onRequestSuccess(Request request, Record t) {
                makeDatas(t);
            }

            @Override
            public void onRequestFailure(Request request, Throwable t) {

            }

            // Turns "datas" into provinces, cities and counties. Each level's Code becomes an area
            // id and its Name the area name, and nested lists sit under the key "Provinces" at
            // both levels below.
            public void makeDatas(Record t) {
                List<Record> records = t.getRecordList("datas");
                ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();
                for (Record record : records) {
                    AddressPicker.Province province = new AddressPicker.Province();
                    province.setAreaId(record.getString("Code"));
                    String name = record.getString("Name");
                    province.setAreaName(name);

                    List<Record> records2 = record.getRecordList("Provinces");
                    if (Lang.isEmpty(records2)) {
                        // No sub-areas: the area itself serves as its own city and county
                        AddressPicker.City city = new AddressPicker.City();
                        city.setAreaId(record.getString("Code"));
                        city.setAreaName(name);
                        ArrayList<AddressPicker.City> data2 = new ArrayList<>();
                        ArrayList<AddressPicker.County> data3 = new ArrayList<>();
                        AddressPicker.County county = new AddressPicker.County();
                        county.setAreaId(record.getString("Code"));
                        county.setAreaName(name);
                        data3.add(county);
                        city.setCounties(data3);
                        data2.add(city);
                        province.setCities(data2);
                        data.add(province);
                    } else {
                        ArrayList<AddressPicker.City> data2 = new ArrayList<AddressPicker.City>();
                        for (Record record2 : records2) {
                            AddressPicker.City city = new AddressPicker.City();
                            city.setAreaId(record2.getString("Code"));
                            city.setAreaName(record2.getString("Name"));
                            data2.add(city);

                            // The city's counties come from the same "Provinces" key one level
                            // deeper.
                            List<Record> records3 = record2.getRecordList("Provinces");
                            ArrayList<AddressPicker.County> data3 = new ArrayList<AddressPicker.County>();

                            for (Record record3 : records3) {
                                AddressPicker.County county = new AddressPicker.County();
                                county.setAreaId(record3.getString("Code"));
                                county.setAreaName(record3.getString("Name"));
                                data3.add(county);
                            }

                            city.setCounties(data3);
                        }
                        province.setCities(data2);
                        data.add(province);
                    }
                }

                AddressPicker picker = new AddressPicker(getActivity(), data);
                // Preselects from the current text, split on spaces as the listener writes it. For
                // example, "A B" selects A, B, B and "A B C" selects A, B, C.
                String str = textView.getText().toString();
                if (!Strings.isBlank(str)) {
                    String[] parts = str.split(" ");
                    if (parts.length == 2) {
                        picker.setSelectedItem(parts[0], parts[1], parts[1]);
                    } else {
                        picker.setSelectedItem(parts[0], parts[1], parts[2]);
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
                        // The text is "province city", with " county" appended when a county is
                        // present. The map gets the county's id, or the city's id when there is no
                        // county.
                        if (province != null) {
                            String tString = province.getAreaName() + " " + city.getAreaName();
                            if (county != null) {
                                tString += " " + county.getAreaName();
                            }
                            textView.setText(tString);
                            if (county != null) {
                                submitRecord.getMap().put(key, county.getAreaId());
                            } else {
                                submitRecord.getMap().put(key, city.getAreaId());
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
     * Subclasses put the collected form data into the given file post and return a boolean result.
     */
    public abstract boolean collectDatas(AntsFilePost antsFilePost);
}
