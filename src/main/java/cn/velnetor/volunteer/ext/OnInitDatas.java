/*
 * Callback that lets an implementer fill the ImageView shown at a given position.
 */
package cn.velnetor.volunteer.ext;

import android.widget.ImageView;

public interface OnInitDatas {
     void onInitImageViewAt(int pos,ImageView v);
}
