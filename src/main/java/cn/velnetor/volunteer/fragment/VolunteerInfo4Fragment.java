/*
 * Fourth form page, for education and languages. Five rows take free text through openEditDialog,
 * while "foreignLanguage" and "proficiency" use openOptionPicker backed by the category endpoint.
 * collectDatas adds the shared submitRecord to the post.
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

public class VolunteerInfo4Fragment extends FormBaseFragment{
	@Gum(resId = R.id.linearLayout1)
	LinearLayout xueliLinearLayout;
	@Gum(resId = R.id.textView1)
	TextView xueli;
	@Gum(resId = R.id.linearLayout2)
	LinearLayout graduateSchoolLinearLayout;
	@Gum(resId = R.id.textView2)
	TextView graduateSchool;	
	@Gum(resId = R.id.linearLayout3)
	LinearLayout leibieLinearLayout;
	@Gum(resId = R.id.textView3)
	TextView leibie;	
	@Gum(resId = R.id.linearLayout4)
	LinearLayout zhuanyeLinearLayout;
	@Gum(resId = R.id.textView4)
	TextView zhuanye;	
	@Gum(resId = R.id.linearLayout5)
	LinearLayout languages1LinearLayout;
	@Gum(resId = R.id.textView5)
	TextView languages1;	
	@Gum(resId = R.id.linearLayout6)
	LinearLayout languages2LinearLayout;
	@Gum(resId = R.id.textView6)
	TextView languages2;		
	@Gum(resId = R.id.linearLayout7)
	LinearLayout chengduLinearLayout;
	@Gum(resId = R.id.textView7)
	TextView chengdu;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Rows are told apart by reference equality against the bound layouts. The first matching
		// branch wins and the rest are skipped.
		if(xueliLinearLayout==v) {
			openEditDialog("highestEducation", xueli);
		}
		else if(graduateSchoolLinearLayout==v) {
			openEditDialog("schoolName", graduateSchool);
		}
		else if(leibieLinearLayout==v) {
			openEditDialog("subject", leibie);
		}
		else if(zhuanyeLinearLayout==v) {
			openEditDialog("major", zhuanye);
		}
		else if(languages1LinearLayout==v) {
			openEditDialog("chinaLanguage", languages1);
		}
		else if(languages2LinearLayout==v) {
			// Category "foreignLanguage" yields the query "category=foreignLanguage". The next
			// branch formats "ProficiencyType" into "category=ProficiencyType" under record key
			// "proficiency".
			openOptionPicker("foreignLanguage", languages2, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "foreignLanguage"), "Value", "Key");
		}
		else if(chengduLinearLayout==v) {
			openOptionPicker("proficiency", chengdu, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ProficiencyType"), "Value", "Key");
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to container, because the fragment framework attaches the
		// returned view itself.
		View view = inflater.inflate(R.layout.activity_volunteer_data4, container,false);
		return view;
	}

	@Override
	public boolean collectDatas(AntsFilePost antsFilePost) {
		// Returns true unconditionally, so this page never stops the submit flow.
		antsFilePost.param(submitRecord);
		return true;
	}
}
