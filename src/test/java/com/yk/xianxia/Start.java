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

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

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
 * each time the screen comes to rest: swipe (drags the pager on show to the left), scroll (drags
 * the list on show upward), tap:TEXT or
 * tap:#id_name, type:#id_name=TEXT, back, wait:MILLIS. The device has one photo in its picture store.
 * -Dstart.screen=NAME -Dstart.extras="key=value&..." starts that activity instead, as the host would
 * (NAME is a class of com.yk.xianxia.Activity, or a full class name).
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
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String screen = System.getProperty("start.screen", "");
        if (!screen.isEmpty()) {
            // The host starts a screen of its own choosing, as `am start -n ... -e key value` would.
            launch = new Intent().setClassName(app, screen.contains(".") ? screen : "com.yk.xianxia.Activity." + screen);
            for (String extra : System.getProperty("start.extras", "").split("&")) {
                if (extra.contains("=")) {
                    launch.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
        }
        open(launch);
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
            if (next > 0 && next - now <= 3000 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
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
                    stack.peek().restart().start().resume();
                }
            } else if (!steps.isEmpty()) {
                show(top, "");
                String step = steps.poll();
                System.out.println("  input: " + step);
                input(top, step);
            } else {
                show(top, "");
                break;
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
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

    private void input(Activity top, String step) {
        if (step.equals("swipe")) {
            View pager = findShown(top.getWindow().getDecorView(), ViewPager.class);
            if (pager != null) {
                Host.swipe(pager, true);
            }
        } else if (step.equals("scroll")) {
            View list = findShown(top.getWindow().getDecorView(), AbsListView.class);
            if (list != null) {
                Host.scroll(list);
            }
        } else if (step.startsWith("tap:")) {
            Host.tap(top, step.substring(4));
        } else if (step.startsWith("type:#")) {
            int eq = step.indexOf('=');
            Host.type(top, step.substring(6, eq), step.substring(eq + 1));
        } else if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.startsWith("wait:")) {
            Host.pass(Long.parseLong(step.substring(5)));
        }
    }

    private static View findShown(View v, Class<? extends View> type) {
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
