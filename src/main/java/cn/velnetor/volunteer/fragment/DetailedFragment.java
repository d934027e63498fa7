/*
 * Fetches one family's detail introduction with Volley and shows it in a single TextView. The id
 * comes from KnqzDetailActivity.ID, copied when the fragment is constructed. The request is built
 * and added to the application's shared RequestQueue while the view is being created.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velnetor.volunteer.KnqzDetailActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.PersonDetailsIntro;
import cn.velnetor.volunteer.ext.Apis;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

public class DetailedFragment extends Fragment {

    private TextView details;

    /**
     * Copied from the static field when this instance is built; later changes to
     * KnqzDetailActivity.ID do not reach it.
     */
    String ID = KnqzDetailActivity.ID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container does not apply the layout root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_detailed,null);
        initView(root);
        return root;
    }

    private void initView(View root) {
        details = (TextView) root.findViewById(R.id.details);

        // For id 42, the path /api/PovertyFamily/DetailIntro?id=42 is appended to API_BASE.
        String url = Apis.API_BASE+String.format("/api/PovertyFamily/DetailIntro?id=%s",ID);
        StringRequest request = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                PersonDetailsIntro personDetailsIntro = gson.fromJson(response, PersonDetailsIntro.class);
                // Leaves the text unchanged when data or memberIntro is null.
                if (personDetailsIntro.getData() != null && personDetailsIntro.getData().getMemberIntro() != null) {
                    details.setText(personDetailsIntro.getData().getMemberIntro());
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getActivity returns null once the fragment is detached, so the toast is skipped
                // in that case.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        });

        VolunteerApplication.instance().getRequestQueue().add(request);

    }
}
