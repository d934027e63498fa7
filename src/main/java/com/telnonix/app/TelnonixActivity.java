/*
 * Base activity that is subscribed to EventBus from onCreate to onDestroy, makes a request queue
 * on first use and stops it on destroy, reads string extras as an id or a JSON record, and builds
 * intents from alternating key/value strings. Bound Buttons are sent to onClick, which subclasses
 * override.
 */
package com.telnonix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.Record;
import com.telnonix.gum.Gums;

import de.greenrobot.event.EventBus;

/**
 * Base screen: intent extras, its own request queue (stopped with the screen), view binding and
 * EventBus delivery to onEventMainThread.
 */
public abstract class TelnonixActivity extends AppCompatActivity implements View.OnClickListener, Gums.OnBindViewListener {
    /**
     * Intent extra keys: _ID holds an id, _TITLE a screen title and _DATA the JSON text of a
     * Record.
     */
    public static final String _ID = "_burro_id_";
    public static final String _TITLE = "_burro_title_";
    public static final String _DATA = "_burro_data_";

    private AntsQueue antsQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The queue exists only once antsQueue() has been called, so it may still be null here.
        if (antsQueue != null) {
            antsQueue.stop();
        }
        super.onDestroy();
    }

    public String _ID() {
        return getIntent().getStringExtra(_ID);
    }

    /**
     * The record whose JSON the _DATA extra carries; empty when there is none.
     */
    public Record getDataFromStr() {
        String json = getIntent().getStringExtra(_DATA);
        // A _DATA extra that is not a JSON object makes fromJson return null.
        return json == null ? new Record() : Record.fromJson(json);
    }

    public AntsQueue antsQueue() {
        if (antsQueue == null) {
            // Made with this activity as context and reused until onDestroy stops it.
            antsQueue = new AntsQueue(this);
        }
        return antsQueue;
    }

    public void alert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * Starts c with the string extras key1, value1, key2, value2, ...
     */
    public void startActivity(Class<?> c, String... keyValues) {
        startActivity(intentOf(this, c, keyValues));
    }

    static Intent intentOf(Context context, Class<?> c, String... keyValues) {
        Intent intent = new Intent(context, c);
        // The bound i + 1 < length drops a trailing unpaired key: ("a", "1", "b") sets only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    protected void bindViews() {
        Gums.bindViews(this, null, this);
    }

    /**
     * Bound buttons report to onClick.
     */
    @Override
    public void onBinded(View view) {
        // Only Buttons get this activity as their click listener.
        if (view instanceof Button) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void onEventMainThread(BurroEvent event) {
    }
}
