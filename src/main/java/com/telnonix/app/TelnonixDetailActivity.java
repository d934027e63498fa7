/*
 * Base activity for a detail screen built on a coordinator layout with an app bar, a collapsing
 * toolbar and one RecyclerView. onCreate looks up these views, lets the subclass set up the
 * coordinator part, and then configures, decorates and attaches the lazily created adapter, in
 * that order. The Progress and RecyclerViewListener callbacks are empty defaults for subclasses to
 * override.
 */
package com.telnonix.app;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.gum.Gum;

public abstract class TelnonixDetailActivity extends TelnonixToolbarActivity implements RecyclerViewListener, Progress {
    protected FrameLayout telnonixCollapsing;
    @Gum(resId = R.id.telnonix_collapsingtToolbarLayout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @Gum(resId = R.id.telnonix_coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @Gum(resId = R.id.telnonix_appBarLayout)
    protected AppBarLayout appBarLayout;
    @Gum(resId = R.id.telnonix_list_view)
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
        // The views are looked up explicitly before initcoordinatorLayout, so the subclass can
        // already use coordinatorLayout, appBarLayout, collapsingToolbarLayout and
        // telnonixCollapsing there.
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.telnonix_coordinatorLayout);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.telnonix_appBarLayout);
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.telnonix_collapsingtToolbarLayout);
        this.telnonixCollapsing = (FrameLayout) findViewById(R.id.telnonix_collapsing);
        recyclerView = (RecyclerView) findViewById(R.id.telnonix_list_view);
        initcoordinatorLayout();
        bindViews();
        // The layout manager and decorations are installed before setAdapter, so the first binding
        // pass already uses the vertical list layout and the section decoration.
        getRecyclerView().setHasFixedSize(true);
        configRecyclerView();
        decorationRecyclerView();
        getRecyclerView().setAdapter(getAdapter());
    }

    /**
     * Subclasses override this to swap the layout manager; TelnonixGridFragment does the same for
     * the grid case.
     */
    protected void configRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getRecyclerView().setLayoutManager(layoutManager);
    }

    protected void decorationRecyclerView() {
        getRecyclerView().addItemDecoration(new SectionDecoration(this));
    }

    protected abstract void initcoordinatorLayout();

    @Override
    protected int layoutFrameResId() {
        // Frame layout resource supplied to the toolbar base class for this coordinator-style
        // screen.
        return R.layout.telnonix___content_coord;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Cached adapter. newAdapter runs on the first getAdapter call and the result is reused after
     * that; if newAdapter returns null, the next call asks again.
     */
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        if (adapter == null) {
            adapter = newAdapter();
        }
        return adapter;
    }

    protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter();

    @Override
    public void onRequestStart(Request antsRequest) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onRequestSucess(Request antsRequest) {

    }

    @Override
    public void onRequestFailure(Request antsRequest, Throwable throwable) {

    }

    @Override
    public void onRequestEnd(Request antsRequest) {

    }

    @Override
    public void onItemClick(IndexPath indexPath) {

    }

    @Override
    public boolean onItemLongClick(IndexPath indexPath) {
        return false;
    }

    @Override
    public void onLoading(int index, int current, int total) {

    }


}
