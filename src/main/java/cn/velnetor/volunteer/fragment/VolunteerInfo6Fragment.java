/*
 * Sixth form page, for the identity certificate and three photos. onBinded makes the three image
 * views send taps to onClick. onClick opens an image picker for each of those views, and a picker
 * or edit dialog for certificate type and number. For a new entry, collectDatas adds submitRecord
 * and each upload as a file, and refuses to submit with fewer than three uploads; when editing it
 * adds nothing.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.gum.Gum;

import org.nutz.lang.Lang;

public class VolunteerInfo6Fragment extends FormBaseFragment {
	@Gum(resId = R.id.linearLayout1)
	LinearLayout idphoto1LinearLayout;
	@Gum(resId = R.id.textView1)
	TextView idphoto1;
	@Gum(resId = R.id.imageView2)
	ImageView photo;
	
	@Gum(resId = R.id.linearLayout3)
	LinearLayout leixingLinearLayout;
	@Gum(resId = R.id.textView3)
	TextView leixing;
	@Gum(resId = R.id.linearLayout4)
	LinearLayout haomaLinearLayout;
	@Gum(resId = R.id.textView4)
	TextView haoma;
	@Gum(resId = R.id.linearLayout5)
	LinearLayout idphoto2LinearLayout;
	@Gum(resId = R.id.textView5)
	TextView idphoto2;
	
	
	@Gum(resId = R.id.imageleft6)
	ImageView photoLeft;
	@Gum(resId = R.id.imageright6)
	ImageView photoRight;
	
	@Override
	public void onBinded(View bindView) {
		super.onBinded(bindView);
		// Taps on the images reach onClick only through these registrations. Each image view must
		// already be bound here, or setOnClickListener throws a NullPointerException.
		photo.setOnClickListener(this);
		photoLeft.setOnClickListener(this);
		photoRight.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(leixingLinearLayout==v){
			// The fixed label is written to leixing before the picker opens, so the row shows this
			// text as soon as it is tapped.
			leixing.setText("内地居民身份证");
			openOptionPicker("certificateType", leixing, String.format("/api/SimplemetaData/CategoryInfos?category=%s", "certificateType"), "Value", "Key");
		}
		else if(haomaLinearLayout==v){
			openEditDialog("CertificateNo", haoma);
		}
		else if(photo==v) {
			openImagePicker("bareheaded ", photo);
			// scaleType is assigned after the picker call: 57 for the photo view, 4327 for both
			// side images.
			scaleType=57;
		}
		else if(photoLeft==v) {
			openImagePicker("positive ", photoLeft);
			scaleType=4327;
		}
		else if(photoRight==v) {
			openImagePicker("back", photoRight);
			scaleType=4327;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_volunteer_data6, container,false);
		return view;
	}

	@Override
	public boolean collectDatas(AntsFilePost antsFilePost) {
		if(!isEdit){
			antsFilePost.param(submitRecord);
			submitRecord.getMap().put("certificateType", "1");
			// With fewer than three entries in uploads, false is returned before any file is
			// added, though param has already been called with the record above.
			if(Lang.length(uploads)<3)
			{
				return false;
			}
			// Each entry is added as a file, using its map key as the part name.
			for(String k:uploads.keySet()){
				antsFilePost.addFile(k, uploads.get(k));
			}
		}
		return true;
	}
}
