/*
 * Binds one news item row and opens its link in AppWebviewActivity on click. setTypeName both
 * shows the type and keeps it for the page title extra. setLink keeps a path that onClick appends
 * to Apis.API_BASE, so both should be set during binding. setImg_zx loads a thumbnail through
 * Glide, and setGoneImg removes the image view from the layout.
 */
package cn.velnetor.volunteer.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.AppWebviewActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.ext.Apis;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnonix.app.RecordViewHolder;

public class HomeZXCell extends RecordViewHolder {

    private TextView textView1_title;

    private TextView textView2_time;

    private TextView textView4_read;

    private TextView textView5_say;

    private TextView textView_type;

    private ImageView img_zx;

    /**
     * A path appended to Apis.API_BASE by plain string concatenation, so a link that was never set
     * makes the URL end in "null".
     */
    private String link;

    /**
     * Kept so that onClick can pass it as the _burro_title_ extra as well as showing it.
     */
    private String typeName;

    private final String TAG = "=====";

    public HomeZXCell(View itemView) {
        super(itemView);
        textView1_title = itemView.findViewById(R.id.textView1_title);
        textView2_time = itemView.findViewById(R.id.textView2_time);
        textView4_read = itemView.findViewById(R.id.textView4_read);
        textView5_say = itemView.findViewById(R.id.textView5_say);
        textView_type = itemView.findViewById(R.id.typeName);
        img_zx = itemView.findViewById(R.id.img_zx);
    }

    public void setLink(String s) {
        link = s;
    }

    public void setTypeName(String s) {
        typeName = s;
        textView_type.setText(s);
    }

    public void settextView1_title(String s){
        textView1_title.setText(s);
    }
    public void setTextView2_time(String s){
        textView2_time.setText(s);
    }
    public void setTextView4_read(String s){
        textView4_read.setText(s);
    }
    public void setTextView5_say(String s){
        textView5_say.setText(s);
    }
    public void setImg_zx(Context context, String url) {
        Log.d(TAG, "setImg_zx: " + url);
        // Loading is asynchronous; loading_default shows while the image loads and when it fails.
        Glide.with(context)
                .asDrawable()
                .apply(
                        RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                                .dontTransform()
                                .dontAnimate()
                                .centerInside()
                                .placeholder(R.drawable.loading_default)
                                .error(R.drawable.loading_default))
                .load(Uri.parse(url))
                .into(img_zx);
    }

    public void setGoneImg() {
        // GONE removes the image from the layout so the text can use its space; nothing in this
        // class makes it visible again.
        img_zx.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(v.getContext(), AppWebviewActivity.class);
        intent.putExtra("_burro_title_", typeName);
        // No separator is added between the base and the link, so the link must carry any slash
        // the base lacks.
        intent.putExtra("_load_url", Apis.API_BASE+link);
        v.getContext().startActivity(intent);

    }
}
