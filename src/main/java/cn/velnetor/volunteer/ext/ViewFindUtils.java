/*
 * Generic findViewById whose unchecked cast saves callers a cast. A wrong type fails at the
 * caller's assignment.
 */
package cn.velnetor.volunteer.ext;

import android.view.View;

public final class ViewFindUtils {
    private ViewFindUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
