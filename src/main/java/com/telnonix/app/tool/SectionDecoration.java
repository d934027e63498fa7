/*
 * Draws a one-pixel line inside the bottom edge of each visible item that SimpleSectionAdapter
 * maps to a row with a following row in its section, drawn over the children; any other adapter
 * gets no lines. Subclasses indent a line by overriding extLeft.
 */
package com.telnonix.app.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velnetor.volunteer.R;

import com.telnonix.app.SimpleSectionAdapter;

/**
 * Draws a hairline under every cell row that has a next row in its section, indented by extLeft.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public SectionDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.telnonix_divider));
    }

    /**
     * Hook for subclasses; the default 0 starts the line at the child's left edge.
     */
    protected int extLeft(IndexPath indexPath) {
        return 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof SimpleSectionAdapter)) {
            return;
        }
        SimpleSectionAdapter adapter = (SimpleSectionAdapter) parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            IndexPath ip = adapter.indexPathOf(parent.getChildAdapterPosition(child));
            // In a three-row section, row 2 fails row < 3 - 1, so only rows 0 and 1 get lines; a
            // one-row section gets none.
            if (ip != null && ip.getRow() >= 0 && ip.getRow() < adapter.getRowCountInSection(ip.getSection()) - 1) {
                float y = child.getBottom() - 1;
                c.drawRect(child.getLeft() + extLeft(ip), y, child.getRight(), y + 1, paint);
            }
        }
    }
}
