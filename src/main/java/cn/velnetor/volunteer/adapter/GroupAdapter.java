/*
 * Shows charity groups in a list, one volunteer_charity row per group, with child views cached in
 * a holder kept in each row's tag. getView writes the group name and the total headcount. It shows
 * the service-team count only for groups whose hasNextParent is not 1. It then loads the group
 * logo with Glide from API_BASE plus the logo path, falling back to a default charity image.
 */
package cn.velnetor.volunteer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.entity.CharityGroup;
import cn.velnetor.volunteer.ext.Apis;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GroupAdapter extends BaseAdapter {


    private Context context;
    private int type;
    /**
     * Groups to display, kept as the caller's list; it must not be null, since getCount calls size
     * on it.
     */
    private List<CharityGroup.DatasBean> bean;

    public GroupAdapter(Context context, List<CharityGroup.DatasBean> bean, int type) {
        this.context = context;
        this.bean = bean;
        this.type = type;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolde viewHolde;
        LayoutInflater myInflater = LayoutInflater.from(context);
        // Views are looked up once per inflated row and cached in the tag, so a recycled row is
        // expected to carry a ViewHolde.
        if (view == null) {
            viewHolde = new ViewHolde();
            view = myInflater.inflate(R.layout.volunteer_charity, null);
            viewHolde.groupName = view.findViewById(R.id.groupName);
            viewHolde.workCount = view.findViewById(R.id.workCount);
            viewHolde.totalCount = view.findViewById(R.id.totalCount);
            viewHolde.img = view.findViewById(R.id.child_img);
            view.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) view.getTag();

        }
        if(type==1){

        }
        viewHolde.groupName.setText(bean.get(i).getGroupName());
        // The headcount follows a fixed label, so a group of 30 shows as 总人数：30.
        viewHolde.totalCount.setText("总人数：" + bean.get(i).getTotalCount());
        // A hasNextParent of 1 hides the service-team line with GONE, so it takes no space; any
        // other value shows it. The VISIBLE branch is needed because a recycled row may still be
        // hidden from the group it showed before.
        if (bean.get(i).getHasNextParent() == 1) {
            viewHolde.workCount.setVisibility(View.GONE);
        } else {
            viewHolde.workCount.setVisibility(View.VISIBLE);
            viewHolde.workCount.setText("服务队：" + bean.get(i).getWorkCount());
        }
        // The logo URL is API_BASE followed by the group's logo path, and default_charity shows
        // while loading and on error.
        Glide.with(context)
                .asDrawable()
                .apply(RequestOptions
                        .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                        .dontTransform()
                        .dontAnimate()
                        .centerInside()
                        .placeholder(R.drawable.default_charity)
                        .error(R.drawable.default_charity)).load(Uri.parse(Apis.API_BASE + bean.get(i).getLogo())).into(viewHolde.img);
        return view;
    }

    /**
     * Caches the four child views of one volunteer_charity row.
     */
    public class ViewHolde {
        TextView groupName;
        TextView workCount;
        TextView totalCount;
        ImageView img;
    }
}
