/*
 * Shows the first page of the volunteer profile form, with one tappable row and one value label
 * for each field. Each row opens the right editor from FormBaseFragment, which writes into the
 * paired TextView under a server field key: a text dialog, a date picker, an area picker, or an
 * option picker whose choices come from a metadata category URL. collectDatas then copies the
 * gathered submitRecord into the upload post.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.gum.Gum;

public class VolunteerInfo1Fragment extends FormBaseFragment {
    @Gum(resId = R.id.linearLayout1)
    LinearLayout nameLinearLayout;
    @Gum(resId = R.id.linearLayout2)
    LinearLayout birthdayLinearLayout;
    @Gum(resId = R.id.linearLayout3)
    LinearLayout genderLinearLayout;
    @Gum(resId = R.id.linearLayout5)
    LinearLayout minzuLinearLayout;
    @Gum(resId = R.id.linearLayout_jzqy)
    LinearLayout areaLinearLayout;
    @Gum(resId = R.id.linearLayout4_sj)
    LinearLayout phoneLinearLayout;
    @Gum(resId = R.id.linearLayout1_xl)
    LinearLayout xueliLinearLayout;
    @Gum(resId = R.id.linearLayout1_fw)
    LinearLayout fwLinearLayout;
    @Gum(resId = R.id.linearLayout2_tc)
    LinearLayout tcLinearLayout;

    /**
     * These labels show the value picked for each field and are handed to the editors to be
     * updated.
     */
    @Gum(resId = R.id.textView1)
    TextView name;
    @Gum(resId = R.id.textView2)
    TextView birthday;
    @Gum(resId = R.id.textView3)
    TextView gender;
    @Gum(resId = R.id.textView5)
    TextView minzu;
    @Gum(resId = R.id.textView_jzqy)
    TextView area;
    @Gum(resId = R.id.textView4_sj)
    TextView phone;
    @Gum(resId = R.id.textView1_xl)
    TextView xueli;
    @Gum(resId = R.id.textView1_fw)
    TextView fw;
    @Gum(resId = R.id.textView2_tc)
    TextView tc;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The layout is inflated with attachToRoot false, so the container only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.activity_volunteer_data1, container, false);
        return view;
    }

    @Override
    public boolean collectDatas(AntsFilePost post) {

        // All values collected by the editors are added to the post at once; returning true lets
        // the submission go ahead without any check here.
        post.param(submitRecord);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the row checks below then pick at most one editor, and each
        // branch returns after opening it.
        super.onClick(v);
        if (nameLinearLayout == v) {
            openEditDialog("name", name);
            return;
        }
        if (birthdayLinearLayout == v) {
            openDatePicker("birthday", birthday);
            return;
        }
        if (genderLinearLayout == v) {
            // The option list is fetched from the metadata URL for the named category, with
            // "Value" and "Key" passed as the field names of each option.
            openOptionPicker("gender", gender, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "GenderType"), "Value", "Key");
            return;
        }
        if (minzuLinearLayout == v) {
            openOptionPicker("nation", minzu, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "NationType"), "Value", "Key");
            return;
        }
        if (areaLinearLayout == v) {
            // Residence and service area use the same area picker under different field keys.
            openAreaPicker("residence", area);
            return;
        }
        if (phoneLinearLayout == v) {
            openEditDialog("mobile", phone);
            return;
        }
        if (xueliLinearLayout == v) {
            openOptionPicker("highestEducation", xueli, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "EducationBackground"), "Value", "Key");
            return;
        }
        if (fwLinearLayout == v) {
            openAreaPicker("serviceArea", fw);
            return;
        }

        // This is the last check, so no return is needed after it.
        if (tcLinearLayout == v) {
            openOptionPicker("speciality", tc, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "SpecialityType"), "Value", "Key");
        }

    }
}
