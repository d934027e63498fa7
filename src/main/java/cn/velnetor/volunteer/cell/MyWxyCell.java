/*
 * Binds a claimed-wish row and handles its two buttons. setRecord fills the text views, joins sex
 * and age into one line, makes this holder the buttons' click listener and keeps the record's id.
 * The first button POSTs a cancel request for that id with a bearer token, shows a progress dialog
 * until a reply or error arrives, toasts the server message and on success posts a CancelMyWxy
 * event. The second button opens CourierNumberActivity with the same id.
 */
package cn.velnetor.volunteer.cell;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velnetor.volunteer.CourierNumberActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWxyCell extends RecordViewHolder {
	@Gum(resId = R.id.myWxy_name)
	TextView myWxy_name;
	@Gum(resId = R.id.myWxy_thing)
	TextView myWxy_thing;
	@Gum(resId = R.id.myWxy_phone)
	TextView myWxy_phone;
	@Gum(resId = R.id.myWxy_address)
	TextView myWxy_address;
	@Gum(resId = R.id.myWxy_sex_age)
	TextView myWxy_sex_age;
	@Gum(resId = R.id.button)
	Button button;
	@Gum(resId = R.id.button2)
	Button button2;

	private ProgressDialog dialog;
	/**
	 * Set on each setRecord from the record's id field; both click paths read it, so a click acts
	 * on the record bound most recently.
	 */
	String id = "";
	private static final String TAG = "MyWxyCell=====";

	public MyWxyCell(View itemView) {
		super(itemView);
	}

	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(myWxy_name, "name");

		String sex = record.getString("sex");
		String age = record.getString("age");
		// Age gets a 岁 suffix, so sex 男 and age 30 give "男  30岁", with two spaces between.
		myWxy_sex_age.setText(String.format("%s  %s岁", sex, age));

		this.injectTextView(myWxy_thing, "wishContent");
		this.injectTextView(myWxy_phone, "tel");
		this.injectTextView(myWxy_address, "address");
		// Both buttons report to this holder's onClick, which tells them apart by view identity.
		button.setOnClickListener(this);
		button2.setOnClickListener(this);
		id = record.getString("id");

	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (button == v) {
			Log.d(TAG, "onClick: " + id);
			// A new dialog goes into the field on each click so that both callbacks below can
			// dismiss it.
			dialog = new ProgressDialog(v.getContext());
			dialog.setMessage("正在加载数据...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// The id travels as the wishID query parameter; the request adds no body parameters.
			StringRequest request = new StringRequest(Request.Method.POST,
					Apis.API_BASE + "/api/MicroWish/CancelWishClaim?wishID=" + id,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d(TAG, "onResponse: " + response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								// resultCode "1" is success; CancelMyWxy lets subscribers react to
								// the cancelled claim.
								if (jsonObject.getString("resultCode").equals("1")) {
									TastyToast.makeText(v.getContext(), jsonObject.getString("resultMessage"),
											TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
									EventBus.getDefault().post(BurroEvent.event(BurroEvent.CancelMyWxy));
								} else {
									TastyToast.makeText(v.getContext(), jsonObject.getString("resultMessage"),
											TastyToast.LENGTH_SHORT, TastyToast.INFO);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Runs after the JSON branch even when parsing throws, so the dialog
							// closes on any reply.
							dialog.dismiss();
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d(TAG, "onErrorResponse: " + error);
					// A network failure only logs and closes the dialog; the user sees no toast.
					dialog.dismiss();
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<>();  //添加头文件
					// The token is fetched from UserService when Volley asks for headers, not when
					// the request object is built.
					headers.put("Authorization", "Bearer " + UserService.service(v.getContext()).getToken());
					return headers;
				}
			};
			VolunteerApplication.instance().getRequestQueue().add(request);
		}
		// Checked separately from the first button, again by view identity.
		if (button2 == v) {
			Intent it = new Intent(v.getContext(), CourierNumberActivity.class);
			it.putExtra("id", id);
			v.getContext().startActivity(it);
		}
	}

}
