/*
 * Binds one activity row. Text setters fill the cached TextViews, setImage loads a picture through
 * Glide, and setState colors a status label. setIdInt stores the id that onClick later sends to
 * HuodongDetailActivity under the extra key _burro_id_, so it must be called during binding for
 * the detail screen to get the right item.
 */
package cn.velnetor.volunteer.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.HuodongDetailActivity;
import cn.velnetor.volunteer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnonix.app.RecordViewHolder;

public class HomeYGHDCell extends RecordViewHolder{

    private TextView title;

    private TextView name;

    private TextView areaName;

    private TextView peoNum;

    private TextView startTime;

    private TextView text_state;

    private ImageView imageView;

    private TextView textView_type1;

    private TextView textView_type2;

    private TextView textView_more;

    /**
     * Stays null until setIdInt is called.
     */
    private String id;

    public HomeYGHDCell(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.textView_title);
        name = itemView.findViewById(R.id.textView_name);
        areaName = itemView.findViewById(R.id.textView_areaName);
        peoNum = itemView.findViewById(R.id.textView_peoNum);
        startTime = itemView.findViewById(R.id.textView_startTime);
        text_state = (TextView) itemView.findViewById(R.id.text_state);
        imageView = (ImageView) itemView.findViewById(R.id.imageView2);
        // textView8 and textView9 back the two type labels that setType fills together.
        textView_type1 = (TextView) itemView.findViewById(R.id.textView8);
        textView_type2 = (TextView) itemView.findViewById(R.id.textView9);
    }

    public void setIdInt(String i) {
        id = i;
    }

    public void setTitleText(String s){
        title.setText(s);
    }

    public void setName(String n){
        name.setText(n);
    }

    public void setAreaName(String a){
        areaName.setText(a);
    }

    public void setPeoNum(String p){
        peoNum.setText(p);
    }

    public void setStartTime(String s){
        startTime.setText(s);
    }

    /**
     * Glide loads the image into imageView asynchronously, showing ic_member_avatar while loading
     * and when loading fails. Uri.parse needs a non-null url.
     */
    public void setImage(Context context, String url) {
        Glide.with(context)
                .asDrawable()
                .apply(
                        RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                                .dontTransform()
                                .dontAnimate()
                                .centerInside()
                                .placeholder(R.drawable.ic_member_avatar)
                                .error(R.drawable.ic_member_avatar))
                .load(Uri.parse(url))
                .into(imageView);
    }

    /**
     * state must be non-null because equals is called on it. Three exact strings map to green,
     * blue and red rounded backgrounds, and any other value keeps the label's current background.
     * The API 16 requirement comes from View.setBackground.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setState(Context context,String state) {
        text_state.setText(state);
        if (state.equals("招募中")) {
            text_state.setBackground(context.getResources().getDrawable(R.drawable.button_material_rounded_light_green));
        }else if (state.equals("开展中")) {
            text_state.setBackground(context.getResources().getDrawable(R.drawable.button_material_rounded_light_blue));
        }else if (state.equals("已结束")) {
            text_state.setBackground(context.getResources().getDrawable(R.drawable.button_material_rounded_red));
        }
    }

    public void setType(String type1,String type2) {
        textView_type1.setText(type1);
        textView_type2.setText(type2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(v.getContext(),HuodongDetailActivity.class);

        // The empty-string concatenation turns the id into a String, so an id that was never set
        // arrives as "null".
        intent.putExtra("_burro_id_",""+id);
        v.getContext().startActivity(intent);
    }


    private static final String TAG = "HomeYGHDCell=====";
}
