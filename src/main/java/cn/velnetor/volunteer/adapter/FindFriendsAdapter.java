/*
 * Binds search results for friends to list rows. Each row's child views are kept in a holder
 * stored in the view's tag so recycled rows skip lookup. For each row, getView sets the nickname
 * and loads the avatar with Glide from API_BASE plus the head-image path. It also wires the row's
 * button to open FriendInfoActivity with the record attached. The constructor keeps the caller's
 * list itself, so later changes to it show once the host calls notifyDataSetChanged.
 */
package cn.velnetor.volunteer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import cn.velnetor.volunteer.entity.SearchFriends;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.hx.FriendInfoActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FindFriendsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows come straight from this list, which must not be null because getCount calls size on it.
     */
    private List<SearchFriends.DatasBean> list;
    private static final String TAG = "FindFriendsAdapter=====";
    private ProgressDialog progressDialog;

    public FindFriendsAdapter(Context context, List<SearchFriends.DatasBean> list) {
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
        // The position serves as the id, so an id follows the slot, not the friend, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        LayoutInflater myInflater = LayoutInflater.from(context);
        // Child views are looked up only when a row is first inflated; a recycled row must carry
        // the ViewHold set in its tag here, or the cast below fails.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = myInflater.inflate(R.layout.hx_findfriend, null);
            viewHold.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHold.name = (TextView) convertView.findViewById(R.id.name);
            viewHold.indicator =  convertView.findViewById(R.id.indicator);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final SearchFriends.DatasBean friend;
        friend = list.get(position);

        viewHold.name.setText(friend.getNickName());

        // A fresh listener replaces the old one on every bind, so a recycled row's button opens
        // the record now at this position. The record is passed as an Intent extra, which requires
        // DatasBean to be Serializable or Parcelable.
        viewHold.indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onItemClick: " + position);
                Intent intent = new Intent(context, FriendInfoActivity.class);
                intent.putExtra("friend_bean", friend);
                context.startActivity(intent);
            }
        });

        // The avatar URL is API_BASE with the head-image path appended. The default member avatar
        // shows while loading and when the load fails, and a new request into the same ImageView
        // replaces a recycled row's earlier load.
        Glide.with(context)
                .asDrawable()
                .apply(RequestOptions
                        .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                        .dontTransform()
                        .dontAnimate()
                        .centerInside()
                        .placeholder(R.drawable.ic_member_avatar)
                        .error(R.drawable.ic_member_avatar)).load(Uri.parse(Apis.API_BASE + friend.getHeadImage())).into(viewHold.avatar);
        return convertView;
    }

    public void showToast(String message) {
    }

    /**
     * Caches the avatar, name and button of one hx_findfriend row.
     */
    public class ViewHold {
        public ImageView avatar;
        public TextView name;
        public Button indicator;
    }
}
