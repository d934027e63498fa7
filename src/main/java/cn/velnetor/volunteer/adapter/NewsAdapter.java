/*
 * Shows news items in three row layouts chosen by how many images an item has: text only, one
 * thumbnail or three thumbnails. getItemViewType picks the layout. getView uses that same type to
 * inflate a fresh row with its matching holder and to cast the tag of a recycled row. Each row
 * shows title, content, view count, time and type name. Image rows load their pictures with Glide
 * from API_BASE plus each image path. setDataList swaps in a new list, which shows once the host
 * calls notifyDataSetChanged.
 */
package cn.velnetor.volunteer.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.entity.News;
import cn.velnetor.volunteer.ext.Apis;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Items kept as passed; each item's image-path list sets its row type and so its layout.
     */
    private List<News> data;
    private static final String TAG = "NewsAdapter=====";

    public NewsAdapter(Context context, List<News> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the reference changes; until notifyDataSetChanged runs, the list may still show rows
     * laid out for the old data.
     */
    public void setDataList(List<News> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Image count maps to view type: 0 gives 0, 1 and 2 give 1 (the first image), 3 and more
        // give 3 (the first three). The image list must not be null.
        return data.get(position).getImagePath().size() == 0 ? 0 : data.get(position).getImagePath().size() < 3 ? 1 : 3;
    }

    /**
     * Every type from getItemViewType must be below this count, so the type 3 used for multi-image
     * rows needs a count of at least 4.
     */
    @Override
    public int getViewTypeCount() {
        // view types are 0..3
        return 4;
    }

    @Override
    public int getCount() {
        // Must not be null, since every adapter call reads it by size or index.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching the row type gets set; the other two stay null for the whole
        // call.
        ViewHold viewHold = null;
        ViewHold1 viewHold1 = null;
        ViewHold3 viewHold3 = null;
        // The type is computed once and used for inflation, the tag cast and binding, so the three
        // steps always agree. For example, an item with 4 images gets type 3 at each step.
        int type = getItemViewType(position);
        Log.d(TAG, "getView: " + type);
        // A fresh row inflates the layout for its type and stores the matching holder in its tag;
        // each layout has its own view ids.
        if (convertView == null) {
            LayoutInflater myInflater = LayoutInflater.from(context);
            if (type == 0) {
                viewHold = new ViewHold();
                convertView = myInflater.inflate(R.layout.layout_news_0, null);
                viewHold.title = (TextView) convertView.findViewById(R.id.news0title);
                viewHold.content = (TextView) convertView.findViewById(R.id.news0content);
                viewHold.pv = (TextView) convertView.findViewById(R.id.news0pv);
                viewHold.addTime = (TextView) convertView.findViewById(R.id.news0addTime);
                viewHold.typeName = (TextView) convertView.findViewById(R.id.news0typeName);
                convertView.setTag(viewHold);
            } else if (type == 1) {
                viewHold1 = new ViewHold1();
                convertView = myInflater.inflate(R.layout.layout_news_1, null);
                viewHold1.title = (TextView) convertView.findViewById(R.id.news1title);
                viewHold1.content = (TextView) convertView.findViewById(R.id.news1content);
                viewHold1.pv = (TextView) convertView.findViewById(R.id.news1pv);
                viewHold1.addTime = (TextView) convertView.findViewById(R.id.news1addTime);
                viewHold1.typeName = (TextView) convertView.findViewById(R.id.news1typeName);
                viewHold1.imageView = (ImageView) convertView.findViewById(R.id.news1img);
                convertView.setTag(viewHold1);
            }
            else if (type == 3) {
                viewHold3 = new ViewHold3();
                convertView = myInflater.inflate(R.layout.layout_news_3, null);
                viewHold3.title = (TextView) convertView.findViewById(R.id.news3title);
                viewHold3.content = (TextView) convertView.findViewById(R.id.news3content);
                viewHold3.pv = (TextView) convertView.findViewById(R.id.news3pv);
                viewHold3.addTime = (TextView) convertView.findViewById(R.id.news3addTime);
                viewHold3.typeName = (TextView) convertView.findViewById(R.id.news3typeName);
                viewHold3.imageView1 = (ImageView) convertView.findViewById(R.id.news3img1);
                viewHold3.imageView2 = (ImageView) convertView.findViewById(R.id.news3img2);
                viewHold3.imageView3 = (ImageView) convertView.findViewById(R.id.news3img3);
                convertView.setTag(viewHold3);
            }

        } else {
            // The list hands back recycled views sorted by type, so a view reaching here was built
            // for the same type, and the cast matches the holder stored at inflation.
            if (type == 0) {
                viewHold = (ViewHold) convertView.getTag();
            } else if (type == 1) {
                viewHold1 = (ViewHold1) convertView.getTag();
            }
            else if (type == 3) {
                viewHold3 = (ViewHold3) convertView.getTag();
            }
        }
        // All three layouts show the same five text fields. The view count is wrapped in its
        // label, so a pv of 12 reads 浏览量(12).
        if (type == 0) {
            viewHold.title.setText(data.get(position).getTitle());
            viewHold.content.setText(data.get(position).getContent());
            viewHold.pv.setText("浏览量(" + data.get(position).getPv() + ")");
            viewHold.addTime.setText(data.get(position).getAddTime());
            viewHold.typeName.setText(data.get(position).getTypeName());

        } else if (type == 1) {
            // Same text binding as the text-only row, written to the one-image layout's views.
            viewHold1.title.setText(data.get(position).getTitle());
            viewHold1.content.setText(data.get(position).getContent());
            viewHold1.pv.setText("浏览量(" + data.get(position).getPv() + ")");
            viewHold1.addTime.setText(data.get(position).getAddTime());
            viewHold1.typeName.setText(data.get(position).getTypeName());
            // Type 1 rows show the image at index 0.
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            .dontTransform()
                            .dontAnimate()
                            .centerInside()
                            .placeholder(R.drawable.loading_default)
                            .error(R.drawable.loading_default)).load(Uri.parse(Apis.API_BASE + data.get(position).getImagePath().get(0))).into(viewHold1.imageView);

        } else if (type == 3) {
            // Same text binding again, for the three-image layout.
            viewHold3.title.setText(data.get(position).getTitle());
            viewHold3.content.setText(data.get(position).getContent());
            viewHold3.pv.setText("浏览量(" + data.get(position).getPv() + ")");
            viewHold3.addTime.setText(data.get(position).getAddTime());
            viewHold3.typeName.setText(data.get(position).getTypeName());
            // Type 3 rows have three images or more; indexes 0 to 2 fill the three thumbnails in
            // order.
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            .dontTransform()
                            .dontAnimate()
                            .centerInside()
                            .placeholder(R.drawable.loading_default)
                            .error(R.drawable.loading_default)).load(Uri.parse(Apis.API_BASE + data.get(position).getImagePath().get(0))).into(viewHold3.imageView1);
            // Each thumbnail is a separate Glide request into its own ImageView, so a load started
            // for a recycled row's earlier item is replaced. loading_default stays in the slot
            // while loading or if that image fails.
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            .dontTransform()
                            .dontAnimate()
                            .centerInside()
                            .placeholder(R.drawable.loading_default)
                            .error(R.drawable.loading_default)).load(Uri.parse(Apis.API_BASE + data.get(position).getImagePath().get(1))).into(viewHold3.imageView2);
            // The third thumbnail takes index 2; images after the third are not shown in the row.
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            .dontTransform()
                            .dontAnimate()
                            .centerInside()
                            .placeholder(R.drawable.loading_default)
                            .error(R.drawable.loading_default)).load(Uri.parse(Apis.API_BASE + data.get(position).getImagePath().get(2))).into(viewHold3.imageView3);
        }
        return convertView;
    }

    /**
     * Holds the text views of a layout_news_0 row, used for items with no images.
     */
    public class ViewHold {
        public TextView title;
        public TextView content;
        public TextView pv;
        public TextView addTime;
        public TextView typeName;
    }

    /**
     * Holds the views of a layout_news_1 row; its single ImageView shows an item's first image.
     */
    public class ViewHold1 {
        public TextView title;
        public TextView content;
        public TextView pv;
        public TextView addTime;
        public TextView typeName;
        public ImageView imageView;
    }

    /**
     * Holds the views of a layout_news_3 row; its three ImageViews show an item's first three
     * images in order.
     */
    public class ViewHold3 {
        public TextView title;
        public TextView content;
        public TextView pv;
        public TextView addTime;
        public TextView typeName;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
    }
}
