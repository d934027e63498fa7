/*
 * Sends the trimmed keyword as the tail of a GET URL. On success it decodes the reply's "datas"
 * JSON into beans and swaps them into the list behind the ListView adapter. On failure it shows
 * the server's message in a toast.
 */
package cn.velnetor.volunteer.hx;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.adapter.FindFriendsAdapter;
import cn.velnetor.volunteer.entity.SearchFriends;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds members by nickname or mobile (FriendsOrGroups); a result opens FriendInfoActivity.
 */
public class FindFriendsActivity extends TelnonixToolbarActivity {
    /**
     * Shared with the adapter, so it is cleared and refilled in place and never replaced.
     */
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
                // Trimming keeps stray spaces around the keyword out of the query.
                search(keyword.getText().toString().trim());
            }
        });
    }

    private void search(String text) {
        AntsGet get = new AntsGet();
        get.setRefresh(true);
        // Uri.encode escapes spaces and non-ASCII text, such as a Chinese nickname, so the keyword
        // fits into the URL.
        get.setUrl(Apis.API_CHAT_SEARCH_FRIENDS + Uri.encode(text));
        get.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                if (success) {
                    // Clearing first drops the results of the previous search.
                    friends.clear();
                    friends.addAll(Arrays.asList(new Gson().fromJson(response.getString("datas"), SearchFriends.DatasBean[].class)));
                    // The adapter redraws only after this notification, because the list was
                    // changed in place.
                    adapter.notifyDataSetChanged();
                } else {
                    TastyToast.makeText(getBaseContext(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO);
                }
            }
        });
        // The queue posts process() back to the main thread, where the list and adapter may be
        // touched.
        get.setAntsQueue(antsQueue());
        get.request();
    }
}
