package cn.velnetor.volunteer.hx;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.adapter.FindFriendsAdapter;
import cn.velnetor.volunteer.entity.SearchFriends;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.app.TelnonixToolbarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds members by nickname or mobile (FriendsOrGroups); a result opens FriendInfoActivity.
 */
public class FindFriendsActivity extends TelnonixToolbarActivity {
    private final List<SearchFriends.DatasBean> friends = new ArrayList<SearchFriends.DatasBean>();
    private FindFriendsAdapter adapter;
    private EditText keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friends);
        keyword = (EditText) findViewById(R.id.keyword);
        adapter = new FindFriendsAdapter(this, friends);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword.getText().toString().trim());
            }
        });
    }

    private void search(String text) {
        String url = Apis.API_BASE + "/api/VolunteerChat/FriendsOrGroups?keyword=" + Uri.encode(text);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                SearchFriends result = new Gson().fromJson(s, SearchFriends.class);
                if (result.getResultCode() == 1) {
                    friends.clear();
                    friends.addAll(result.getDatas());
                    adapter.notifyDataSetChanged();
                } else {
                    TastyToast.makeText(getBaseContext(), result.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", "Bearer " + UserService.service(getApplicationContext()).getToken());
                return map;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }
}
