/*
 * Third form page, for work details. onClick maps each row to a record key: "duty" and "workYears"
 * are typed in through an edit dialog. Four other keys get an option picker whose choices come
 * from a category endpoint, with the category name formatted into the query string. collectDatas
 * adds submitRecord to the post and always succeeds.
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

public class VolunteerInfo3Fragment extends FormBaseFragment{
	@Gum(resId = R.id.linearLayout1)
	LinearLayout jiuyeLinearLayout;
	@Gum(resId = R.id.textView1)
	TextView jiuye;
	@Gum(resId = R.id.linearLayout2)
	LinearLayout zhiwuLinearLayout;
	@Gum(resId = R.id.textView2)
	TextView zhiwu;
	@Gum(resId = R.id.linearLayout3)
	LinearLayout zhichengLinearLayout;
	@Gum(resId = R.id.textView3)
	TextView zhicheng;
	@Gum(resId = R.id.linearLayout4)
	LinearLayout xingzhi1LinearLayout;
	@Gum(resId = R.id.textView4)
	TextView xingzhi1;
	@Gum(resId = R.id.linearLayout5)
	LinearLayout xingzhi2LinearLayout;
	@Gum(resId = R.id.textView5)
	TextView xingzhi2;
	@Gum(resId = R.id.linearLayout6)
	LinearLayout nianxianLinearLayout;
	@Gum(resId = R.id.textView6)
	TextView nianxian;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(jiuyeLinearLayout==v){
			// Example: formatting "WorkExperience" gives
			// "/api/SimplemetaData/CategoryInfos?category=WorkExperience". The record key
			// "workExperience" and the category differ in case, and every picker branch passes the
			// same "Value" and "Key" arguments.
			openOptionPicker("workExperience", jiuye	, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "WorkExperience"), "Value", "Key");
		}
		else if(zhiwuLinearLayout==v){
			openEditDialog("duty", zhiwu);
		}
		else if(zhichengLinearLayout==v){
			// Here the record key and the category are the same string, "jobTitle".
			openOptionPicker("jobTitle", zhicheng, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "jobTitle"), "Value", "Key");
		}
		else if(xingzhi1LinearLayout==v){
			openOptionPicker("industry", xingzhi1, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "IndustryCategory"), "Value", "Key");
		}
		else if(xingzhi2LinearLayout==v){
			openOptionPicker("workUnitNature", xingzhi2, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "OrganizationCharacter"), "Value", "Key");
		}
		else if(nianxianLinearLayout==v){
			openEditDialog("workYears", nianxian);
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_volunteer_data3, container,false);
		return view;
	}
	@Override
	public boolean collectDatas(AntsFilePost antsFilePost) {
		// Always returns true, since no field on this page is checked before submit.
		antsFilePost.param(submitRecord);
		return true;
	}
}
