package com.yk.xianxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import kankan.wheel.widget.WheelView;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The program's start (not a test, it asserts nothing): starts the stub server, then the app from
 * the manifest's launcher activity, runs the looper through its delays, follows every activity the
 * app starts, and prints each screen's name and visible texts, with a screenshot under
 * target/screens/. A user's input may be given as -Dstart.input="step;step;...", one step taken
 * each time the screen comes to rest: swipe (drags the pager on show to the left, or moves the
 * picture gallery on show to its next picture), swipe:TEXT (drags the list row that shows TEXT to
 * the left), scroll (drags the list or the wheel on show upward), pull (drags the pull-to-refresh list on show
 * downward and lets go), tap:TEXT or tap:#id_name (a finger's tap, in the popup or dialog on show
 * first), type:#id_name=TEXT ($sms in TEXT stands for the code of the newest text the stub server
 * sent), back, wait:MILLIS, relaunch (closes every screen and starts the app again from the
 * launcher) and open:NAME?key=value&... (the host starts that screen on top). The device has one
 * photo in its picture store, mounted storage, and a camera and a crop that answer the app's
 * requests; the screen on show has window focus. -Dstart.screen=NAME -Dstart.extras="key=value&..."
 * starts that activity instead of the launcher, as the host would (NAME is a class of
 * com.yk.xianxia.Activity, or a full class name).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shots;

    @Test
    public void run() throws Exception {
        StubServer.start();
        Host.gallery();
        String screen = System.getProperty("start.screen", "");
        open(screen.isEmpty() ? launcher() : screen(screen, System.getProperty("start.extras", "")));
        String input = System.getProperty("start.input", "");
        Deque<String> steps = new ArrayDeque<>();
        for (String step : input.split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        for (int round = 0; round < 200 && !stack.isEmpty(); round++) {
            Host.settle();
            // The host's clock runs on through short delays (a splash's wait), as time would pass.
            Long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            long now = android.os.SystemClock.uptimeMillis();
            boolean waited = next > 0 && next - now <= 3000 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null;
            if (waited) {
                Host.pass(next - now);
            }
            Activity top = stack.peek().get();
            Intent started = Host.nextStarted();
            if (top.isFinishing() || started != null) {
                show(top, "");
            }
            if (started != null) {
                open(started);
            } else if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume().windowFocusChanged(true);
                }
            } else if (!steps.isEmpty()) {
                show(top, "");
                String step = steps.poll();
                System.out.println("  input: " + step);
                input(top, step);
            } else if (!waited) {
                show(top, "");
                break;
            }
        }
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The intent the host starts a screen of its own choosing with, as `am start -n ... -e key value` would. */
    private static Intent screen(String name, String extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                name.contains(".") ? name : "com.yk.xianxia.Activity." + name);
        for (String extra : extras.split("&")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        return intent;
    }

    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            Host.answer(stack.peek().get(), intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
    }

    private String last = "";

    private void show(Activity activity, String note) throws Exception {
        String name = activity.getClass().getSimpleName();
        String texts = String.join(" | ", Host.texts(activity));
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        if ((name + texts + toast).equals(last)) {
            return;
        }
        if (!last.endsWith(toast) && ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + toast);
        }
        last = name + texts + toast;
        shots++;
        System.out.println("== screen " + shots + ": " + name + note);
        System.out.println("   " + texts);
        Host.shot(activity, new File(String.format("target/screens/%02d-%s.png", shots, name)));
    }

    private void input(Activity top, String step) throws Exception {
        if (step.equals("swipe")) {
            View pager = findShown(top, ViewPager.class);
            Gallery gallery = (Gallery) findShown(top, Gallery.class);
            if (pager != null) {
                Host.swipe(pager, true);
            } else if (gallery != null) {
                // A drag on a Gallery never comes to rest while the host's clock stands still: its
                // selection moves on as the drag would leave it (the last picture stays).
                gallery.setSelection(Math.min(gallery.getSelectedItemPosition() + 1, gallery.getCount() - 1));
                Host.settle();
                System.out.println("  gallery: " + (gallery.getSelectedItemPosition() + 1) + " of " + gallery.getCount());
            }
        } else if (step.startsWith("swipe:")) {
            View row = Host.find(top, step.substring(6));
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            Host.swipe((View) row.getParent(), row.getTop() + row.getHeight() / 2f, true);
        } else if (step.equals("pull")) {
            View list = findShown(top, PullToRefreshBase.class);
            if (list != null) {
                Host.pull(list);
            }
        } else if (step.equals("relaunch")) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            open(launcher());
        } else if (step.startsWith("open:")) {
            String name = step.substring(5);
            int q = name.indexOf('?');
            open(q < 0 ? screen(name, "") : screen(name.substring(0, q), name.substring(q + 1)));
        } else if (step.equals("scroll")) {
            View list = findShown(top, WheelView.class, AbsListView.class);
            if (list != null) {
                Host.scroll(list);
            }
        } else if (step.startsWith("tap:")) {
            Host.tap(top, step.substring(4));
        } else if (step.startsWith("type:#")) {
            int eq = step.indexOf('=');
            String text = step.substring(eq + 1);
            if (text.contains("$sms")) {
                JSONArray sent = new JSONArray(StubServer.store.json("smscodes"));
                text = text.replace("$sms", sent.getJSONObject(sent.length() - 1).getString("code"));
            }
            Host.type(top, step.substring(6, eq), text);
        } else if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.startsWith("wait:")) {
            Host.pass(Long.parseLong(step.substring(5)));
        }
    }

    /** The first shown view of the types, in the popup and the dialog on show first. */
    private static View findShown(Activity top, Class<?>... types) {
        for (View w : Host.windows(top)) {
            for (Class<?> type : types) {
                View found = findShown(w, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findShown(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
