/* Stand-in for Ultra-PTR's PtrFrameLayout (imported as com.srain.ptr, a package no registry serves): hosts
 * its content below a header shown while pulled or refreshing. A pull of 60 dp or autoRefresh() starts a
 * refresh, reported to the PtrUIHandlers and the PtrHandler; refreshComplete() ends it. */
package com.srain.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.srain.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends LinearLayout {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private PtrHandler mPtrHandler;
    private View mHeaderView;
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mDisableWhenHorizontalMove;
    private float mDownX;
    private float mDownY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        mUIHandlers.add(ptrUIHandler);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** When true, a mostly horizontal move never starts a pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void autoRefresh() {
        if (mStatus == PTR_STATUS_INIT) {
            prepare();
            startRefresh();
        }
    }

    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        reset();
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        mIndicator.setCurrentPos(0);
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    private void prepare() {
        mStatus = PTR_STATUS_PREPARE;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private boolean canPull(float dx, float dy) {
        return mStatus == PTR_STATUS_INIT && dy > mTouchSlop
                && !(mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy))
                && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getChildAt(getChildCount() - 1), mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getX() - mDownX, ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull(ev.getX() - mDownX, dy)) {
                    prepare();
                }
                if (mStatus == PTR_STATUS_PREPARE) {
                    mIndicator.setCurrentPos((int) Math.max(dy, 0));
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIPositionChange(this, true, mStatus, mIndicator);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == PTR_STATUS_PREPARE) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= mRefreshDistance) {
                        startRefresh();
                    } else {
                        reset();
                    }
                }
                break;
        }
        return true;
    }
}
