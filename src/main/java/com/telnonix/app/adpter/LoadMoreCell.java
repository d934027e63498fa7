/*
 * View holder for the row that signals more records: setHasMore switches between a progress bar
 * with loading text and a no-more-data message. The ProgressBar and TextView are filled through
 * @Gum binding in the parent constructor, and the row is made non-clickable.
 */
package com.telnonix.app.adpter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velnetor.volunteer.R;

import com.telnonix.app.RecordViewHolder;
import com.telnonix.gum.Gum;

/**
 *
 *         加载更多 记录的 cell
 */

public class LoadMoreCell extends RecordViewHolder {
    @Gum(resId = R.id.progressbar1)
    private ProgressBar progressBar;
    @Gum(resId = R.id.textView1)
    private TextView textView;

    public LoadMoreCell(View itemView) {
        super(itemView);
        setClickable(false);
    }


    public void setHasMore(boolean hasMore) {
        // When hasMore is false the progress bar is GONE, so the row shows only the end-of-data
        // text.
        if (hasMore) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.textView.setText("加载更多中•••");
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.textView.setText("没有更多数据了。");
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
