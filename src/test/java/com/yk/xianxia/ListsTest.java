/*
 * Robolectric tests for the themed scene list (MyXianXiaActivity): paging, pull-down reload, the
 * filter popup, row taps, how FilterActivity hands its choices to that list, WebViewActivity's
 * reload and dial prompt, and Myservice's location tracking. Before each test, setUp starts and
 * resets StubServer and sets MyApplication's static fields and preferences, so every test starts
 * from the same city, coordinates and window size. The helpers fill the server with scenes, open
 * the list with a "values" map, count data rows apart from header and footer views, and drive
 * touches and popups. After each gesture or click they let Host settle or pass time, so loads can
 * finish before the next assertion.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yk.xianxia.Activity.FilterActivity;
import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Activity.MyXianXiaActivity;
import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Activity.WebViewActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.Service.Myservice;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(AppRunner.class)
public class ListsTest {

    @Before
    public void setUp() throws Exception {
        // Reset follows start, so scenes that an earlier test added to StubServer.store do not
        // change the row counts.
        StubServer.start();
        StubServer.reset();
        // labelList is a static list on MyApplication, so it is emptied here rather than relying
        // on a fresh application.
        MyApplication.labelList.clear();
        MyApplication.windowWidth = 320; // as the splash measures the screen
        MyApplication.windowHeight = 470;
        // The filter test's ordering by distance uses these coordinates to put the user at place
        // 101. commit writes them synchronously, before any activity reads them.
        MyApplication.preferences.edit().putString("SelCity", "上海").putString("lat", "31.2340")
                .putString("lon", "121.4800").commit();
    }

    /** Adds scenes for one person (who 一个人, play 运动) to the server; the first five take half a day. */
    private static void addScenes(int n) throws Exception {
        // Scene i gets aid "9"+i and day of month 10+i, so a higher i is newer. Of eleven scenes,
        // i 0 to 4 are 半天 and i 5 to 10 are 一天, which is why the 半天 filter leaves five. Every
        // scene is 轻松, so filtering on 适中 leaves none. Only scene 0 sits at poi 101; the rest sit
        // at 102.
        for (int i = 0; i < n; i++) {
            String s = "{aid:'9" + i + "',user_id:'2',sl_name:'独行" + i + "',sl_pic:'/s.jpg',city:'上海',label_basic:'一个人',"
                    + "label_time:'" + (i < 5 ? "半天" : "一天") + "',label_level:'轻松',label_whatplay:'运动',"
                    + "cdate:'2015-07-" + (10 + i) + " 09:00:00',poi_ids:['" + (i == 0 ? "101" : "102") + "']}";
            StubServer.store.add("scenes", s);
        }
    }

    /**
     * The arguments are read as key, value pairs: ("labelbasic", "一个人") gives one map entry. An
     * odd count throws ArrayIndexOutOfBoundsException on the missing value, and a repeated key
     * keeps its last value.
     */
    private static MyXianXiaActivity themed(String... keyValues) {
        HashMap<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        // HashMap is Serializable, so the map travels as the "values" extra, which
        // MyXianXiaActivity reads.
        return Host.start(MyXianXiaActivity.class, new Intent().putExtra("values", values));
    }

    private static ListView list(Activity a) {
        // The pull-to-refresh container is found by its id first, then the ListView inside it by
        // android.R.id.list.
        return (ListView) a.findViewById(R.id.activity_xianxia_list_lv).findViewById(android.R.id.list);
    }

    private static int rows(Activity a) {
        // ListView wraps its adapter in a HeaderViewListAdapter only when it has header or footer
        // views, so this cast assumes one exists. The wrapped adapter's count is the data rows
        // alone.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the view with this text in the filter popup. */
    private static void tapInPopup(String text) {
        // The latest popup the application shadow has recorded is taken, so the popup must have
        // been opened by the preceding tap.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View v = find(pop.getContentView(), text);
        assertNotNull(text, v);
        (v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
        Host.settle();
    }

    /** Drags a finger over the view from one height to another, slowly, and lets it come to rest. */
    private static void drag(View v, int fromY, int toY) {
        // All events share this down time. The ten moves are 100 ms apart and each covers a tenth
        // of the way: 410 to 10 gives y = 370, 330, …, 10 at a fixed x of 100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, toY, 0));
        // A second of time passes after the lift, so any fling, scroll-triggered load or refresh
        // it started can complete.
        Host.pass(1000);
    }

    /**
     * Depth-first search: it returns the first TextView, in child order, whose text equals the
     * given string exactly, or null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the search with no
        // children visited.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void themedListPagesAndPullsDown() throws Exception {
        // Eleven scenes make a full first page of ten and a second page of one.
        addScenes(11);
        MyXianXiaActivity a = themed("labelbasic", "一个人", "labelPlaywhat", "运动");
        assertTrue(Host.texts(a).contains("一个人"));
        assertEquals(10, rows(a));

        View pull = a.findViewById(R.id.activity_xianxia_list_lv);
        // The loop stops as soon as the eleventh row arrives. The forty-drag cap keeps a list that
        // never loads more from hanging the test.
        for (int i = 0; i < 40 && rows(a) == 10; i++) {
            drag(pull, 410, 10); // scroll on until the end of the list shows
        }
        assertEquals(11, rows(a));

        Host.tap(a, "一个人"); // the title bar goes back to the top
        drag(pull, 10, 600); // pull down
        // Back to ten means the pull-down reload replaced the list with page one rather than
        // adding to it.
        assertEquals(10, rows(a));
    }

    @Test
    public void filterPopupNarrowsTheListDownToTheEmptyState() throws Exception {
        addScenes(11);
        MyXianXiaActivity a = themed("labelbasic", "一个人");
        assertEquals(10, rows(a));

        Host.tap(a, "筛选");
        tapInPopup("半天");
        tapInPopup("确定");
        // Five rows are scenes 0 to 4, the only 半天 ones.
        assertEquals(5, rows(a));

        Host.tap(a, "筛选");
        tapInPopup("适中");
        tapInPopup("确定");
        // With no 适中 scene on the server, the list empties and the empty-state text below is shown
        // instead.
        assertEquals(0, rows(a));
        assertTrue(Host.texts(a).contains("闲虾小王子说：内容正在准备中，期待一下吧～"));
    }

    @Test
    public void rowOpensItsSceneAndAGuestIsAskedToLogIn() {
        // No scenes are added here, so "老上海一日" (aid 201) comes from StubServer's own data after
        // reset.
        MyXianXiaActivity a = themed("labelPlaywhat", "美食");
        Host.tap(a, "老上海一日");
        Intent next = Host.nextStarted();
        assertEquals(SceneDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", ((SceneDetailBean) next.getSerializableExtra("bean")).getAid());

        // setUp stores no "userid", so the photo tap in the row sends the user to LoginActivity.
        Host.tap(a, "#item_xianxia_photo_iv");
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void filterScreenOpensTheThemedListWithTheChosenValues() throws Exception {
        addScenes(2);
        // "from" is set to "home"; the finished screen must start MyXianXiaActivity itself,
        // checked through Host.nextStarted below.
        FilterActivity f = Host.start(FilterActivity.class, new Intent().putExtra("from", "home"));
        Host.tap(f, "一个人");
        Host.tap(f, "排序");
        Host.tap(f, "距离最近");
        Host.tap(f, "确定");
        assertTrue(f.isFinishing());

        Intent next = Host.nextStarted();
        Map<?, ?> values = (Map<?, ?>) next.getSerializableExtra("values");
        assertEquals("一个人", values.get("labelbasic"));
        // Picking 距离最近 in the sort section is sent to the list as the orderby value "附近".
        assertEquals("附近", values.get("orderby"));
        MyXianXiaActivity a = Host.start(next);
        assertEquals(2, rows(a));
        // the user stands at place 101: the older 独行0 (at 101) comes before 独行1 (at 102)
        assertEquals("独行0", ((HomeClassBean) list(a).getAdapter().getItem(1)).getSl_name());
    }

    @Test
    public void webPageShowsReloadsAndAsksBeforeDialling() {
        String url = "http://api.app.example/app/clause.html";
        WebViewActivity w = Host.start(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "服务条款"));
        assertTrue(Host.texts(w).contains("服务条款"));
        // The WebView is read from a static field of WebViewActivity, not looked up in the layout.
        WebView web = WebViewActivity.webview;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        PullToRefreshWebView pull = (PullToRefreshWebView) w.findViewById(R.id.webview_pull_refresh_scrollview);
        // Robolectric's WebView takes no touches and loads nothing: the test plays the finished pull
        // (as the view hands it to its listener) and the engine's progress report
        pull.setRefreshing(false);
        ((PullToRefreshBase.OnRefreshListener<WebView>) ReflectionHelpers.getField(pull, "mOnRefreshListener")).onRefresh(pull);
        Host.settle();
        // One reload shows that the refresh listener reloads the current page rather than loading
        // the URL again.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page has come again
        Host.settle();
        // setRefreshing(false) put the view into its refreshing state without scrolling, so only
        // the app's reaction to progress 100 can end it.
        assertFalse(pull.isRefreshing());

        // The "app:" scheme is intercepted rather than loaded, and the app asks in a dialog before
        // dialling. The part after "app:" becomes the tel: data of the dial intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app:4001234567"));
        assertTrue(Host.texts(w).contains("拨打客服电话"));
        Host.tap(w, "确定");
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void locationServiceKeepsTheLastFixAndFollowsUpdates() {
        // Both location permissions are granted before the service is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With GPS off and the network provider on, the last known network fix is the one the
        // service can read when it starts.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.25, 120.16));

        Myservice s = Robolectric.buildService(Myservice.class, new Intent()).create().startCommand(0, 1).get();
        // The service keeps latitude in a boxed field, hence the Double cast before the delta
        // comparison.
        assertEquals(30.25, (Double) ReflectionHelpers.getField(s, "latitude"), 1e-9);

        // simulateLocation hands the new fix to listeners registered with the LocationManager. The
        // settle lets the service's update run before the fields are read.
        shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 31.23, 121.47));
        Host.settle();
        assertEquals(31.23, (Double) ReflectionHelpers.getField(s, "latitude"), 1e-9);
        assertEquals(121.47, (Double) ReflectionHelpers.getField(s, "longitude"), 1e-9);
    }

    /**
     * Each fix is stamped with the current wall-clock time.
     */
    private static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
