/* Stand-in for FlycoDialog's CornerUtils (com.flyco.dialog, not served by any registry). */
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class CornerUtils {
    private CornerUtils() {
    }

    /** A solid drawable of the colour with corners of the radius in pixels. */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
