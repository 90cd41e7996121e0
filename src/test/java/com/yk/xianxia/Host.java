package com.yk.xianxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, as a device plays it: runs the main looper while the app's background work
 * (AsyncTasks talking to the stub server) finishes, starts the activities the app asks for, and
 * gives a user's input (taps, typing, swipes) to the screen on show, and plays the device's own
 * apps (picture store, camera, crop). Used by the start program and the tests.
 */
public final class Host {
    private Host() {
    }

    /** The device's picture store as the app's picker reads it: one picture file. */
    public static class Gallery extends ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picture});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Gives the device a photo in its picture store (MediaStore), as a camera would have left it, on mounted storage. */
    public static void gallery() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim/p1.jpg").getPath();
        picture(new File(Gallery.picture));
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Writes a plain photo to the file. */
    public static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * An intent that names no screen of the app goes to the device's own apps: the camera writes the
     * picture store's photo to the output it is given, the crop writes a square of its picture there,
     * and each hands RESULT_OK back to the screen that asked; for any other there is no app here.
     */
    public static void answer(Activity screen, Intent intent) throws Exception {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            picture = BitmapFactory.decodeFile(Gallery.picture);
        } else if ("com.android.camera.action.CROP".equals(intent.getAction())) {
            Bitmap in = BitmapFactory.decodeFile(intent.getData().getPath());
            int side = Math.min(in.getWidth(), in.getHeight());
            picture = Bitmap.createScaledBitmap(Bitmap.createBitmap(in, (in.getWidth() - side) / 2, (in.getHeight() - side) / 2, side, side),
                    intent.getIntExtra("outputX", side), intent.getIntExtra("outputY", side), true);
        } else {
            System.out.println("  (no app for " + intent + ")");
            return;
        }
        if (output != null) {
            new File(output.getPath()).getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /** The stub server's first item of the collection whose field has the value, or null. */
    public static org.json.JSONObject server(String list, String field, String value) throws Exception {
        org.json.JSONArray all = new org.json.JSONArray(stubserver.StubServer.store.json(list));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the app and its requests are quiet (at most ~15 s). */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 1500 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (delayed posts run), then settles. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts an activity from an Intent as the system would, and settles it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent extras) {
        Intent intent = extras == null ? new Intent() : new Intent(extras);
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return start(intent);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for (it must have asked). */
    public static <T extends Activity> T follow() {
        Intent next = nextStarted();
        if (next == null) {
            throw new IllegalStateException("the app started no activity");
        }
        return start(next);
    }

    /** The dialog on show, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The popup window on show, or null. */
    public static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The windows on show, topmost first: the popup, the dialog, then the activity. */
    static List<View> windows(Activity activity) {
        List<View> out = new ArrayList<View>();
        if (popup() != null) {
            out.add(popup().getContentView().getRootView());
        }
        if (dialog() != null) {
            out.add(dialog().getWindow().getDecorView());
        }
        out.add(activity.getWindow().getDecorView());
        return out;
    }

    /** The shown views' texts, in screen order; the popup and the dialog on show come first. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        for (View w : windows(activity)) {
            collect(w, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the shown view with this text (or "#id_name"), in the popup or dialog on show first, as a
     * finger: DOWN and UP at its centre go to the view, else to the nearest parent that takes them
     * (up to its list row), so touch listeners and clickable views answer; where none takes them, the
     * view is clicked.
     */
    public static void tap(Activity activity, String what) {
        View v = find(activity, what);
        if (v == null) {
            throw new IllegalStateException("nothing shown to tap: " + what + " in " + texts(activity));
        }
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        long t0 = SystemClock.uptimeMillis();
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            c.getLocationInWindow(origin);
            float x = at[0] - origin[0] + v.getWidth() / 2f, y = at[1] - origin[1] + v.getHeight() / 2f;
            if (c.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0))) {
                c.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                break;
            }
        }
        click(v);
        settle();
    }

    /** Types the text into the EditText with this id name. */
    public static void type(Activity activity, String idName, String text) {
        View v = find(activity, "#" + idName);
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no field " + idName);
        }
        ((EditText) v).setText(text);
    }

    /** Drags the view from right to left (or back), as a finger would, and lets it come to rest. */
    public static void swipe(View v, boolean toLeft) {
        swipe(v, v.getHeight() / 2f, toLeft);
    }

    /** Drags the view from right to left (or back) at the height y, as over one row of a list. */
    public static void swipe(View v, float y, boolean toLeft) {
        float from = toLeft ? v.getWidth() * 0.9f : v.getWidth() * 0.1f;
        float to = toLeft ? v.getWidth() * 0.1f : v.getWidth() * 0.9f;
        drag(v, from, y, to, y, 1500);
    }

    /** Drags the view from bottom to top (the content moves up), as a finger would, and lets it come to rest. */
    public static void scroll(View v) {
        drag(v, v.getWidth() / 2f, v.getHeight() * 0.9f, v.getWidth() / 2f, v.getHeight() * 0.1f, 3000);
    }

    /** Drags the view from its top downward and lets go, as a finger pulls a list to refresh it. */
    public static void pull(View v) {
        drag(v, v.getWidth() / 2f, v.getHeight() * 0.1f, v.getWidth() / 2f, v.getHeight() * 0.8f, 3000);
    }

    /** A finger's drag in ten moves from one point to another, then the given time passes. */
    private static void drag(View v, float x0, float y0, float x1, float y1, long rest) {
        long t0 = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            v.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        pass(rest);
    }

    public static View find(Activity activity, String what) {
        for (View w : windows(activity)) {
            View v = find(w, what);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String what) {
        if (!v.isShown()) {
            return null;
        }
        if (what.startsWith("#")) {
            if (v.getId() != View.NO_ID && v.getId() > 0
                    && what.substring(1).equals(v.getResources().getResourceEntryName(v.getId()))) {
                return v;
            }
        } else if (v instanceof TextView && what.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable parent, or the list row that holds it. */
    private static void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** Saves what the screen shows (with the dialog and the popup on show drawn over it, where their windows lie) as a PNG. */
    public static void shot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            WindowManager.LayoutParams p = w == root ? null : (WindowManager.LayoutParams) w.getLayoutParams();
            Rect frame = new Rect();
            if (p != null) {
                Gravity.apply(p.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), p.x, p.y, frame);
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            w.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
