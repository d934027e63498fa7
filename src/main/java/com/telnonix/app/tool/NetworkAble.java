/*
 * Exposes the AntsQueue an implementing component holds, for callers needing it.
 */
package com.telnonix.app.tool;

import com.telnonix.ants.AntsQueue;

public interface NetworkAble {
    AntsQueue getAntsQueue();
}
