/*
 * Callbacks a list fires for a tap or long press on an IndexPath.
 */
package com.telnonix.app.tool;

public interface RecyclerViewListener {
    void onItemClick(IndexPath indexPath);

    boolean onItemLongClick(IndexPath indexPath);
}
