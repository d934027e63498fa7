/* Stand-in for the tab of the filter view library imported as com.zrp.filterview (published nowhere): a text
 * tab holding the view it expands and whether it is a single-choice filter. */
package com.zrp.filterview.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class FilterTabView extends TextView {
    private final View mPopView;
    private final boolean mSingle;

    public FilterTabView(Context context, String title, View popView, boolean single) {
        super(context);
        setText(title);
        mPopView = popView;
        mSingle = single;
    }

    public View getPopView() {
        return mPopView;
    }

    public boolean isSingle() {
        return mSingle;
    }
}
