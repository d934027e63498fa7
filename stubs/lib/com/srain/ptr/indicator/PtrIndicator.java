/* Stand-in for Ultra-PTR's PtrIndicator (imported as com.srain.ptr, a package no registry serves): how far
 * the content is pulled down. */
package com.srain.ptr.indicator;

public class PtrIndicator {
    private int mCurrentPos;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPos(int current) {
        mCurrentPos = current;
    }
}
