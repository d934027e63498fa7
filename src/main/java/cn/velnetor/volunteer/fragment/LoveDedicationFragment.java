/*
 * Fetches a ranked list from the LoveDedication endpoint with Volley and shows it in a ListView.
 * onCreateView inflates the layout and finds the list before calling init, which queues an
 * authenticated GET on the application-wide request queue. A response with result code 1 is parsed
 * by Gson, its entries replace the contents of beanList, and the adapter is attached; any other
 * code shows the server's message as an error toast. SerTimeAdapter reads beanList directly on
 * every call, so that list is the only state the request callback and the rows share.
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

public class LoveDedicationFragment extends Fragment {
    private static final String TAG = "LoveDedFrag=====";
    /**
     * Built with the fragment; it holds no data of its own and always reads from beanList.
     */
    SerTimeAdapter adapter = new SerTimeAdapter();
    /**
     * Backing list for every row; each successful response replaces its whole contents.
     */
    List<ServiceTime.DatasBean> beanList = new ArrayList<>();
    ListView order_lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sertime, null);
        order_lv = view.findViewById(R.id.time_service);
        // Must run after order_lv is assigned, because the response callback calls setAdapter on
        // it.
        init();
        return view;
    }

    private void init() {
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                Apis.API_BASE + "/api/LoveList/LoveDedication",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response);
                        Gson gson = new Gson();
                        ServiceTime timeBean = gson.fromJson(response, ServiceTime.class);
                        // Only result code 1 counts as success; every other value takes the toast
                        // branch and leaves the previous list untouched.
                        if (timeBean.getResultCode() == 1) {
                            // Clearing before addAll makes a repeated response replace the rows
                            // instead of appending duplicates.
                            beanList.clear();
                            beanList.addAll(timeBean.getDatas());
                            // Setting the adapter makes the ListView query getCount and getView
                            // against the refreshed beanList.
                            order_lv.setAdapter(adapter);
                        }else if (getActivity() != null) {
                            TastyToast.makeText(getActivity(),timeBean.getResultMessage(),TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged; the list keeps whatever it last showed.
                Log.d(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from UserService each time the headers are built, so a token
                // changed after init is still the one sent.
                headers.put("Authorization", "Bearer " + UserService.service(getActivity()).getToken());
                return headers;
            }
        };
        VolunteerApplication.instance().getRequestQueue().add(stringRequest);
    }


    class SerTimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return beanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, because the entries carry no id that is used
            // here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHold viewHold;
            LayoutInflater myInflater = LayoutInflater.from(getActivity());
            // Rows are recycled: the holder is created once per inflated view and stored in its
            // tag, so later calls skip findViewById.
            if (view == null) {
                viewHold = new ViewHold();
                view = myInflater.inflate(R.layout.item_sertime, null);
                viewHold.name = view.findViewById(R.id.ser_name);
                viewHold.time = view.findViewById(R.id.ser_time);
                viewHold.num = view.findViewById(R.id.ser_num);
                viewHold.img = view.findViewById(R.id.ser_img);
                viewHold.unit = view.findViewById(R.id.ser_time_text);
                view.setTag(viewHold);
            } else {
                viewHold = (ViewHold) view.getTag();
            }
            viewHold.name.setText(beanList.get(i).getName());
            // The rank is 1-based: position 0 shows "1" and position 4 shows "5".
            viewHold.num.setText("" + (i + 1));
            viewHold.time.setText(beanList.get(i).getData());
            viewHold.unit.setText("元");
            // The avatar URL is API_BASE, a slash and the entry's relative image path; the member
            // avatar drawable is both the placeholder and the fallback on error.
            Glide.with(getActivity())
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                                         .dontTransform()
                                         .dontAnimate()
                                         .centerInside()
                                         .placeholder(R.drawable.ic_member_avatar)
                                         .error(R.drawable.ic_member_avatar))
                    .load(Uri.parse(Apis.API_BASE + "/" + beanList.get(i).getHeadImage()))
                    .into(viewHold.img);
            return view;
        }

        class ViewHold {
            public ImageView img;
            public TextView name, time, num, unit;

        }
    }
}
