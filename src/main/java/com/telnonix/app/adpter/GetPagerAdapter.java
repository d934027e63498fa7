package com.telnonix.app.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.tool.RecyclerViewListener;

import java.util.List;

/**
 * A GetListAdapter that loads page after page through its PagerGet. A LoadMoreCell follows the
 * sections while there is data; binding it while a full page came last loads the next page.
 */
public abstract class GetPagerAdapter extends GetListAdapter {
    private static final int TYPE_MORE = -3;
    /**
     * No initializer, for the same reason as the list in GetListAdapter.
     */
    private boolean hasMore;

    public GetPagerAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
        super(onRecyclerViewListener, antsQueue, progress);
    }

    protected PagerGet getPagerGet() {
        return (PagerGet) getAntsGet();
    }

    @Override
    protected void _resetPage() {
        getPagerGet().resetPage();
        super._resetPage();
    }

    @Override
    protected void adapterData(Record jsonResult) {
        List<Record> list = jsonResult.getRecordList("datas");
        if (getPagerGet().getPager().getPn() == 1) {
            getDatas().clear();
        }
        addDatas(list);
        hasMore = list.size() >= getPagerGet().getPager().getPs();
    }

    /**
     * A failed page stops paging until the next refresh, so the footer does not retry forever.
     */
    @Override
    protected void onRequestFailure(Throwable throwable) {
        hasMore = false;
        super.onRequestFailure(throwable);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return getDatas().isEmpty() ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return indexPathOf(position) == null ? TYPE_MORE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return SimpleViewHolder.newViewHolder(LoadMoreCell.class, parent, R.layout.telnonix___cell_load_more);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (indexPathOf(position) != null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        ((LoadMoreCell) holder).setHasMore(hasMore);
        if (hasMore && !getAntsGet().isProcess()) {
            getPagerGet().nextPage();
            _loadDatas();
        }
    }
}
