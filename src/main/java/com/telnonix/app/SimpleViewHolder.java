package com.telnonix.app;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder whose item view reports clicks to its SimpleSectionAdapter. Child views given this
 * holder as listener reach onClick too, but only a click on the item view itself counts as an
 * item click.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private boolean clickable = true;
    private SimpleSectionAdapter adapter;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public View getItemView() {
        return itemView;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    void setAdapter(SimpleSectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v == itemView && clickable && adapter != null) {
            adapter.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Inflates layoutRes into parent (not attached) and builds c through its (View) constructor.
     */
    public static <T extends SimpleViewHolder> T newViewHolder(Class<T> c, ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        try {
            return c.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException(c.getName(), e);
        }
    }

    public static SimpleViewHolder viewHolder(ViewGroup parent, int layoutRes) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.ViewHolder> T viewHolder(RecyclerView.ViewHolder holder) {
        return (T) holder;
    }
}
