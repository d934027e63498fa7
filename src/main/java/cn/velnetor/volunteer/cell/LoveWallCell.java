/*
 * Shows a title, an image-count text and a strip of images whose drawable resource ids come from
 * the list under _c. The constructor hides the strip and fixes its height, and each bind shows it
 * again only when the list is non-empty.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.gum.Gum;

import java.util.List;

import org.nutz.lang.Lang;

public class LoveWallCell extends RecordViewHolder {
    @Gum(resId = R.id.textView5)
    TextView title;
    @Gum(resId = R.id.textView6)
    TextView imageNumber;
    @Gum(resId = R.id.linearLayout1)
    LinearLayout imagesLayout;

    public LoveWallCell(View itemView) {
        super(itemView);
        imagesLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp=imagesLayout.getLayoutParams();
        // The height is two-thirds of the width returned by getWidthOfScreen, using integer
        // division; for example, 301 px gives 200 px.
        lp.height=AppUtils.getWidthOfScreen(imagesLayout.getContext(), 40, 3)*2/3;
        imagesLayout.setLayoutParams(lp);
    }

    @Override
    public void setRecord(Record record) {
        super.setRecord(record);
        injectTextView(title, "_a");
        injectTextView(imageNumber, "_b");
        injectImages2LinearLayout(imagesLayout,"_c");
    }
    private int injectImages2LinearLayout(LinearLayout imageLayout, String key) {
        // The values are passed to setImageResource, so each entry must be a drawable resource id.
        List<Integer> images = getRecord().getAsList(key, Integer.class);
        int imageCount=Lang.length(images);
        // A null or empty list hides the whole strip, leaving the children's old images untouched.
        if (!Lang.isEmpty(images)) {
            final int childCount = imageLayout.getChildCount();
            // Loops over the layout's children, not the images: every child must be an ImageView
            // or the cast throws. Images beyond the child count are ignored. With 5 children and 3
            // images, children 0–2 get images and 3–4 are cleared.
            for (int i = 0; i < childCount; i++) {
                ImageView imageView = (ImageView) imageLayout.getChildAt(i);
                // Setting a click listener makes a view clickable again, so only children that
                // receive an image end up clickable; cleared children stay non-clickable even if
                // an earlier bind gave them a listener.
                imageView.setClickable(false);
                if (i < imageCount) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    imageView.setImageResource(images.get(i));
                } else {
                    imageView.setImageDrawable(null);
                }
            }
            imageLayout.setVisibility(View.VISIBLE);
        }else{
            imageLayout.setVisibility(View.GONE);
        }
        return imageCount;
    }
}
