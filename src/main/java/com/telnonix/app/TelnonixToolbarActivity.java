package com.telnonix.app;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

import org.nutz.lang.Strings;

/**
 * A screen inside a frame with a toolbar: setContentView puts the layout into the frame's
 * telnonix__container (0 puts nothing), then sets up the toolbar and binds the views.
 */
public abstract class TelnonixToolbarActivity extends TelnonixActivity {

    protected int layoutFrameResId() {
        return R.layout.telnonix___content_toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutFrameResId());
        if (layoutResID != 0) {
            getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.telnonix__container));
        }
        initToolbar();
        bindViews();
    }

    /**
     * The frame's toolbar becomes the action bar, with an up arrow and the _TITLE extra as title.
     */
    protected void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.telnonix_toolbar1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(_TITLE);
        if (!Strings.isBlank(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
