/*
 * Lists notices fetched from /api/HxNotice/List. onCreate binds the list view and sends one
 * authorized GET. A reply with resultCode 1 replaces noticelist with its datas and gives it to a
 * new NewFriendsMsgAdapter. A failed code or a network error shows a toast instead. The list is
 * fetched only when the activity is created, not on later resumes.
 */
package cn.velnetor.volunteer.hx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.adapter.NewFriendsMsgAdapter;
import cn.velnetor.volunteer.entity.NoticeList;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendsMsgActivity extends Activity {
	private ListView listView;
	private static final String TAG = "NewFriendsMsgAct=====";

	/**
	 * Filled by the response listener and handed to the adapter as this same list object.
	 */
	List<NoticeList.DatasBean> noticelist = new ArrayList<NoticeList.DatasBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		listView = (ListView) findViewById(R.id.list);

		String url = Apis.API_BASE + "/api/HxNotice/List";


		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.d(TAG, "onResponse: " + s);
				// An empty body is ignored, and the list stays as it was.
				if (!s.equals("")) {
					Gson gson = new Gson();
					NoticeList notice = gson.fromJson(s, NoticeList.class);
					if (notice.getResultCode() == 1) {
						// Cleared only on success, so a failed reply keeps whatever is already
						// shown.
						noticelist.clear();
						for (int i = 0; i < notice.getDatas().size(); i++) {
							noticelist.add(notice.getDatas().get(i));
						}
						// A new adapter is set on each successful reply instead of updating the
						// old one.
						NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(NewFriendsMsgActivity.this, noticelist);
						listView.setAdapter(adapter);
					} else {
						TastyToast.makeText(getBaseContext(), notice.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.INFO);
					}

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				TastyToast.makeText(getBaseContext(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Volley reads the token when it sends the request.
				map.put("Authorization", "Bearer " + UserService.service(getApplicationContext()).getToken());
				return map;
			}
		};
		VolunteerApplication.instance().getRequestQueue().add(stringRequest);

	}


	/**
	 * Takes a View so it can serve as a click handler; it closes this screen.
	 */
	public void back(View view) {
		finish();
	}
}
