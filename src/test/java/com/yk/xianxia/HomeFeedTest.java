/*
 * Tests the app's start and home feed against a stub server that is started and reset before each
 * test, driving screens through Host and checking the activity each step asks for next. The start
 * screen's version check either goes on to the guide after a delay, offers the download when the
 * server names another version, or offers a retry when the server is down. Choosing a city writes
 * it to MyApplication.preferences, and home() relies on that same key to open the feed with a city
 * already set.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Activity.AppStartActivity;
import com.yk.xianxia.Activity.FirstGuideActivity;
import com.yk.xianxia.Activity.HomeActivity;
import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Activity.SelCityActivity;
import com.yk.xianxia.Adapter.HomeListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start: version check, city choice and the home feed, with the stub server up. */
@RunWith(AppRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        // Started first, then reset, so store changes such as serverVersion's are made per test
        // and do not carry into the next one.
        StubServer.start();
        StubServer.reset();
    }

    private static void serverVersion(String version) throws Exception {
        // Replaces the server's config with one holding only this version;
        // newerVersionOffersTheDownload uses 1.30 to get the update dialog.
        StubServer.store.put("config", "{\"version\":\"" + version + "\"}");
    }

    @Test
    public void sameVersionGoesOnToTheGuide() {
        Host.start(AppStartActivity.class, null);
        // The move to the guide happens only after 2 s pass on the main looper; without this,
        // nextStarted would return null.
        Host.pass(2000);
        assertEquals(FirstGuideActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        serverVersion("1.30");
        Activity start = Host.start(AppStartActivity.class, null);
        assertTrue(Host.texts(start).contains("有最新版本，是否更新"));
        Host.tap(start, "确定");
        Intent view = Host.nextStarted();
        // The download leaves the app as a VIEW intent for the apk address, not as a start of one
        // of its screens.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.app-download.example/android/app.apk", view.getDataString());
    }

    @Test
    public void failedVersionCheckOffersRetry() throws Exception {
        StubServer.stop();
        Activity start = Host.start(AppStartActivity.class, null);
        assertTrue(Host.texts(start).contains("网络连接失败，是否重试"));
        // Restarted before the retry tap, so the second check succeeds and the flow ends on the
        // guide as in sameVersionGoesOnToTheGuide.
        StubServer.start();
        Host.tap(start, "确定");
        Host.pass(2000);
        assertEquals(FirstGuideActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void choosingACityStoresItAndOpensHome() {
        Activity sel = Host.start(SelCityActivity.class, null);
        // With no city chosen yet, 确定 only shows a toast and starts nothing.
        Host.tap(sel, "确定");
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(sel).contains("广州市"));
        Host.tap(sel, "杭州市");
        Host.tap(sel, "确定");
        assertEquals("杭州市", MyApplication.preferences.getString("SelCity", ""));
        assertFalse(MyApplication.preferences.getBoolean("isFirstStart", true));
        assertEquals(HomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    private static HomeActivity home() {
        // commit writes the city before the activity starts, so the feed loads for 杭州市.
        MyApplication.preferences.edit().putString("SelCity", "杭州市").commit();
        return Host.start(HomeActivity.class, null);
    }

    private static void scrollToEnd(ListView lv) {
        // Drags up at most 30 times until the last row shows, then once more at the end to ask for
        // the next page; the cap ends the loop if the list never reaches its end.
        for (int i = 0; i < 30 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            Host.scroll(lv);
        }
        Host.scroll(lv);
    }

    @Test
    public void feedPagesAtTheLastRowAndStopsOnAnEmptyPage() {
        HomeActivity home = home();
        ListView lv = ((PullToRefreshListView) home.findViewById(R.id.pull_lv)).getRefreshableView();
        // The list's header views make it wrap the feed adapter, so it is unwrapped to read the
        // feed's rows.
        HomeListAdapter feed = (HomeListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Page 1: the six editors' items (three icons fold into one grid row), then the city's 4 newest scenes.
        assertEquals(8, feed.getCount());
        assertEquals("夜游北山街", feed.getItem(4).getSl_name());
        assertEquals("雨中西湖", feed.getItem(7).getSl_name());
        scrollToEnd(lv);
        // Page 2 adds four scenes, taking 8 rows to 12.
        assertEquals(12, feed.getCount());
        assertEquals("西湖慢行", feed.getItem(11).getSl_name());
        scrollToEnd(lv); // page 3 is empty
        // Dialogs shown stand for requests made: after the empty page, a further scroll must show
        // no new dialog and add no rows.
        int requests = ShadowDialog.getShownDialogs().size();
        scrollToEnd(lv);
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertEquals(12, feed.getCount());
    }

    @Test
    public void feedRowOpensItsScene() {
        HomeActivity home = home();
        ListView lv = ((PullToRefreshListView) home.findViewById(R.id.pull_lv)).getRefreshableView();
        // Brings feed row 4 (夜游北山街) past the headers onto the screen, since Host.tap finds only
        // shown views.
        lv.setSelection(lv.getHeaderViewsCount() + 4);
        Host.settle();
        Host.tap(home, "夜游北山街");
        Intent scene = Host.nextStarted();
        assertEquals(SceneDetailActivity.class.getName(), scene.getComponent().getClassName());
        SceneDetailBean bean = (SceneDetailBean) scene.getSerializableExtra("bean");
        assertEquals("246", bean.getAid());
        assertEquals("西湖边", bean.getUser_name());
        assertEquals("西湖断桥", ((PoiBean) bean.getPoilist().get(0)).getPoi_name());
    }
}
