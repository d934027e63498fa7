package cn.velnetor.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnetor.volunteer.ext.UserService;

import com.hyphenate.chat.EMClient;
import in.srain.cube.views.ptr.PtrFrameLayout;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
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
    /** The phone of the last test, whose screens stop listening to the EventBus at the next start. */
    private static Phone last;
    private int toastsRead;

    public static Phone start() {
        while (last != null && !last.screens.isEmpty()) {
            unregister(last.screens.pop().get());
        }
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
        last = phone;
        return phone;
    }

    private static void unregister(Object screen) {
        if (EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().unregister(screen);
        }
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                unregister(fragment);
            }
        }
    }

    public Activity top() {
        return screens.peek().get();
    }

    public void tap(String text) {
        View view = find(text);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int at = list.getPositionForView(view);
            list.performItemClick(view, at, list.getItemIdAtPosition(at));
        }
        step();
    }

    /** Pulls the screen's list down to refresh it. */
    public void pull() {
        PtrFrameLayout frame = first(top().getWindow().getDecorView(), PtrFrameLayout.class);
        // the frame's scroller re-posts itself at the same instant until the clock moves on, which idleFor never
        // does: with no scroll time, the header jumps into place and back
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        drag(frame, 200 * frame.getResources().getDisplayMetrics().density);
    }

    /** A finger drawn down (dy > 0) or up over this view. */
    public void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 50 : 50 - dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        step();
    }

    /** The first view of this type in the tree, children before their parent. */
    public static <T extends View> T first(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /** Picks the item of this title from the screen's options menu. */
    public void menu(String title) {
        Menu menu = new RoboMenu(top());
        top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                step();
                return;
            }
        }
        throw new AssertionError("no menu item \"" + title + "\" on:\n" + screen());
    }

    /** Types into the field labelled by this hint, or into the field of the dialog of this title. */
    public void type(String hint, String text) {
        View field = find(hint);
        ((EditText) (field instanceof EditText ? field : first(dialog().getWindow().getDecorView(), EditText.class))).setText(text);
        step();
    }

    /** Taps what opens the photo picker and picks a photo it finds in Pictures. */
    public void pickPhoto(String opener) throws IOException {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        tap(opener);
        tap(photo.getAbsolutePath());
    }

    /** Opens the login screen from 我的. */
    public Phone toLogin() {
        tap("我的");
        tap("未登录");
        return this;
    }

    public Phone logIn(String account) {
        return logIn(account, "123456");
    }

    /** Logs in on the login screen, opened from 我的 if not on top; waits for the member card and the chat sign-in. */
    public Phone logIn(String account, String password) {
        Activity login = top() instanceof MemberLoginActivity ? top() : toLogin().top();
        type("手机号码或邮箱", account);
        type("密码", password);
        tap("登录");
        await(() -> top() != login && !shows("未登录")
                && UserService.service(login).getHX().equals(EMClient.getInstance().getCurrentUser()));
        return this;
    }

    /** A request to the stand-in server (a path of it, or a whole URL), with the token if any, posting the form if any. */
    public static HttpURLConnection open(String url, String token, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("/") ? StandInServer.shared().origin() + url : url).openConnection();
        if (token != null) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return conn;
    }

    /** The body of the stand-in server's answer to {@link #open}. */
    public static String fetch(String url, String token, String form) throws IOException {
        return new String(open(url, token, form).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The phone turned: the screen's activity is re-created. */
    public void rotate() {
        screens.peek().recreate();
        settle();
    }

    public void back() {
        top().onBackPressed();
        step();
    }

    /** The shown view with this id (hidden tabs hold views with the same ids). */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) shown(top().getWindow().getDecorView(), id);
    }

    private static View shown(View view, int id) {
        if (!view.isShown() || view.getId() == id) {
            return view.isShown() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean shows(String text) {
        return findOrNull(text) != null;
    }

    /** The last toast shown, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main thread until done (at most 30 s). */
    public void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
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
            } else if ("com.android.camera.action.CROP".equals(started.getAction())) {
                crop(started);
                shadowOf(top()).receiveResult(started, Activity.RESULT_OK, new Intent());
            }
        }
        while (screens.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop().pause().stop().destroy();
            ShadowActivity finished = shadowOf(done.get());
            if (finished.getResultIntent() != null) {
                shadowOf(top()).receiveResult(done.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            screens.peek().restart().resume();
        }
    }

    /** The device's crop app: the image cut to the asked aspect and size, written to "output". */
    private static void crop(Intent in) {
        try {
            BufferedImage image = ImageIO.read(new File(in.getData().getPath()));
            int w = image.getWidth(), h = image.getHeight();
            int cw = Math.min(w, h * in.getIntExtra("aspectX", w) / in.getIntExtra("aspectY", h));
            int ch = Math.min(h, cw * in.getIntExtra("aspectY", h) / in.getIntExtra("aspectX", w));
            BufferedImage out = new BufferedImage(in.getIntExtra("outputX", cw), in.getIntExtra("outputY", ch), BufferedImage.TYPE_INT_RGB);
            out.createGraphics().drawImage(image, 0, 0, out.getWidth(), out.getHeight(), (w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2, null);
            ImageIO.write(out, "jpg", new File(((Uri) in.getParcelableExtra("output")).getPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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

    /** The shown view with this text, waited for. */
    public View find(String text) {
        await(() -> findOrNull(text) != null);
        return findOrNull(text);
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
        if (text.equals(textOf(view)) || view instanceof ImageView && text.contentEquals(String.valueOf(view.getContentDescription()))) {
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

    /** A field's label (its hint), or a text's words (its hint while empty); null for anything else. */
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
            CharSequence hint = ((TextView) view).getHint();
            return !text.isEmpty() ? text : hint == null || hint.length() == 0 ? null : hint.toString();
        }
        return null;
    }
}
