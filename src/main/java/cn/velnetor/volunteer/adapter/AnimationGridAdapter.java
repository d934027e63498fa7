/*
 * RecyclerView adapter that renders each string in datas as a centred, full-width TextView built
 * in code rather than inflated from a layout. The constructor stores the caller's list itself, not
 * a copy, so edits to that list appear after the caller notifies the adapter. Item count and
 * binding both read that one list.
 */
package cn.velnetor.volunteer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.app.tool.AppUtils;

import java.util.List;

/**
 * One centred text cell per string, for the sign-in history grid.
 */
public class AnimationGridAdapter extends RecyclerView.Adapter<AnimationGridAdapter.ViewHolder> {
    private final Context context;
    private final List<String> datas;

    public AnimationGridAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The 36dp height goes through AppUtils.dip2px so that every cell uses the same fixed row
        // height from a dp value.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 36)));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run from 0 to datas.size()-1, matching getItemCount.
        holder.textView.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the TextView so binding can set text without searching the view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
