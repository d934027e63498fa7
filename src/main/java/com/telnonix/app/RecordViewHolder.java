/*
 * Holds one Record and offers inject helpers that copy its fields, looked up by JSON key, into
 * TextViews, RatingBars, ImageViews and view visibility. The constructor binds the item's views
 * through Gums with this holder as the bind listener. setRecord must run before any get or inject
 * call, because each of them reads getRecord() directly; RecordAdapter does this on every bind.
 * Images load through Glide with a default resource as fallback, and createAt turns a date string
 * into a relative-time label.
 */
package com.telnonix.app;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnonix.ants.Ants;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.tool.NetworkAble;
import com.telnonix.gum.Gums;

import java.util.Date;

import org.nutz.castor.Castors;
import org.nutz.lang.Strings;

/**
 *
 *         Record 数据模型的对应的 ViewHolder . 对 gum 注入配置参数 , net 注入
 */
public class RecordViewHolder extends SimpleViewHolder implements
        Gums.OnBindViewListener {


    protected Record record;
    private NetworkAble networkAble;

    public RecordViewHolder(View itemView) {
        super(itemView);
        // Binding happens once per holder, at construction, while record is still null, so nothing
        // reached from here can read the Record.
        Gums.bindViews(this, getItemView(), this);

    }


    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    @Override
    public void onBinded(View bindView) {

    }

    /**
     * Reads through Record.getString with a fallback value, so the result depends on how Record
     * treats missing keys.
     */
    public String get(String jsonkey, String defalut) {
        return getRecord().getString(jsonkey, defalut);
    }

    public void injectRatingBar(RatingBar ratingBar, String jsonkey) {
        double rating = getRecord().getDouble(jsonkey);
        ratingBar.setRating((float) rating);
    }

    public void injectTextView(TextView textView, String jsonkey) {
        String text = getRecord().getString(jsonkey);
        textView.setText(text);
    }

    /**
     * 通过模版格式化字符串
     *
     * @param textView
     * @param jsonkey
     * @param format
     */
    public void injectTextViewF(TextView textView, String jsonkey, String format) {
        String text = getRecord().getString(jsonkey);
        // With a null format the raw value is shown. Otherwise the value fills the format's
        // placeholder; for example, format "%s km" with the value "3" shows "3 km".
        if (format != null)
            text = String.format(format, text);
        textView.setText(text);
    }

    public void injectInt2TextView(TextView textView, String jsonkey) {
        // "0" here and "0.00" in injectDouble2TextView are only the fallback text passed to
        // getString; the stored value is shown as the text Record returns for it.
        String text = getRecord().getString(jsonkey, "0");
        textView.setText(text);
    }

    public void injectDefalut2TextView(TextView textView, String jsonkey, String defalut) {
        String text = getRecord().getString(jsonkey, defalut);
        textView.setText(text);
    }

    public void injectDouble2TextView(TextView textView, String jsonkey) {
        String text = getRecord().getString(jsonkey, "0.00");
        textView.setText(text);
    }

    public void injectEazyDate2TextView(TextView textView, String jsonkey) {
        String text = getRecord().getString(jsonkey);
        textView.setText(createAt(text));
    }

    public void injectVisibility(View v, String jsonkey) {
        boolean visible = getRecord().getBoolean(jsonkey);
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's layout space, whereas injectGone uses GONE so the view
            // takes no space when the flag is false.
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void injectGone(View v, String jsonkey) {
        boolean visible = getRecord().getBoolean(jsonkey);
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    public void injectBitmap(ImageView iv, String jsonkey, int defalutResId, int loadAnim) {
        String url = getRecord().getString(jsonkey);
        injectBitmapWithUrl(iv, url, defalutResId, loadAnim);
    }



    public void injectBitmapWithUrl(ImageView iv, String url, int defalutResId, int loadAnim) {
        injectGlideBitmapWithUrl(iv, url, defalutResId);
    }

    public void injectBitmapResource(ImageView iv, String jsonkey) {
        // The stored integer is used directly as a drawable resource id.
        iv.setImageResource(getRecord().getInt(jsonkey));
    }

    public NetworkAble getNetworkAble() {
        return networkAble;
    }

    public void setNetworkAble(NetworkAble networkAble) {
        this.networkAble = networkAble;
    }

    public void injectGlideBitmap(ImageView iv, String jsonkey, int defalutResId) {
        String url = getRecord().getString(jsonkey);
        injectGlideBitmapWithUrl(iv, url, defalutResId);
    }

    /**
     * 注入一张图片 <br/>
     * 当 url 为 空的时候,显示 defalutResId<br/>
     * 当 url 不是 http:// 或 https:// 为头的时候 ,拼接上 Ants.FILE_HOST().<br/>
     *
     *
     * @param iv
     * @param url
     * @param defalutResId
     */
    public static void injectGlideBitmapWithUrl(ImageView iv, String url, int defalutResId) {
        // A null ImageView makes the whole call do nothing.
        if (iv != null) {
            if (Strings.isBlank(url)) {
                iv.setImageResource(defalutResId);
            } else {
                // Relative paths get the file host prepended; for example, "img/a.png" becomes
                // Ants.FILE_HOST() + "img/a.png". Absolute http or https URLs load unchanged.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = Ants.FILE_HOST() + url;
                }
                // The same default resource serves as placeholder and as error image, so a failed
                // load still shows it.
                RequestOptions options = RequestOptions.
                        diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).
                        dontTransform().
                        dontAnimate().
                        centerInside().
                        placeholder(defalutResId).error(defalutResId);
                Glide.with(iv.getContext()).
                        asDrawable().
                        apply(options).
                        load(Uri.parse(url)).
                        into(iv);
            }
        }
    }

    public static String createAt(String dateString) {
        if (Strings.isBlank(dateString)) {
            return "未知";
        }
        Date mDate = Castors.me().castTo(dateString, Date.class);
        // Both times are reduced to whole seconds before subtracting. For example, 90 seconds
        // gives "1分钟前", 7200 gives "2小时前", and 100000 gives "1天前".
        long now = System.currentTimeMillis() / 1000;
        long ctime = mDate.getTime() / 1000;
        long time = now - ctime;
        if (time < 5) {
            return "刚刚";
        }
        if (time < 60) {
            return time + "秒前";
        }
        if (time < 3600) {
            return (time / 60) + "分钟前";
        }
        if (time < 86400) {
            return (time / 60 / 60) + "小时前";
        }
        // 259200 seconds is three days; from that age on, the original date string is returned
        // unchanged.
        if (time < 259200) {//3天内
            return (time / 24 / 60 / 60) + "天前";
        } else {
            return dateString;
        }
    }

    /**
     * Inserts ".thumb" plus the extension after the full name. For example, "a/b.jpg" becomes
     * "a/b.jpg.thumb.jpg".
     */
    protected String getThumbUrlOf(String url) {
        if (Strings.isBlank(url)) {
            return null;
        }
        int dot = url.lastIndexOf(".");
        return url + ".thumb" + url.substring(dot);
    }
}
