/*
 * Checks that PostProgress, bound to an activity and a button, changes the button's text and shows
 * a dialog while a request runs, then restores the button's text.
 */
package com.telnonix.app.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostProgressTest {

    @Test
    public void eachRequestOnTheSameProgressLocksTheButtonAndShowsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        button.setText("提交");
        PostProgress progress = new PostProgress(activity, button);
        // Two rounds check that the same PostProgress works again after onRequestEnd.
        for (int request = 0; request < 2; request++) {
            progress.onRequestStart(null);
            // While the request runs, the button reads 加载中... in place of its text.
            assertEquals("加载中...", button.getText().toString());
            // The dialog is checked only after 400 ms of main-looper time have passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            progress.onRequestEnd(null);
            // onRequestEnd puts the original text back.
            assertEquals("提交", button.getText().toString());
        }
    }
}
