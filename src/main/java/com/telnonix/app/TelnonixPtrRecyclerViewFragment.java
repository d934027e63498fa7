/*
 * Base fragment showing a RecyclerView inside a pull-to-refresh frame. onViewCreated finds both
 * views and lets subclasses set up the frame, layout manager and decorations through overridable
 * hooks. It then installs the adapter from newAdapter. Pulling down while the list is at its top
 * calls the adapter's onRefresh. The end of a request reported to this fragment as Progress
 * completes the refresh animation, and messages go to a toast.
 */
package com.telnonix.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;

/**
 * A RecyclerView inside a pull-to-refresh frame. The fragment is the adapter's item listener and
 * the progress of its loads; pulling refreshes the adapter (a GetAdapter).
 * layoutResId() must hold a PtrFrameLayout ptrFrameLayout around a RecyclerView
 * recyclerView.
 */
public abstract class TelnonixPtrRecyclerViewFragment extends TelnonixFragment implements RecyclerViewListener, Progress, PtrHandler {
    protected PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

    protected int layoutResId() {
        return R.layout.telnonix___fragment_list;
    }

    protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to its container.
        return inflater.inflate(layoutResId(), container, false);
    }

    /**
     * The adapter is made here, once the fragment has its activity: GetAdapter starts loading in
     * its constructor.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrFrameLayout = view.findViewById(R.id.ptrFrameLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        configPtr();
        configRecyclerView();
        decorationRecyclerView();
        // Runs after the configuration hooks, and again each time the view is recreated, which
        // gives a fresh adapter.
        adapter = newAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void configPtr() {
        // This fragment decides both when a pull may start and what it does.
        ptrFrameLayout.setPtrHandler(this);
    }

    protected void configRecyclerView() {
        // A vertical, non-reversed list by default; subclasses may override.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    protected void decorationRecyclerView() {
        recyclerView.addItemDecoration(new SectionDecoration(getContext()));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter<?> getAdapterOf() {
        return adapter;
    }

    /**
     * Requires newAdapter to have returned a GetAdapter; any other adapter fails this cast when a
     * pull begins.
     */
    public void onRefreshBegin() {
        ((GetAdapter) adapter).onRefresh();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only at the top: canScrollVertically(-1) is false when the list cannot
        // scroll further up.
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefreshBegin();
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
    }

    @Override
    public boolean onItemLongClick(IndexPath indexPath) {
        return false;
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestSucess(Request request) {
    }

    @Override
    public void onRequestFailure(Request request, Throwable throwable) {
    }

    @Override
    public void onRequestEnd(Request request) {
        // Ends the pull header's animation when a load reported through this Progress finishes.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoading(int index, int current, int total) {
    }

    @Override
    public void showMsg(String msg) {
        // AppUtils.toast skips blank messages, so a blank emptyStr shows nothing.
        AppUtils.toast(getContext(), msg);
    }
}
