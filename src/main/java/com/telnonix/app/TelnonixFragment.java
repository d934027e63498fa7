package com.telnonix.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.velnetor.volunteer.ext.BurroEvent;

import com.telnonix.ants.AntsQueue;
import com.telnonix.gum.Gums;

import de.greenrobot.event.EventBus;

/**
 * Base fragment: its own request queue (stopped with the fragment), view binding in onViewCreated,
 * and EventBus delivery to onEventMainThread while its view exists.
 */
public abstract class TelnonixFragment extends Fragment implements View.OnClickListener, Gums.OnBindViewListener {
    private AntsQueue antsQueue;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Gums.bindViews(this, view, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (antsQueue != null) {
            antsQueue.stop();
        }
        super.onDestroy();
    }

    public AntsQueue antsQueue() {
        if (antsQueue == null) {
            antsQueue = new AntsQueue(getContext());
        }
        return antsQueue;
    }

    public TelnonixActivity getTelnonixActivity() {
        return (TelnonixActivity) getActivity();
    }

    /**
     * Starts c with the string extras key1, value1, key2, value2, ...
     */
    public void startActivity(Class<?> c, String... keyValues) {
        startActivity(TelnonixActivity.intentOf(getContext(), c, keyValues));
    }

    @Override
    public void onBinded(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    public void onEventMainThread(BurroEvent event) {
    }
}
