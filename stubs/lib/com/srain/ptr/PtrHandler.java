/* Stand-in for Ultra-PTR's PtrHandler (imported as com.srain.ptr, a package no registry serves). */
package com.srain.ptr;

import android.view.View;

public interface PtrHandler {
    /** Whether a downward pull may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
