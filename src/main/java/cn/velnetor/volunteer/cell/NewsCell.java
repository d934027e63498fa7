/*
 * Binds a news row: title, add time and like count text, plus one thumbnail per child of a fixed
 * image strip, filled from the record's imagePath list. Each path is prefixed with
 * Ants.FILE_HOST() to form its URL, and the strip is hidden when the list is empty.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.Ants;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

public class NewsCell extends RecordViewHolder {

	public NewsCell(View itemView) {
		super(itemView);
		// imageNumber stays invisible; nothing below changes it.
		this.imageNumber.setVisibility(View.INVISIBLE);
		this.imagesLayout.setVisibility(View.GONE);
	}

	@Gum(resId = R.id.textView2)
	TextView title;
	@Gum(resId = R.id.textView1)
	TextView time;

	@Gum(resId = R.id.textView7)
	TextView imageNumber;
	@Gum(resId = R.id.linearLayout1)
	LinearLayout imagesLayout;
	@Gum(resId = R.id.textView10)
	TextView likeClick;


	@Override
	public void setRecord(Record record) {
		super.setRecord(record);
		this.injectTextView(title, "title");
		this.injectTextView(time, "addTime");
		this.injectTextView(likeClick, "likeClick");
		injectImages2LinearLayout(imagesLayout, "imagePath");
	}

	private int injectImages2LinearLayout(LinearLayout imageLayout, String fieldName) {
		List<String> images = getRecord().getAsList(fieldName, String.class);
		int imageCount = Lang.length(images);
		if (!Lang.isEmpty(images)) {

			ArrayList<String> complete = new ArrayList<String>();
			for (String string : images) {
				complete.add(Ants.FILE_HOST() + string);
			}

			int childCount = imageLayout.getChildCount();
			// Every child must be an ImageView. With 2 paths and 3 children, children 0 and 1 load
			// images and child 2 is cleared; paths beyond the child count are not shown.
			for (int i = 0; i < childCount; i++) {
				ImageView imageView = (ImageView) imageLayout.getChildAt(i);
				// Setting the empty listener afterwards makes the view clickable again, so only
				// children that hold an image stay clickable.
				imageView.setClickable(false);
				if (i < imageCount) {
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					String photo=complete.get(i);
					injectBitmapWithUrl(imageView, photo, R.drawable.loading_default, R.anim.telnonix_fade_in);
				} else {
					imageView.setImageDrawable(null);
				}

			}
			imageLayout.setVisibility(View.VISIBLE);
		} else {
			imageLayout.setVisibility(View.GONE);
		}
		return imageCount;
	}
}
