/*
 * A section header holder whose setHeadText simply defers to HeadCell, leaving the header text to
 * the parent class.
 */
package cn.velnetor.volunteer.cell;

import android.view.View;
import android.widget.ImageView;

import com.telnonix.app.adpter.HeadCell;

public class HomeHeadCell extends HeadCell {
    ImageView imageView;

    public HomeHeadCell(View itemView) {
        super(itemView);
    }

    @Override
    public void setHeadText(String headText) {
        super.setHeadText(headText);
    }
}
