/*
 * Static helper around AssetManager.open. The stream is closed after reading, and open's
 * IOException passes to the caller.
 */
package cn.velnetor.volunteer.utils;

import android.content.Context;

import org.nutz.lang.Streams;

import java.io.IOException;

public class AssetsUtils {
    /**
     * The whole asset as UTF-8 text.
     */
    public static String readText(Context context, String assetName) throws IOException {
        return new String(Streams.readBytesAndClose(context.getAssets().open(assetName)), "UTF-8");
    }
}
