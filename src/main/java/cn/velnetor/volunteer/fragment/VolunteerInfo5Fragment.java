/*
 * Fifth form page, for service preferences, collected into the shared submitRecord. onClick sends
 * "serviceArea" to the area picker and four more keys to option pickers fed by the category
 * endpoint. collectDatas adds the record to the post.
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

/**
 * Fifth page, covering service preferences. Each row writes the record key passed in its own
 * branch.
 */
public class VolunteerInfo5Fragment  extends FormBaseFragment{
	@Gum(resId = R.id.linearLayout1)
	LinearLayout serviceAreaLinearLayout;
	@Gum(resId = R.id.textView1)
	TextView serviceArea;
	@Gum(resId = R.id.linearLayout2)
	LinearLayout specialityLinearLayout;
	@Gum(resId = R.id.textView2)
	TextView speciality;
	@Gum(resId = R.id.linearLayout3)
	LinearLayout serviceObjectLinearLayout;
	@Gum(resId = R.id.textView3)
	TextView serviceObject;
	@Gum(resId = R.id.linearLayout4)
	LinearLayout serviceTypeLinearLayout;
	@Gum(resId = R.id.textView4)
	TextView serviceType;
	@Gum(resId = R.id.linearLayout5)
	LinearLayout serviceTimeLinearLayout;
	@Gum(resId = R.id.textView5)
	TextView serviceTime;
	
	@Override
	public void onClick(View v) {
		// super.onClick runs for every tap before the row checks. A tap matching none of the five
		// rows gets nothing else.
		super.onClick(v);
		if(serviceAreaLinearLayout==v){
			openAreaPicker("serviceArea", serviceArea);
		}
		else if(specialityLinearLayout==v){
			// The category passed differs from the record key: "speciality" is filled from
			// "SpecialityType", and further down "serviceType" is filled from "ServiceMode".
			openOptionPicker("speciality", speciality	, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "SpecialityType"), "Value", "Key");
		}
		else if(serviceObjectLinearLayout==v){
			openOptionPicker("serviceObject", serviceObject, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ServiceObject"), "Value", "Key");
		}
		else if(serviceTypeLinearLayout==v){
			openOptionPicker("serviceType", serviceType, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ServiceMode"), "Value", "Key");
		}
		else if(serviceTimeLinearLayout==v){
			openOptionPicker("serviceTime", serviceTime, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ServiceTime"), "Value", "Key");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses layout activity_volunteer_data5 and leaves it unattached, because the fragment
		// framework adds the returned view.
		View view = inflater.inflate(R.layout.activity_volunteer_data5, container,false);
		return view;
	}

	@Override
	public boolean collectDatas(AntsFilePost antsFilePost) {
		// This page has no validation: the record is added and true is returned every time.
		antsFilePost.param(submitRecord);
		return true;
	}

}
