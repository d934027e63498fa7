/*
 * Shows one user's profile and lets the viewer send a friend request. onCreate reads the
 * SearchFriends.DatasBean passed as the "friend_bean" extra, binds the views and fills them with
 * placeholders and the nickname. It then starts a GET of /api/VolunteerChat/FriendInfo, and inits
 * writes the reply over the placeholders. The add button posts to /api/VolunteerChat/AddFriend for
 * the same friend id. Each request carries the stored token as a bearer header and goes on the
 * application's shared Volley queue.
 */
package cn.velnetor.volunteer.hx;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.FriendInfo;
import cn.velnetor.volunteer.entity.SearchFriends;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telnonix.app.TelnonixToolbarActivity;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoActivity extends TelnonixToolbarActivity {
	private TextView info_good_num, info_love, info_sum, info_pl, info_name, info_sex, info_age, info_address, info_style;
	private Button info_add, info_good;
	private ImageView info_avatar;
	private SearchFriends.DatasBean bean_info;
	private ProgressDialog progressDialog;

	private static final String TAG = "FriendInfoAct=====";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_info);
		// The screen depends on this extra: bean_info feeds the log, the placeholders, the info
		// request and the add button.
		bean_info = (SearchFriends.DatasBean) getIntent().getSerializableExtra("friend_bean");
		Log.d(TAG, "onCreate: " + bean_info.getFriendId());
		// initview must run before init, because init writes into the views that initview looks
		// up.
		initview();
		init();
		// Runs asynchronously. The placeholders from init stay until the reply arrives, and stay
		// for good if the call fails or returns a result code other than 1.
		download_info(bean_info.getFriendId());
		info_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				add_friend(bean_info);
			}
		});
	}

	private void init() {
		// Counts show "0" and text fields show "-" until inits replaces them.
		info_good_num.setText("0");
		info_love.setText("0");
		info_sum.setText("0");
		info_pl.setText("0");
		info_name.setText(bean_info.getNickName());
		info_sex.setText("-");
		info_age.setText("-");
		info_address.setText("-");
		info_style.setText("-");
	}

	private void initview() {
		info_good_num = (TextView) findViewById(R.id.info_good_num);
		info_love = (TextView) findViewById(R.id.info_love);
		info_sum = (TextView) findViewById(R.id.info_sum);
		info_pl = (TextView) findViewById(R.id.info_pl);
		info_name = (TextView) findViewById(R.id.info_name);
		info_sex = (TextView) findViewById(R.id.info_sex);
		info_age = (TextView) findViewById(R.id.info_age);
		info_address = (TextView) findViewById(R.id.info_address);
		info_style = (TextView) findViewById(R.id.info_style);
		info_add = (Button) findViewById(R.id.info_add);
		info_good = (Button) findViewById(R.id.info_good);
		info_avatar = (ImageView) findViewById(R.id.info_avatar);
	}

	public void add_friend(final SearchFriends.DatasBean info) {
		// A new dialog is made on each call and kept in the field so both the success and error
		// listeners can dismiss it; touches outside it do not close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.Is_sending_a_request));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The friend id goes in the query string, and the POST has no body.
		String url = Apis.API_BASE + "/api/VolunteerChat/AddFriend?friendId=" + info.getFriendId();

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				progressDialog.dismiss();
				Log.d(TAG, "onResponse: " + s);
				if (!s.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// resultCode 1 means success. In both cases the server's resultMessage is
						// shown; only the toast style differs.
						if (jsonObject.getInt("resultCode") == 1) {
							TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);

						} else {
							TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
						}
					} catch (JSONException e) {
						Log.d(TAG, "onResponse: " + e);
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A network error closes the dialog without a message to the user.
				progressDialog.dismiss();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Bearer " + UserService.service(getApplicationContext()).getToken());
				return map;
			}
		};
		VolunteerApplication.instance().getRequestQueue().add(stringRequest);
	}

	public void download_info(String friend_id) {
		String url = Apis.API_BASE + "/api/VolunteerChat/FriendInfo?friendId=" + friend_id;
		Log.d(TAG, "download_info: " + url);

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.d(TAG, "onResponse: " + s);
				if (!s.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (jsonObject.getInt("resultCode") == 1) {
							// The data value is taken as a JSON string and parsed again by Gson
							// into FriendInfo.
							String data = jsonObject.getString("data");
							Gson gson = new Gson();
							FriendInfo friendInfo = gson.fromJson(data, FriendInfo.class);
							inits(friendInfo);

						} else {
							TastyToast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
						}
					} catch (JSONException e) {
						Log.d(TAG, "onResponse: " + e);
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network errors are only logged, so the screen keeps its placeholders.
				Log.d(TAG, "onErrorResponse: " + volleyError);

			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Bearer " + UserService.service(getApplicationContext()).getToken());
				return map;
			}
		};
		VolunteerApplication.instance().getRequestQueue().add(stringRequest);
	}

	public void inits(FriendInfo friendInfo) {
		info_sex.setText(friendInfo.getGender());
		info_age.setText(friendInfo.getAge());
		info_address.setText(friendInfo.getAddress());
		info_style.setText(friendInfo.getUserDescription());
		info_good_num.setText(friendInfo.getLikeCount());
		info_love.setText(friendInfo.getServiceTime());
		info_sum.setText(friendInfo.getIntegral());
		info_pl.setText(friendInfo.getDonation());
		// The avatar URL is the server base plus the relative headImage path. The default avatar
		// shows while loading and if loading fails, and the image is centered inside the view with
		// no transform or animation.
		Glide.with(this).asDrawable()
				.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
						.dontTransform()
						.dontAnimate()
						.centerInside()
						.placeholder(R.drawable.ic_member_avatar)
						.error(R.drawable.ic_member_avatar))
				.load(Uri.parse(Apis.API_BASE + friendInfo.getHeadImage())).into(info_avatar);
	}
}
