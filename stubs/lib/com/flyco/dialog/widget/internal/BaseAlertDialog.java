/* Stand-in for FlycoDialog's BaseAlertDialog (com.flyco.dialog, not served by any registry): title, title
 * line, content and up to three buttons; a button without a listener dismisses the dialog. Subclasses lay
 * the views out in onCreateView. */
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected View mVLineTitle;
    protected TextView mTvContent;
    protected LinearLayout mLlBtns;
    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    private String mContent = "";
    private int mBtnNum = 2;
    private final String[] mBtnTexts = {"取消", "确定", "继续"};
    private final OnBtnClickL[] mBtnClickLs = new OnBtnClickL[3];

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        mLlContainer = new LinearLayout(context);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mLlContainer.setBackgroundColor(Color.WHITE);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(18);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setPadding(pad, pad, pad, pad);
        mVLineTitle = new View(context);
        mVLineTitle.setBackgroundColor(Color.LTGRAY);
        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.DKGRAY);
        mTvContent.setPadding(pad, pad, pad, pad);
        mLlBtns = new LinearLayout(context);
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextColor(int color) {
        mTvTitle.setTextColor(color);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleLineColor(int color) {
        mVLineTitle.setBackgroundColor(color);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContent = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // No range check here, unlike FlycoDialog, which throws IllegalStateException for a button
        // count outside 1 to 3.
        mBtnNum = btnNum;
        return (T) this;
    }

    /** Texts of the buttons, left to right. */
    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        // Texts past the third are dropped silently here; FlycoDialog throws IllegalStateException
        // when given fewer than one or more than three.
        System.arraycopy(btnTexts, 0, mBtnTexts, 0, Math.min(btnTexts.length, mBtnTexts.length));
        return (T) this;
    }

    /** Listeners of the buttons, left to right; null dismisses. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Listeners past the third are dropped silently here; FlycoDialog throws
        // IllegalStateException when given fewer than one or more than three.
        System.arraycopy(onBtnClickLs, 0, mBtnClickLs, 0, Math.min(onBtnClickLs.length, mBtnClickLs.length));
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mVLineTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvContent.setText(mContent);
        mLlBtns.removeAllViews();
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mBtnNum; i++) {
            final OnBtnClickL onBtnClickL = mBtnClickLs[i];
            TextView btn = new TextView(mContext);
            btn.setText(mBtnTexts[i]);
            btn.setTextColor(Color.BLACK);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(pad, pad, pad, pad);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickL != null) {
                        onBtnClickL.onBtnClick(BaseAlertDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
            mLlBtns.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
