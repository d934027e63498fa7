package com.telnonix.app;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

import com.telnonix.app.adpter.HeadCell;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A grouped list: sections of rows, each section with an optional head and foot. Positions map to
 * IndexPaths; a head has row -1 and a foot row -2, and the cell rows of a section count from 0.
 * The table is rebuilt from the section model whenever the list asks for its size.
 */
public abstract class SimpleSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types of heads and feet; cell types are the ones initIndexPathType sets, 0 or more.
     */
    private static final int TYPE_HEAD = -1;
    private static final int TYPE_FOOT = -2;

    private final RecyclerViewListener listener;
    private final List<IndexPath> indexPaths = new ArrayList<>();

    public SimpleSectionAdapter(RecyclerViewListener listener) {
        this.listener = listener;
    }

    public int getSectionCount() {
        return 1;
    }

    public abstract int getRowCountInSection(int section);

    protected void initIndexPathType(IndexPath indexPath) {
    }

    protected abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath);

    public boolean hasHeadViewInSection(int section) {
        return section > 0;
    }

    public boolean hasFootViewInSection(int section) {
        return false;
    }

    public String getHeadTextOfSection(IndexPath indexPath) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, int viewType) {
        return SimpleViewHolder.newViewHolder(HeadCell.class, parent, R.layout.telnonix___cell_head);
    }

    /**
     * The IndexPath shown at position, or null outside the section table.
     */
    public IndexPath indexPathOf(int position) {
        return position >= 0 && position < indexPaths.size() ? indexPaths.get(position) : null;
    }

    public void notifySectionChanged() {
        notifyDataSetChanged();
    }

    /**
     * Called by the holder at position; cell rows go to the listener.
     */
    public void onItemClick(int row) {
        IndexPath ip = indexPathOf(row);
        if (ip != null && ip.getRow() >= 0 && listener != null) {
            listener.onItemClick(ip);
        }
    }

    private void buildIndexPaths() {
        indexPaths.clear();
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            if (hasHeadViewInSection(s)) {
                IndexPath head = new IndexPath(s, -1);
                head.setType(TYPE_HEAD);
                indexPaths.add(head);
            }
            int rows = getRowCountInSection(s);
            for (int r = 0; r < rows; r++) {
                IndexPath ip = new IndexPath(s, r);
                initIndexPathType(ip);
                indexPaths.add(ip);
            }
            if (hasFootViewInSection(s)) {
                IndexPath foot = new IndexPath(s, -2);
                foot.setType(TYPE_FOOT);
                indexPaths.add(foot);
            }
        }
    }

    @Override
    public int getItemCount() {
        buildIndexPaths();
        return indexPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        return indexPaths.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD || viewType == TYPE_FOOT) {
            holder = onCreateHeadViewHolder(parent, viewType);
        } else {
            holder = onCreateCellViewHolder(parent, viewType);
        }
        if (holder instanceof SimpleViewHolder) {
            ((SimpleViewHolder) holder).setAdapter(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexPath ip = indexPaths.get(position);
        if (ip.getRow() >= 0) {
            onBindCellViewHolder(holder, ip);
        } else if (holder instanceof HeadCell) {
            ((HeadCell) holder).setHeadText(ip.getRow() == -1 ? getHeadTextOfSection(ip) : null);
        }
    }
}
