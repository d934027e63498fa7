/*
 * Loads a ranked supporter list and shows it in a ListView. It reuses the fragment_sertime layout
 * and the ServiceTime entity, but calls a different endpoint. init sends an authenticated GET when
 * the view is created. A successful reply replaces Beanlist and attaches the adapter, which draws
 * each entry's rank, avatar, name and value with a count label.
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

public class SupporterOrderFragment extends Fragment {

    private static final String TAG = "SuppOrderFrag=====";
    /**
     * This field holds the time_service ListView from the shared layout.
     */
    ListView order_lv;
    /**
     * The adapter draws directly from this fragment's Beanlist.
     */
    SerTimeAdapter adapter = new SerTimeAdapter();
    /**
     * Replaced as a whole by each successful response.
     */
    List<ServiceTime.DatasBean> Beanlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sertime, null);
        order_lv = view.findViewById(R.id.time_service);
        // Every view creation sends a new request.
        init();
        return view;
    }

    private void init() {
        StringRequest request = new StringRequest(Request.Method.GET, Apis.API_BASE + "/api/LoveList/ActivitySupporterOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                // The body is parsed directly, without the empty-string check used in
                // ServerTimeFragment.
                ServiceTime serTime = gson.fromJson(response, ServiceTime.class);
                if (serTime.getResultCode() == 1) {
                    // Clearing first keeps repeated loads from stacking duplicate rows.
                    Beanlist.clear();
                    Beanlist.addAll(serTime.getDatas());
                    // Attaching the adapter only after the data arrives leaves the list empty
                    // until then.
                    order_lv.setAdapter(adapter);
                } else {
                    // A result code other than 1 shows the server message as an error toast.
                    TastyToast.makeText(getActivity(), serTime.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the user sees no message.
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The bearer token comes from UserService for the current activity when the
                // headers are built.
                headers.put("Authorization", "Bearer " + UserService.service(getActivity()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    /**
     * Same row binding as ServerTimeFragment's adapter, except for the unit label and the order of
     * the binding steps.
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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater myInflater = LayoutInflater.from(getActivity());
            final ViewHold hold;
            // Recycled rows reuse the ViewHold kept in the view tag; only new rows are inflated
            // and looked up.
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
            hold.name.setText(Beanlist.get(i).getName());
            // The displayed rank is the position plus one, so position 0 shows "1".
            hold.num.setText(""+(i+1));
            hold.time.setText(Beanlist.get(i).getData());
            // The value is labelled as a count rather than as hours.
            hold.unit.setText("次");
            // The avatar is loaded from API_BASE plus "/" plus the head-image path, and falls back
            // to the default avatar while loading or on error.
            Glide.with(getActivity()).asDrawable().apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).dontTransform().dontAnimate().centerInside().placeholder(R.drawable.ic_member_avatar).error(R.drawable.ic_member_avatar)).load(Uri.parse(Apis.API_BASE + "/" + Beanlist.get(i).getHeadImage())).into(hold.img);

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
