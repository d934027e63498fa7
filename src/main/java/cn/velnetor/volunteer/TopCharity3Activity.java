/*
 * Shows the deepest charity group list in the chain, reached from TopCharity2Activity, and opens
 * the join screen for a chosen group. onCreate fills the list from the "bean" and "type" intent
 * extras and binds it through GroupAdapter. Each row click shows a progress dialog and sends an
 * authorized GET for that row's children. Result code 2 opens JoinInOrgActivity for the clicked
 * row, other codes except 1 show the server's message, and code 1 only closes the dialog, as no
 * further level screen is started from here.
 */
package cn.velnetor.volunteer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velnetor.volunteer.adapter.GroupAdapter;
import cn.velnetor.volunteer.entity.CharityGroup;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnonix.app.TelnonixToolbarActivity;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopCharity3Activity extends TelnonixToolbarActivity {
    private final String TAG = "TopCha3Act=====";
    private ListView charity_lv3;
    /**
     * Rows shown by the list view; clicks read the name and ID of the clicked row from here by
     * position.
     */
    private List<CharityGroup.DatasBean> beanList = new ArrayList<>();
    GroupAdapter adapter;
    /**
     * Carried over from the earlier screens and sent again as the type parameter of each child
     * query.
     */
    String type = "";
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_charity3);
        charity_lv3=findViewById(R.id.charity_lv3);
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        beanList.clear();
        // Expects the Serializable list TopCharity2Activity put under "bean".
        beanList.addAll((List<CharityGroup.DatasBean>) intent.getSerializableExtra("bean"));
        adapter = new GroupAdapter(this.getBaseContext(),beanList,0);
        charity_lv3.setAdapter(adapter);
        charity_lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is final so the response listener can still read it when the reply arrives.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                dialog = new ProgressDialog(view.getContext());
                dialog.setMessage("正在加载数据...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // A row with ID 7 and type "02" produces "ChildCharity?parentID=7&type=02" after
                // API_BASE.
                String url=Apis.API_BASE + "/api/CharityInfo/ChildCharity?parentID="+beanList.get(position).getID()+"&type="+type;
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson=new Gson();
                        Log.d(TAG, "onResponse: "+response);
                        CharityGroup charityGroup=gson.fromJson(response,CharityGroup.class);
                        // On code 1 the dialog is closed and the user stays on this list.
                        if(charityGroup.getResultCode()==1){
                            dialog.dismiss();
                        }else if(charityGroup.getResultCode()==2){
                            dialog.dismiss();
                            Intent intent1 = new Intent(TopCharity3Activity.this, JoinInOrgActivity.class);
                            // The row's group name, the type and its ID as a String are what
                            // JoinInOrgActivity receives.
                            intent1.putExtra("team", beanList.get(position).getGroupName());
                            intent1.putExtra("type",type);
                            intent1.putExtra("ID",""+beanList.get(position).getID());
                            startActivity(intent1);
                        }else{
                            dialog.dismiss();
                            // The toast uses the base context and shows resultMessage from the
                            // parsed reply.
                            TastyToast.makeText(getBaseContext(), charityGroup.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "onErrorResponse: "+error);
                        // Errors only log and close the dialog; nothing is shown to the user.
                        dialog.dismiss();
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // The token is read when Volley asks for headers, not when the click
                        // happens.
                        params.put("Authorization", "Bearer "+ UserService.service(getBaseContext()).getToken());
                        return params;
                    }
                };

                //设置超时相应时间
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 5, 1.0f));
                // The request runs on Volley's queue; the listeners fire later on the main thread.
                VolunteerApplication.instance().getRequestQueue().add(stringRequest);
            }
        });
    }
}
