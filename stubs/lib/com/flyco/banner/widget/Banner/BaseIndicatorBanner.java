/* Stand-in for FlycoBanner's BaseIndicatorBanner (com.flyco.banner, not served by any registry): a dot a
 * page; the selected dot is white and plays the select animation. */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;
import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private Class<? extends BaseAnimator> mSelectAnimClass;
    private LinearLayout mIndicators;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        mSelectAnimClass = selectAnimClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        mIndicators = new LinearLayout(getContext());
        // Dot size, gaps and both colours are fixed in this stub, while FlycoBanner's
        // BaseIndicatorBanner lets indicator width, height, gap and style be set through its own
        // setters.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            mIndicators.addView(dot, lp);
        }
        return mIndicators;
    }

    @Override
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            View dot = mIndicators.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFFFFFFFF : 0x88000000);
            dot.setBackground(shape);
            dot.setScaleX(1f);
            dot.setScaleY(1f);
        }
        if (mSelectAnimClass != null && position < mIndicators.getChildCount()) {
            try {
                mSelectAnimClass.newInstance().playOn(mIndicators.getChildAt(position));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
