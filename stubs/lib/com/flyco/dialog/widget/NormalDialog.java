/* Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog, not served by any registry): title, line,
 * content text and the buttons, top to bottom. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        mLlContainer.addView(mTvTitle);
        mLlContainer.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mLlContainer.addView(mTvContent);
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }
}
