/*
 * Activity list screen with four filter tabs, built on SimpleFilterActivity, with HuodongFragment
 * as the content. Each tab gets its own adapter, which loads its options from one API and starts
 * with a "全部" entry whose Key is empty. All tabs share recyclerView1, and onSelected swaps in the
 * adapter of the tab chosen. valueOf and labelOf tell the base class to send an option's Key and
 * show its Value. The options menu opens three member screens after a login check.
 */
package cn.velnetor.volunteer;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.SimpleFilterActivity;
import cn.velnetor.volunteer.ext.UserService;
import cn.velnetor.volunteer.fragment.HuodongFragment;

import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.zrp.filterview.filter.ExpandTabView;
import com.zrp.filterview.filter.FilterTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * All activities (HuodongFragment) under four filter tabs: state, type, time and serve mode, in
 * the tab order HuodongFragment.onFilerSelect expects. Each tab lists its options ("Value" shown,
 * "Key" sent) after an "全部" entry whose Key is empty. The menu opens publishing, my activities
 * and my contributions, which need a login.
 */
public class HuodongActivity extends SimpleFilterActivity {
    /**
     * The adapters are kept in the order addTab is called, so index i here is the adapter for tab
     * i in onSelected.
     */
    private final List<SipGetCatAdapter> tabAdapters = new ArrayList<>();

    @Override
    protected Fragment newFragment() {
        return new HuodongFragment();
    }

    @Override
    protected void initExpandTabView(ExpandTabView tabView) {
        // The tabs are added in this order: state, type, time, serve mode. Reordering these calls
        // changes which tab index each filter gets.
        addTab(tabView, "活动状态", Apis.API_HD_STATUS);
        addTab(tabView, "活动分类", Apis.API_HD_Class);
        addTab(tabView, "活动时间", Apis.API_HD_Time);
        addTab(tabView, "服务方式", Apis.API_HD_ServeMode);
    }

    /**
     * The loading starts right away, so each tab's options are requested when the screen is built,
     * not when the tab is first opened.
     */
    private void addTab(ExpandTabView tabView, String title, final String url) {
        SipGetCatAdapter adapter = new SipGetCatAdapter(this, antsQueue(), null) {
            @Override
            protected AntsGet newGet() {
                AntsGet get = new AntsGet();
                get.setUrl(url);
                // Options may be served from cache for 1,440,000 ms, that is 24 minutes.
                get.setCacheTimeMillis(1440000);
                return get;
            }

            @Override
            public Record getEmpty() {
                Record all = new Record();
                all.getMap().put("Key", "");
                all.getMap().put("Value", "全部");
                return all;
            }
        };
        adapter._loadDatas();
        tabAdapters.add(adapter);
        // Every tab is given the same recyclerView1. What it shows depends on the adapter set in
        // onSelected.
        tabView.addFilterTab(title, recyclerView1, true);
    }

    @Override
    public void onSelected(FilterTabView filterTabView, int index, boolean isSingle) {
        super.onSelected(filterTabView, index, isSingle);
        // The base handling runs first, and then the list is pointed at the chosen tab's adapter
        // by index.
        recyclerView1.setAdapter(tabAdapters.get(index));
    }

    @Override
    protected String valueOf(Record record) {
        return record.getString("Key");
    }

    @Override
    protected String labelOf(Record record) {
        return record.getString("Value");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_huodong, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This stays null for any item that is not one of the three below, and such items go to
        // the default handling.
        Class<?> target = null;
        if (item.getItemId() == R.id.action_publish) {
            target = HuodongEditActivity.class;
        } else if (item.getItemId() == R.id.action_mine) {
            target = HuodongMineActivity.class;
        } else if (item.getItemId() == R.id.action_tougao) {
            target = HuodongMyTougaoActivity.class;
        }
        if (target == null) {
            return super.onOptionsItemSelected(item);
        }
        // A logged-out user is sent to login and is not taken to the target screen. The item still
        // counts as handled.
        UserService userService = UserService.service(this);
        if (userService.isLogin()) {
            startActivity(target);
        } else {
            userService.jumpLogin();
        }
        return true;
    }
}
