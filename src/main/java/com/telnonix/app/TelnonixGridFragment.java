/*
 * Grid variant of TelnonixPtrRecyclerViewFragment. It installs a GridLayoutManager with
 * gridColumnCount columns, sets a gray background, and adds no item decoration.
 */
package com.telnonix.app;

import android.support.v7.widget.GridLayoutManager;

import cn.velnetor.volunteer.R;

/**
 *
 * grid 模式的ptr recyclerView.
 */
public abstract class TelnonixGridFragment extends TelnonixPtrRecyclerViewFragment {
    @Override
    protected void configRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), gridColumnCount());
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setBackgroundResource(R.color.burro_gray_background);
    }


    protected abstract int gridColumnCount();

    @Override
    protected void decorationRecyclerView() {

    }

}
