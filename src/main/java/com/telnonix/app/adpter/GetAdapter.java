/*
 * Fills a Record adapter by running a GET request on the AntsQueue. newGet creates the request
 * once, and it is wired to a JsonResponse that passes success to adapterData; every reported
 * outcome ends in notifySectionChanged. Progress receives the request callbacks. Loading starts in
 * the constructor by default, and onRefresh restarts it with the refresh flag set unless a request
 * is already in process.
 */
package com.telnonix.app.adpter;

import com.telnonix.BurroDebug;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.tool.RecyclerViewListener;

/**
 *
 *         用Get 请求刷新的 ptr recyclerView.adapter.
 *         该 RecyclerView.Adapter 负责加载 GET 方式的数据.
 */
public abstract class GetAdapter extends RecordAdapter {
    /**
     * Built once by getAntsGet and reused for every load and refresh.
     */
    private AntsGet antsGet;
    private Progress progress;

    public GetAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue) {
        this(onRecyclerViewListener, antsQueue, null);
    }

    public GetAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
        super(onRecyclerViewListener, antsQueue);
        // setProgress runs before the auto-load, so the first request already carries the
        // Progress. Both run from this constructor, so newGet is called before subclass fields are
        // initialized.
        setProgress(progress);
        if (isAutoLoad()) {
            _loadDatas();
        }
    }

    // 是否在构造时自动加载数据
    protected boolean isAutoLoad() {
        return true;
    }

    public void _loadDatas() {
        AntsGet antsGet = getAntsGet();
        // Without a request the Progress is still told the load ended, with a null request, so any
        // loading indicator can stop.
        if (antsGet == null) {
            if (getProgress() != null) {
                getProgress().onRequestEnd(null);
            }
        } else {
            antsGet.setProgress(getProgress());
            antsGet.setAntsQueue(getAntsQueue());
            // The queue must be set at this point; the request also receives it through
            // setAntsQueue.
            getAntsQueue().submitTask(antsGet);
        }
    }

    protected void _resetPage() {
        getAntsGet().setRefresh(true);
    }

    protected abstract AntsGet newGet();

    protected AntsGet getAntsGet() {
        if (antsGet == null) {
            AntsGet request = newGet();
            if (request == null) {
                return null;
            }

            // The response forwards to this adapter's own handlers, so subclasses react by
            // overriding onRequestSuccess, onRequestFailure or adapterData.
            final JsonResponse response = new JsonResponse() {
                @Override
                public void onRequestFailure(Request antsRequest, Throwable throwable) {
                    GetAdapter.this.onRequestFailure(throwable);
                }

                @Override
                public void onRequestSuccess(Request antsRequest, Record jsonResult) {
                    GetAdapter.this.onRequestSuccess(jsonResult);
                }
            };
            request.setResponse(response);
            antsGet = request;
        }
        return antsGet;
    }

    public Progress getProgress() {
        return progress;
    }

    public void onRefresh() {
        if (BurroDebug.dataEable()) {
            BurroDebug.dataf("%s will refresh", this);
        }
        AntsGet request = getAntsGet();
        if (request == null) {
            if (getProgress() != null) {
                getProgress().onRequestEnd(getAntsGet());
            }
        } else if (getAntsGet().isProcess()) {
            if (getProgress() != null) {
                getProgress().onRequestEnd(getAntsGet());
            }
        } else {
            // The refresh flag is set before the request is submitted again.
            _resetPage();
            _loadDatas();
        }
    }

    protected void onRequestFailure(Throwable throwable) {
        notifySectionChanged();
    }

    protected void onRequestSuccess(Record jsonResult) {
        adapterData(jsonResult);
        notifySectionChanged();
    }

    protected abstract void adapterData(Record jsonResult);

    public void setProgress(Progress progress) {
        this.progress = progress;
        //判断自动刷新.
        if (progress instanceof TelnonixFragment) {
            TelnonixFragment fragment = (TelnonixFragment) progress;
            //exception e.getActivity 可能为空指针
            String isRefresh = fragment.getActivity().getIntent().getStringExtra("_is_refresh");
            if ("1".equals(isRefresh)) {
                getAntsGet().setRefresh(true);
            }
        }
    }
}
