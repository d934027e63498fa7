/*
 * Shows the list of charity groups one level below TopCharityActivity and lets the user go one
 * level deeper or reach a group to join. onCreate reads the "type" string and the "bean" list
 * passed by the previous screen and binds the list to the list view through GroupAdapter. Clicking
 * a row sends an authorized GET for that row's children. Result code 1 forwards the returned list
 * and the same type to TopCharity2Activity, code 2 opens JoinInOrgActivity for the clicked row,
 * and any other code shows the server's message.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopCharity1Activity extends TelnonixToolbarActivity {
    private final String TAG = "TopCha1Act=====";
    private ListView charity_lv1;
    /**
     * The same list object goes to GroupAdapter and is indexed by click position, so row n in the
     * list view is read back as beanList.get(n).
     */
    private List<CharityGroup.DatasBean> beanList = new ArrayList<>();
    GroupAdapter adapter;
    String type = "";
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_charity1);
        charity_lv1=findViewById(R.id.charity_lv1);
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        beanList.clear();
        // The extra must be a List of CharityGroup.DatasBean, as TopCharityActivity puts the
        // Gson-parsed list under "bean"; the unchecked cast relies on that.
        beanList.addAll((List<CharityGroup.DatasBean>) intent.getSerializableExtra("bean"));
        adapter = new GroupAdapter(this.getBaseContext(),beanList,0);
        charity_lv1.setAdapter(adapter);
        charity_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is final because the response listener reads it later, after onItemClick
            // has returned, to pick the clicked row.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                dialog = new ProgressDialog(view.getContext());
                dialog.setMessage("正在加载数据...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Asks for the children of the clicked row; a row with ID 15 and type "02" gives
                // API_BASE + "/api/CharityInfo/ChildCharity?parentID=15&type=02".
                String url=Apis.API_BASE + "/api/CharityInfo/ChildCharity?parentID="+beanList.get(position).getID()+"&type="+type;
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson=new Gson();
                        Log.d(TAG, "onResponse: "+response);
                        CharityGroup charityGroup=gson.fromJson(response,CharityGroup.class);
                        if(charityGroup.getResultCode()==1){
                            dialog.dismiss();
                            Intent intent1=new Intent(TopCharity1Activity.this,TopCharity2Activity.class);
                            // Gson fills a List field with an ArrayList, which is Serializable, so
                            // this cast holds and TopCharity2Activity casts it back in its own
                            // onCreate.
                            intent1.putExtra("bean", (Serializable) charityGroup.getDatas());
                            intent1.putExtra("type",type);
                            startActivity(intent1);
                        }else if(charityGroup.getResultCode()==2){
                            dialog.dismiss();
                            Intent intent1 = new Intent(TopCharity1Activity.this, JoinInOrgActivity.class);
                            intent1.putExtra("team", beanList.get(position).getGroupName());
                            intent1.putExtra("type",type);
                            // The ID travels as a String, built by concatenating it with an empty
                            // string.
                            intent1.putExtra("ID",""+beanList.get(position).getID());
                            startActivity(intent1);
                        }else{
                            dialog.dismiss();
                            TastyToast.makeText(getBaseContext(), charityGroup.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "onErrorResponse: "+error);
                        // A network failure only logs and closes the dialog; no message is shown
                        // and no screen opens.
                        dialog.dismiss();
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // Volley calls getHeaders when it sends the request, so the token current
                        // at send time is used.
                        params.put("Authorization", "Bearer "+ UserService.service(getBaseContext()).getToken());
                        return params;
                    }
                };

                //设置超时相应时间
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 5, 1.0f));
                // Queuing returns at once; the listeners run later on the main thread, possibly
                // long after the click, given the 60000 ms timeout and 5 retries.
                VolunteerApplication.instance().getRequestQueue().add(stringRequest);
            }
        });
    }
}
