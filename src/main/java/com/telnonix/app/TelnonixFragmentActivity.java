package com.telnonix.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;

/**
 * A toolbar screen showing the fragment newFragment gives, with getFrame() below it for extra
 * views such as a button bar.
 */
public abstract class TelnonixFragmentActivity extends TelnonixToolbarActivity {

    protected abstract Fragment newFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.telnonix__container, newFragment()).commit();
        }
    }

    public ViewGroup getFrame() {
        return (ViewGroup) findViewById(R.id.telnonix__frame);
    }
}
