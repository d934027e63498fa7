/*
 * Binds an open-wish row and lets a logged-in user start a claim. setRecord fills the name, sex
 * and age, address, wish, family situation and claim status, shows either the claim button or the
 * status label, and keeps the wish id. A button click without login jumps to login. Otherwise a
 * GET to CheckClaim with a bearer token decides the outcome: code 1 opens WishClaimActivity with
 * the id under "ID", and any other code toasts the server message.
 */
package cn.velnetor.volunteer.cell;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.WishClaimActivity;
import cn.velnetor.volunteer.ext.Apis;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WxyCell extends RecordViewHolder {
	@Gum(resId = R.id.textView1)
	TextView nameView;
	@Gum(resId = R.id.textView2)
	TextView sexAgeView;
	@Gum(resId = R.id.textView3)
	TextView addressView;
	@Gum(resId = R.id.textView5)
	TextView wishView;
	@Gum(resId = R.id.textView7)
	TextView familyView;
	@Gum(resId = R.id.button1)
	Button button;
	@Gum(resId = R.id.textView9)
	TextView receiveView;
	String ID = "";
	private static final String TAG = "WxyCell=====";

	public WxyCell(View itemView) {
		super(itemView);
	}

	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(nameView, "name");
		String sex = record.getString("sex");
		String age = record.getString("age");
		// Single space here, so sex 女 and age 65 give "女 65岁".
		sexAgeView.setText(String.format("%s %s岁", sex, age));
		this.injectTextView(addressView, "address");
		this.injectTextView(wishView, "wishContent");
		this.injectTextView(familyView, "familySituation");
		this.injectTextView(receiveView, "isReceive");
		// The status text just injected decides the layout: exactly 已认领 hides the button and shows
		// the label, and any other text shows the button and hides the label.
		if (receiveView.getText().equals("已认领")) {
			button.setVisibility(View.GONE);
			receiveView.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			receiveView.setVisibility(View.GONE);
		}
		// Kept for onClick, which builds the CheckClaim URL and the activity extra from it.
		ID = getRecord().getString("id");
		button.setOnClickListener(this);

	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (button == v) {
			// Logged-out users go straight to login and no request is made.
			if (UserService.service(v.getContext()).isLogin()) {
				StringRequest request = new StringRequest(Request.Method.GET,
						Apis.API_BASE + "/api/MicroWish/CheckClaim?wishID=" + ID,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.d(TAG, "onResponse: " + response);
								try {
									JSONObject jsonObject = new JSONObject(response);
									if (jsonObject.getString("resultCode").equals("1")) {
										Intent inte = new Intent(v.getContext(), WishClaimActivity.class);
										inte.putExtra("ID", ID);
										v.getContext().startActivity(inte);
									} else {
										TastyToast.makeText(v.getContext(), jsonObject.getString("resultMessage"),
												TastyToast.LENGTH_SHORT, TastyToast.INFO);
									}
								} catch (JSONException e) {
									// A reply that is not JSON with a resultCode is printed and
									// otherwise ignored.
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure is only logged; the user sees no toast.
						Log.d(TAG, "onErrorResponse: " + error);
					}
				}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<>();  //添加头文件
						// The token is read when Volley builds the request headers.
						headers.put("Authorization", "Bearer " + UserService.service(v.getContext()).getToken());
						return headers;
					}
				};
				VolunteerApplication.instance().getRequestQueue().add(request);
			} else {
				UserService.service(v.getContext()).jumpLogin();
			}
		}
	}
}
