/*
 * Lists friend-request notices and lets the user accept or ignore pending ones from the row.
 * getView loads the requester's avatar and nickname, then branches on the notice state. State 0
 * shows both buttons, which POST the notice id to the Agree or Ignore endpoint through the
 * application's Volley queue with the user's token as a Bearer header. States 1 and 2 show the
 * accepted or declined text with the buttons hidden. On a resultCode of 1 the handler updates the
 * row, stores state 1 or 2 in the notice and calls notifyDataSetChanged so the redraw follows the
 * stored state.
 */
package cn.velnetor.volunteer.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.NoticeList;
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
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsMsgAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor's list, which is kept as passed; the click
     * handlers write the new notice states into its items.
     */
    private List<NoticeList.DatasBean> list = new ArrayList<NoticeList.DatasBean>();
    private static final String TAG = "NewFriendAdpt=====";

    public NewFriendsMsgAdapter(Context context, List<NoticeList.DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click handlers and their response callbacks can use it; they read
     * the notice at that position again when they run.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        LayoutInflater myInflater = LayoutInflater.from(context);
        // Views are looked up once per inflated row and kept in the tag; a recycled row must carry
        // a ViewHolde.
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = myInflater.inflate(R.layout.em_row_invite_msg, null);
            viewHolde.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolde.name = (TextView) convertView.findViewById(R.id.name);
            viewHolde.agree = (Button) convertView.findViewById(R.id.agree);
            viewHolde.refuse = (Button) convertView.findViewById(R.id.user_state);
            viewHolde.text = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }

        // The avatar URL is API_BASE plus the requester's head-image path, with the default member
        // avatar shown while loading and on error.
        Glide.with(context)
                .asDrawable()
                .apply(RequestOptions
                        .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                        .dontTransform()
                        .dontAnimate()
                        .centerInside()
                        .placeholder(R.drawable.ic_member_avatar)
                        .error(R.drawable.ic_member_avatar)).load(Uri.parse(Apis.API_BASE + list.get(position).getFriendHeadImage())).into(viewHolde.avatar);
        viewHolde.name.setText(list.get(position).getFriendNickName());
        // Only state 0 attaches click handlers; states 1 and 2 set their own text, and a state
        // outside 0 to 2 changes neither the text nor the buttons.
        if (list.get(position).getNoticeState() == 0) {
            viewHolde.text.setText("好友请求");
            // The buttons are set back to VISIBLE because a recycled row may come from a handled
            // notice whose buttons were hidden.
            viewHolde.agree.setVisibility(View.VISIBLE);
            viewHolde.refuse.setVisibility(View.VISIBLE);
            // The anonymous listeners can capture only final or effectively final locals, and
            // viewHolde is assigned in two branches, so this final copy gives them the holder
            // bound now.
            final ViewHolde finalViewHolde = viewHolde;
            viewHolde.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notice id is read when the button is tapped and sent only in the query
                    // string.
                    String url = Apis.API_BASE + "/api/HxNotice/Agree?noticeID=" + list.get(position).getId();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "onResponse: " + response);
                                    JSONObject root = null;
                                    try {
                                        root = new JSONObject(response);
                                        // The reply must be JSON with an integer resultCode; 1
                                        // means success, and any other value shows the server's
                                        // resultMessage as an info toast. A malformed reply or
                                        // missing field ends in the JSONException catch, which
                                        // only logs.
                                        int resultCode = root.getInt("resultCode");
                                        if (resultCode == 1) {
                                            TastyToast.makeText(context, root.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);

                                            // The row changes at once in place; the redraw
                                            // requested below then renders it again from the
                                            // stored state.
                                            finalViewHolde.agree.setVisibility(View.GONE);
                                            finalViewHolde.refuse.setVisibility(View.GONE);
                                            finalViewHolde.text.setText("已添加为好友");
                                            // Kept in the notice too, so a redrawn row doesn't offer it again.
                                            list.get(position).setNoticeState(1);
                                            // notifyDataSetChanged makes the list call getView
                                            // again, which now takes the state 1 branch for this
                                            // notice.
                                            notifyDataSetChanged();
                                        } else {
                                            TastyToast.makeText(context, root.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                        }

                                    } catch (JSONException e) {
                                        Log.d(TAG, "onResponse: " + e);
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "onErrorResponse: " + error);
                            TastyToast.makeText(context, "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }) {
                        /**
                         * 设置请求头
                         */
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<String, String>();
                            // The header is built each time Volley asks for it, so the token is
                            // read from UserService when the request is sent, not when the row was
                            // bound.
                            headers.put("Authorization", "Bearer " + UserService.service(context.getApplicationContext()).getToken());
                            return headers;
                        }
                    };

                    // The request goes on the application's shared Volley queue, and the row
                    // changes only when the reply arrives.
                    VolunteerApplication.instance().getRequestQueue().add(stringRequest);
                }
            });
            viewHolde.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the agree button, against the Ignore endpoint; success stores
                    // state 2.
                    String url = Apis.API_BASE + "/api/HxNotice/Ignore?noticeID=" + list.get(position).getId();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "onResponse: " + response);
                                    JSONObject root = null;
                                    try {
                                        root = new JSONObject(response);
                                        int resultCode = root.getInt("resultCode");
                                        if (resultCode == 1) {
                                            TastyToast.makeText(context, root.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);

                                            finalViewHolde.agree.setVisibility(View.GONE);
                                            finalViewHolde.refuse.setVisibility(View.GONE);
                                            finalViewHolde.text.setText("已拒绝添加好友的请求");
                                            // With state 2 stored, later redraws show the declined
                                            // text and keep the buttons hidden.
                                            list.get(position).setNoticeState(2);
                                            notifyDataSetChanged();
                                        } else {
                                            TastyToast.makeText(context, root.getString("resultMessage"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                        }

                                    } catch (JSONException e) {
                                        Log.d(TAG, "onResponse: " + e);
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network failure the notice keeps state 0, so the request can be
                            // ignored again later.
                            Log.d(TAG, "onErrorResponse: " + error);
                            TastyToast.makeText(context, "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<String, String>();
                            // Same Bearer header as the agree request, read from UserService when
                            // the request is sent.
                            headers.put("Authorization", "Bearer " + UserService.service(context.getApplicationContext()).getToken());
                            return headers;
                        }
                    };

                    VolunteerApplication.instance().getRequestQueue().add(stringRequest);
                }
            });
        } else if (list.get(position).getNoticeState() == 1) {
            viewHolde.text.setText("已添加为好友");
            viewHolde.agree.setVisibility(View.INVISIBLE);
            viewHolde.refuse.setVisibility(View.INVISIBLE);
        } else if (list.get(position).getNoticeState() == 2) {
            viewHolde.text.setText("已拒绝添加好友的请求");
            viewHolde.agree.setVisibility(View.INVISIBLE);
            viewHolde.refuse.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches one em_row_invite_msg row. The ignore button is looked up by the id user_state, and
     * the message text view holds the status line.
     */
    class ViewHolde {
        public ImageView avatar;
        public Button agree;
        public TextView name;
        public Button refuse;
        public TextView text;
    }
}
