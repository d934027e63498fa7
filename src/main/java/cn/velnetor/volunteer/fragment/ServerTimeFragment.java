/*
 * Loads a ranked list of service times and shows it in a ListView. Each time the view is created,
 * init sends an authenticated GET. On success it replaces the shared Beanlist and attaches the
 * adapter. The adapter reads that same list to draw a rank number, an avatar, a name, a value and
 * an hours label on each row.
 */
package cn.velnetor.volunteer.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.ServiceTime;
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
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerTimeFragment extends Fragment {
    private static final String TAG = "SerTimeFrag=====";
    /**
     * Bound in onCreateView; the adapter is attached only after a successful response.
     */
    ListView time_service;
    /**
     * The adapter has no data of its own; it reads Beanlist from the enclosing fragment.
     */
    SerTimeAdapter adapter = new SerTimeAdapter();
    /**
     * Holds the rows from the most recent successful response.
     */
    List<ServiceTime.DatasBean> Beanlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sertime, null);
        time_service = view.findViewById(R.id.time_service);
        // Fires the request on every view creation, so re-creating the view fetches fresh data.
        init();
        return view;
    }

    private void init() {
        StringRequest request = new StringRequest(Request.Method.GET, Apis.API_BASE + "/api/LoveList/ServiceRecondOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // An empty body ends the handling with no message and no list update.
                if (response.equals("")) {
                    return;
                }
                Gson gson = new Gson();
                ServiceTime serTime = gson.fromJson(response, ServiceTime.class);
                if (serTime.getResultCode() == 1) {
                    // Clearing before adding replaces the old rows instead of appending a
                    // duplicate set.
                    Beanlist.clear();
                    Beanlist.addAll(serTime.getDatas());
                    // The adapter is set here rather than in onCreateView, so the ListView stays
                    // empty until data arrives.
                    time_service.setAdapter(adapter);
                } else {
                    // A result code other than 1 shows the server's message as an error toast.
                    TastyToast.makeText(getActivity(), serTime.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
                // The network-error toast is shown only while an activity is attached.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.DEFAULT);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The bearer token is looked up from the fragment's activity when Volley builds
                // the headers.
                headers.put("Authorization", "Bearer " + UserService.service(getActivity()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    /**
     * Maps each position in Beanlist to one row of item_sertime.
     */
    class SerTimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Beanlist.size();
        }

        @Override
        public Object getItem(int i) {
            return Beanlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position itself is used as the item id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater myInflater = LayoutInflater.from(getActivity());
            final ViewHold hold;
            // A new row is inflated only when there is no recycled view; its child views are
            // cached in a ViewHold stored as the view's tag, so reused rows skip findViewById.
            if (view == null) {
                hold = new ViewHold();
                view = myInflater.inflate(R.layout.item_sertime, null);
                hold.name = view.findViewById(R.id.ser_name);
                hold.time = view.findViewById(R.id.ser_time);
                hold.num = view.findViewById(R.id.ser_num);
                hold.unit = view.findViewById(R.id.ser_time_text);
                hold.img = view.findViewById(R.id.ser_img);
                view.setTag(hold);
            } else {
                hold = (ViewHold) view.getTag();
            }
            // The avatar URL is API_BASE, a slash and the record's head-image path. The default
            // avatar is shown while loading and on failure, and Glide's automatic disk caching is
            // applied.
            Glide.with(getActivity()).asDrawable().apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).dontTransform().dontAnimate().centerInside().placeholder(R.drawable.ic_member_avatar).error(R.drawable.ic_member_avatar)).load(Uri.parse(Apis.API_BASE + "/" + Beanlist.get(i).getHeadImage())).into(hold.img);
            hold.name.setText(Beanlist.get(i).getName());
            // The rank is the position plus one, so the first row shows "1".
            hold.num.setText(""+(i+1));
            hold.time.setText(Beanlist.get(i).getData());
            // A fixed hours label is written next to each value.
            hold.unit.setText("小时");
            return view;
        }

        class ViewHold {
            public TextView name;
            public TextView time;
            public  TextView num;
            public TextView unit;
            public ImageView img;
        }
    }
}
