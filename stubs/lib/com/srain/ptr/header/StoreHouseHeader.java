/* Stand-in for Ultra-PTR's StoreHouseHeader (imported as com.srain.ptr, a package no registry serves): shows
 * its string as plain centred text. */
package com.srain.ptr.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.srain.ptr.PtrFrameLayout;
import com.srain.ptr.PtrUIHandler;
import com.srain.ptr.indicator.PtrIndicator;

public class StoreHouseHeader extends TextView implements PtrUIHandler {
    public StoreHouseHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void initWithString(String str) {
        setText(str);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
