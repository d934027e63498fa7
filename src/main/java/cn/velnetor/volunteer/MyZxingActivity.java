/*
 * Shows one picture whose address comes in the "url" extra, loaded by Glide into img_my_zx. The
 * image is fitted inside the view with no transformation or animation. Glide picks the disk cache
 * strategy, and the avatar drawable stands in both while loading and when loading fails.
 */
package cn.velnetor.volunteer;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnonix.app.TelnonixToolbarActivity;

public class MyZxingActivity extends TelnonixToolbarActivity {
    private static final String TAG = "MyZxing=====";
    private ImageView img_my_zx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zxing);

        img_my_zx = findViewById(R.id.img_my_zx);

        // The url extra must be set, because Uri.parse below throws on null.
        String url = getIntent().getStringExtra("url");
        Log.d(TAG, "onCreate: " + url);

        Glide.with(this)
                .asDrawable()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                        .dontTransform()
                        .dontAnimate()
                        .centerInside()
                        .placeholder(R.drawable.ic_member_avatar)
                        .error(R.drawable.ic_member_avatar))
                .load(Uri.parse(url))
                .into(img_my_zx);
    }
}
