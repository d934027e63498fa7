/*
 * Lists the top charity groups and opens a group's detail screen when a row is tapped. initData
 * fetches the list in onCreate. A successful response replaces the contents of bean, the list
 * OrgAdapter reads, and then attaches the adapter, while a failure code shows the server's
 * message. Each row shows the group's logo, its name, and a title and badge colour chosen by its
 * type code. A tap passes that row's type and id on to TopCharityActivity.
 */
package cn.velnetor.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.entity.JoinOrg;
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
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinOriActivity extends TelnonixToolbarActivity {

    private static final String TAG = "JoinOriAct=====";
    @Gum(resId = R.id.lv_org)
    ListView lv_org;
    /**
     * The adapter holds no data of its own; it reads bean at each call, so bean is filled before
     * the adapter is attached.
     */
    OrgAdapter adapter = new OrgAdapter();
    /**
     * Shared by the response handler, the adapter and the click listener, and touched only on the
     * main thread, where Volley delivers responses.
     */
    List<JoinOrg.DatasBean> bean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_ori);
        initData();

        lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position indexes bean directly. The numeric ID is passed on as a string
                // extra.
                startActivity(new Intent(JoinOriActivity.this, TopCharityActivity.class)
                        .putExtra("type", bean.get(position).getType())
                        .putExtra("ID", "" + bean.get(position).getID()));
            }
        });
    }

    private void initData() {
        StringRequest request = new StringRequest(Request.Method.GET, Apis.API_BASE + "/api/CharityInfo/TopCharity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                JoinOrg org = gson.fromJson(response, JoinOrg.class);
                // Clearing before adding keeps a repeated load from doubling the rows; the adapter
                // is attached only once the new data is in place.
                if (org.getResultCode() == 1) {
                    bean.clear();
                    bean.addAll(org.getDatas());
                    lv_org.setAdapter(adapter);
                } else {
                    TastyToast.makeText(getBaseContext(), org.getResultMessage(), Toast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the list keeps whatever it showed before.
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + UserService.service(getBaseContext()).getToken());
                return map;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    class OrgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows bean's current size, so the list's row count changes as bean is
            // refilled.
            return bean.size();
        }

        @Override
        public Object getItem(int position) {
            return bean.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id equals its position, so the click listener's id argument matches the
            // index into bean.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHold viewHold;
            LayoutInflater myInflater = LayoutInflater.from(getBaseContext());
            // Rows are inflated once and then reused, with their child views cached in a ViewHold
            // on the tag. Every field below is therefore set on each call so no value from a
            // previous row remains.
            if (view == null) {
                viewHold = new ViewHold();
                // Inflated without a parent, so the root layout parameters of the row layout are
                // not applied.
                view = myInflater.inflate(R.layout.top_charity, null);
                viewHold.img = view.findViewById(R.id.img_charity);
                viewHold.tv_title = view.findViewById(R.id.tv_title);
                viewHold.tv_name = view.findViewById(R.id.tv_name);
                viewHold.tv_join = view.findViewById(R.id.top_join);
                view.setTag(viewHold);
            } else {
                viewHold = (ViewHold) view.getTag();
            }
            // The logo path is relative and is appended to the API base; the member avatar shows
            // while loading and on failure.
            Glide.with(getBaseContext()).asDrawable().apply(RequestOptions
                    .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                    .dontTransform()
                    .dontAnimate()
                    .centerInside()
                    .placeholder(R.drawable.ic_member_avatar)
                    .error(R.drawable.ic_member_avatar)).load(Uri.parse(Apis.API_BASE + bean.get(position).getLogo())).into(viewHold.img);
            // Type "01" and "02" set both the title and the badge colour. Any other type clears the
            // colour that a reused row last had.
            if (bean.get(position).getType().equals("01")) {
                viewHold.tv_title.setText("慈善公益");
                viewHold.tv_join.setBackgroundColor(getResources().getColor(R.color.md_green_300_my));
            } else if (bean.get(position).getType().equals("02")) {
                viewHold.tv_title.setText("爱心志愿");
                viewHold.tv_join.setBackgroundColor(getResources().getColor(R.color.md_blue_300_my));
            } else {
                viewHold.tv_title.setText("志愿者");
                viewHold.tv_join.setBackgroundColor(Color.TRANSPARENT);
            }
            viewHold.tv_name.setText(bean.get(position).getGroupName());
            return view;
        }

        class ViewHold {
            public ImageView img;
            public TextView tv_title;
            public TextView tv_name;
            public TextView tv_join;
        }
    }
}
