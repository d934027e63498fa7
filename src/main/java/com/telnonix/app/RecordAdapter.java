/*
 * Binds Record data into a sectioned RecyclerView adapter. Subclasses map each IndexPath to a
 * Record through recordOfIndexPath, and each bound cell that is a RecordViewHolder receives that
 * Record. Holders built by the parent adapter get this adapter as their NetworkAble, which hands
 * out the AntsQueue kept here, so cells and adapter share one request queue.
 */
package com.telnonix.app;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.NetworkAble;
import com.telnonix.app.tool.RecyclerViewListener;

/**
 *
 *         Record 数据模型的 RecyclerView.Adapter .
 */
public abstract class RecordAdapter extends SimpleSectionAdapter implements NetworkAble {

    /**
     * Queue handed to cells through getAntsQueue. It stays null when the one-argument constructor
     * is used, unless setAntsQueue is called later.
     */
    protected AntsQueue antsQueue;

    public RecordAdapter(RecyclerViewListener onRecyclerViewListener) {
        this(onRecyclerViewListener, null);
    }

    public RecordAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue) {
        super(onRecyclerViewListener);
        setAntsQueue(antsQueue);
    }


    public abstract Record recordOfIndexPath(IndexPath indexPath);

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder cellHolder, IndexPath indexPath) {
        // recordOfIndexPath is only called for holders that are RecordViewHolder instances; other
        // holder types are bound without a Record.
        if (cellHolder instanceof RecordViewHolder) {
            Record record = recordOfIndexPath(indexPath);
            ((RecordViewHolder) cellHolder).setRecord(record);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            // The adapter itself is the NetworkAble, so a later setAntsQueue call is seen by
            // holders that were already created.
            recordViewHolder.setNetworkAble(this);
        }
        return holder;
    }


    @Override
    public AntsQueue getAntsQueue() {
        return antsQueue;
    }

    public void setAntsQueue(AntsQueue antsQueue) {
        this.antsQueue = antsQueue;
    }
}
