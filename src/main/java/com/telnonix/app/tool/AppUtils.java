/*
 * Screen-size arithmetic, short toasts and saving an ImageView's picture as a JPEG file.
 */
package com.telnonix.app.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.nutz.lang.Strings;

public final class AppUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10dp at density 2.75
        // is 27.5, giving 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width of one of columns tiles after marginDp is taken off the screen width.
     */
    public static int getWidthOfScreen(Context context, int marginDp, int columns) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division floors: for a width of 1080px, 20dp at density 3 (60px) and 3 columns,
        // (1080 - 60) / 3 = 340.
        return (width - dip2px(context, marginDp)) / columns;
    }

    public static void toast(Context context, String msg) {
        if (!Strings.isBlank(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the image view's drawable into a JPEG file. Throws when the view shows nothing.
     */
    public static void saveImage(ImageView imageView, File out) throws IOException {
        Drawable drawable = imageView.getDrawable();
        // The bitmap takes the drawable's intrinsic size, and setBounds makes the drawable fill it
        // exactly.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the file even if
            // compression throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
    }
}
