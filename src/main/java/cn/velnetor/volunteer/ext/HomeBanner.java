/*
 * Builds each banner page as a bare ImageView and hands image loading to a caller-supplied
 * callback, keyed by page position.
 */
package cn.velnetor.volunteer.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.telnonix.ants.tool.Record;

/**
 * Image banner over records; each page is an ImageView that the OnInitDatas listener fills.
 */
public class HomeBanner extends BaseIndicatorBanner<Record, HomeBanner> {
    /**
     * Optional. While it is unset, pages stay as empty center-cropped ImageViews.
     */
    private OnInitDatas onInitDatas;

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInitDatas(OnInitDatas onInitDatas) {
        this.onInitDatas = onInitDatas;
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        // Center-crop fills the page and trims any overflow instead of leaving empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (onInitDatas != null) {
            // The position lets the callback pick the matching record and load its image into this
            // view.
            onInitDatas.onInitImageViewAt(position, imageView);
        }
        return imageView;
    }
}
