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
 * branch, whatever the view fields are called.
 */
public class VolunteerInfo5Fragment  extends FormBaseFragment{
	@Gum(resId = R.id.linearLayout1)
	LinearLayout nameLinearLayout;
	@Gum(resId = R.id.textView1)
	TextView name;
	@Gum(resId = R.id.linearLayout2)
	LinearLayout birthdayLinearLayout;
	@Gum(resId = R.id.textView2)
	TextView birthday;
	@Gum(resId = R.id.linearLayout3)
	LinearLayout genderLinearLayout;
	@Gum(resId = R.id.textView3)
	TextView gender;
	@Gum(resId = R.id.linearLayout4)
	LinearLayout guojiLinearLayout;
	@Gum(resId = R.id.textView4)
	TextView guoji;
	@Gum(resId = R.id.linearLayout5)
	LinearLayout minzuLinearLayout;
	@Gum(resId = R.id.textView5)
	TextView minzu;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(nameLinearLayout==v){
			// Service area uses the area picker. The other rows load server categories.
			openAreaPicker("serviceArea", name);
		}
		else if(birthdayLinearLayout==v){
			openOptionPicker("speciality", birthday	, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "SpecialityType"), "Value", "Key");
		}
		else if(genderLinearLayout==v){
			openOptionPicker("serviceObject", gender, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ServiceObject"), "Value", "Key");
		}
		else if(guojiLinearLayout==v){
			openOptionPicker("serviceType", guoji, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ServiceMode"), "Value", "Key");
		}
		else if(minzuLinearLayout==v){
			openOptionPicker("serviceTime", minzu, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "ServiceTime"), "Value", "Key");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_volunteer_data5, container,false);
		return view;
	}

	@Override
	public boolean collectDatas(AntsFilePost antsFilePost) {
		// The whole shared record is passed on, and this page never refuses submission.
		antsFilePost.param(submitRecord);
		return true;
	}

}
