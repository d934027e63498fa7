package cn.velnetor.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * A user at the phone: starts MainActivity against the stand-in server, follows the screens that
 * are started and finished, taps and types by what shows, and reads the visible texts.
 */
public final class Phone {
    /** Where the device is (longitude, latitude). */
    public static final double LONGITUDE = 121.447, LATITUDE = 37.464;

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int toastsRead;

    public static Phone start() {
        System.setProperty("volunteer.server", StandInServer.shared().origin());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(LONGITUDE);
        here.setLatitude(LATITUDE);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(here);
        Phone phone = new Phone();
        phone.screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        phone.settle();
        return phone;
    }

    public Activity top() {
        return screens.peek().get();
    }

    public void tap(String text) {
        View view = find(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        step();
    }

    /** Types into the field labelled by this hint. */
    public void type(String hint, String text) {
        ((EditText) find(hint)).setText(text);
        step();
    }

    public void back() {
        top().onBackPressed();
        step();
    }

    public boolean shows(String text) {
        return findOrNull(text) != null;
    }

    /** The last toast shown, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main thread until done (at most 10 s). */
    public void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on:\n" + screen());
            }
            step();
            sleep();
        }
    }

    /** Runs the main thread until the screen has stayed the same for a second. */
    public void settle() {
        String last = "";
        for (int same = 0, round = 0; same < 20 && round < 300; round++) {
            step();
            sleep();
            String now = screen();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /** The screen's name and visible texts, then the dialog's. */
    public String screen() {
        StringBuilder out = new StringBuilder("[" + top().getClass().getSimpleName() + "] ");
        out.append(String.join(" | ", texts(top().getWindow().getDecorView(), new ArrayList<>())));
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("\n[dialog] ").append(String.join(" | ", texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
        }
        return out.toString();
    }

    /** The screen, and the last toast if one came since the last report. */
    public String report() {
        String toast = toastsRead < ShadowToast.shownToastCount() ? "\n[toast] " + toast() : "";
        toastsRead = ShadowToast.shownToastCount();
        return screen() + toast;
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                screens.peek().pause().stop();
                screens.push(Robolectric.buildActivity(activityClass(started), started).setup());
            }
        }
        while (screens.size() > 1 && top().isFinishing()) {
            screens.pop().pause().stop().destroy();
            screens.peek().restart().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String text) {
        View view = findOrNull(text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on the screen:\n" + screen());
        }
        return view;
    }

    private View findOrNull(String text) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        return view != null ? view : find(top().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (text.equals(textOf(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.isShown()) {
            String text = textOf(view);
            if (text != null) {
                out.add(view instanceof EditText ? "[" + text + "] " + ((EditText) view).getText() : text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /** A field's label (its hint), or a text's words; null for anything else. */
    private static String textOf(View view) {
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            for (ViewParent p = view.getParent(); hint == null && p != null; p = p.getParent()) {
                if (p instanceof TextInputLayout) {
                    hint = ((TextInputLayout) p).getHint();
                }
            }
            return hint == null ? null : hint.toString();
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? null : text;
        }
        return null;
    }
}
