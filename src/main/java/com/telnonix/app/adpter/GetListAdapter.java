package com.telnonix.app.adpter;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

/**
 * A GetAdapter over one list of records, filled from the "datas" of each response: row n of the
 * single section shows record n.
 */
public abstract class GetListAdapter extends GetAdapter {
    /**
     * No initializer: the GetAdapter constructor may already have filled it.
     */
    private List<Record> datas;

    public GetListAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
        super(onRecyclerViewListener, antsQueue, progress);
    }

    public List<Record> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    protected void addDatas(List<Record> list) {
        getDatas().addAll(list);
    }

    /**
     * Shown through the progress when a load leaves the list empty.
     */
    protected abstract String emptyStr();

    @Override
    public int getRowCountInSection(int section) {
        return Lang.length(getDatas());
    }

    @Override
    public Record recordOfIndexPath(IndexPath indexPath) {
        return getDatas().get(indexPath.getRow());
    }

    @Override
    protected void adapterData(Record jsonResult) {
        getDatas().clear();
        addDatas(jsonResult.getRecordList("datas"));
    }

    @Override
    protected void onRequestSuccess(Record jsonResult) {
        super.onRequestSuccess(jsonResult);
        if (getDatas().isEmpty() && getProgress() != null) {
            getProgress().showMsg(emptyStr());
        }
    }
}
