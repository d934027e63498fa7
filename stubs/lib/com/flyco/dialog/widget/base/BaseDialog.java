/* Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog, not served by any registry): a Dialog showing the
 * subclass's view, sized by width/height scales of the screen (0 wraps the content). */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    private float mWidthScale;
    private float mHeightScale;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract View onCreateView();

    /** Fills the views just before the dialog shows. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    /** Dismisses at once; this stand-in plays no exit animation, so it is the same as dismiss(). */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = onCreateView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        setContentView(view, params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        getWindow().setLayout(size(dm.widthPixels, mWidthScale), size(dm.heightPixels, mHeightScale));
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }

    private static int size(int screen, float scale) {
        return scale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (screen * scale);
    }
}
