/*
 * Second volunteer form page, for contact details. Tapping a row reaches onClick, which calls one
 * of the inherited helpers with a record key and the TextView that shows the value. The
 * "nativePlace" and "residence" keys get area pickers, and the other six keys get edit dialogs.
 * collectDatas then adds the shared submitRecord to the outgoing post.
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

public class VolunteerInfo2Fragment extends FormBaseFragment{
	@Gum(resId = R.id.linearLayout1)
	LinearLayout jiguanLinearLayout;
	@Gum(resId = R.id.textView1)
	TextView jiguan;
	@Gum(resId = R.id.linearLayout2)
	LinearLayout areaLinearLayout;
	@Gum(resId = R.id.textView2)
	TextView area;
	@Gum(resId = R.id.linearLayout3)
	LinearLayout fixedphoneLinearLayout;
	@Gum(resId = R.id.textView3)
	TextView fixedphone;
	@Gum(resId = R.id.linearLayout4)
	LinearLayout phoneLinearLayout;
	@Gum(resId = R.id.textView4)
	TextView phone;
	@Gum(resId = R.id.linearLayout5)
	LinearLayout emailLinearLayout;
	@Gum(resId = R.id.textView5)
	TextView email;
	@Gum(resId = R.id.linearLayout6)
	LinearLayout addressLinearLayout;
	@Gum(resId = R.id.textView6)
	TextView address;
	@Gum(resId = R.id.linearLayout7)
	LinearLayout postalcodeLinearLayout;
	@Gum(resId = R.id.textView7)
	TextView postalcode;
	@Gum(resId = R.id.linearLayout8)
	LinearLayout qitaLinearLayout;
	@Gum(resId = R.id.textView8)
	TextView qita;

	@Override
	public void onClick(View v) {
		// The inherited handling runs first for every view. The chain below then matches the
		// tapped view by reference, so a view that is none of the eight rows gets only that
		// inherited handling.
		super.onClick(v);
		if(jiguanLinearLayout==v)
		{
			openAreaPicker("nativePlace", jiguan);
		}
		else if(areaLinearLayout==v)
		{
			openAreaPicker("residence", area);
		}
		else if(fixedphoneLinearLayout==v)
		{
			openEditDialog("telephone", fixedphone);
		}
		else if(phoneLinearLayout==v)
		{
			openEditDialog("mobile", phone);
		}
		else if(emailLinearLayout==v)
		{
			openEditDialog("email", email);
		}
		else if(postalcodeLinearLayout==v)
		{
			openEditDialog("zipCode", postalcode);
		}
		else if(addressLinearLayout==v)
		{
			openEditDialog("linkAddress", address);
		}
		else if(qitaLinearLayout==v)
		{
			openEditDialog("otherContactWay", qita);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because onCreateView must return the view unattached
		// so the fragment framework can add it.
		View view = inflater.inflate(R.layout.activity_volunteer_data2, container,false);
		return view;
	}
	@Override
	public boolean collectDatas(AntsFilePost antsFilePost) {
		// Adds the whole submitRecord, not just this page's keys, and reports success every time,
		// so this page never blocks submission.
		antsFilePost.param(submitRecord);
		return true;
	}
}
