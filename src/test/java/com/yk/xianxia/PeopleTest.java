/*
 * Robolectric tests for the masters list and its group popup, a master's map, following and
 * unfollowing, timelines, fans and follows grids, favourites and the message box, all against
 * StubServer. Each test resets the server and fixes the window size. login writes the user id to
 * preferences, so a test that never calls it runs as a guest. Most tests tap a view and then check
 * the next started intent with assertStarted, reading server rows back through Shapes to confirm
 * that follows and deletions were written. Row counts exclude header and footer views.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Activity.MasterListActivity;
import com.yk.xianxia.Activity.MasterMapActivity;
import com.yk.xianxia.Activity.MyFansActivity;
import com.yk.xianxia.Activity.MyFavActivity;
import com.yk.xianxia.Activity.MyGuanzhuActivity;
import com.yk.xianxia.Activity.MyMsgBoxActivity;
import com.yk.xianxia.Activity.MyPoiAndSlActivity;
import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Activity.SettingActivity;
import com.yk.xianxia.Activity.TimeaxisActivity;
import com.yk.xianxia.Application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Shapes;
import stubserver.StubServer;

/** Masters, their map, follows, timelines, fans, favourites and messages, against the stub server. */
@RunWith(AppRunner.class)
public class PeopleTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The same 320 by 470 window size as the list tests.
        MyApplication.windowWidth = 320;
        MyApplication.windowHeight = 470;
    }

    private static void login(String userId) {
        // commit is synchronous, so the id is stored before the next activity starts and reads it.
        MyApplication.preferences.edit().putString("userid", userId).commit();
    }

    private static Intent withId(String id) {
        return new Intent().putExtra("id", id);
    }

    /**
     * With a null extra name only the target class is checked. String.valueOf turns a non-string
     * extra, or a missing one, into text ("null") before the comparison.
     */
    private static void assertStarted(Class<?> cls, String extra, String value) {
        Intent next = Host.nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, String.valueOf(next.getExtras().get(extra)));
        }
    }

    private static void put(String list, String json) throws Exception {
        StubServer.store.add(list, json);
    }

    /** Drags the list upwards, slowly as a finger would, until it asks for the next page. */
    private static void scrollToEnd(ListView lv) {
        // getCount includes header and footer views, so any change in the count ends the loop, not
        // only new data rows. The test stops after 60 gestures.
        int before = lv.getCount();
        for (int n = 0; n < 60 && lv.getCount() == before; n++) {
            long t = android.os.SystemClock.uptimeMillis();
            // Each gesture starts at 80% of the height, mid-width. With a height of 400: down at
            // 320, ten moves from 296 to 80, up at 80. A list that is not laid out has height 0,
            // and then the finger never moves.
            float x = lv.getWidth() / 2f, from = lv.getHeight() * 0.8f;
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                // The main looper idles 10 ms before each move, and each move takes the current
                // uptime, so the gesture runs over a real clock rather than at one instant.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                lv.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x, from - lv.getHeight() * 0.06f * i, 0));
            }
            // A 200 ms pause before the lift.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            lv.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    x, from - lv.getHeight() * 0.6f, 0));
            Host.pass(50);
        }
    }

    private static ListView list(Activity a, String listId) {
        return ((PullToRefreshListView) Host.find(a, "#" + listId)).getRefreshableView();
    }

    private static int rows(Activity a, String listId) {
        ListView lv = list(a, listId);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void masterGroupsListPagesAndOpenScenes() throws Exception {
        // Ten masters, ids 90 to 99, all in group "4", join those already on the server.
        for (int i = 0; i < 10; i++) {
            put("users", "{user_id: '9" + i + "', user_name: '达人" + i + "', isdaren: '1', dr_group_aid: '4', dr_label: '新人'}");
        }
        MasterListActivity list = Host.start(MasterListActivity.class, null);
        assertTrue(Host.texts(list).contains("小虾"));
        assertEquals(10, rows(list, "master_ptr_lv"));
        scrollToEnd(list(list, "master_ptr_lv"));
        // The first page held ten; after the end of the list is reached, twelve rows show in all.
        assertEquals(12, rows(list, "master_ptr_lv"));

        Host.tap(list, "名花有主");
        assertEquals(1, rows(list, "master_ptr_lv"));
        assertTrue(Host.texts(list).contains("湿地亲子游"));
        Host.tap(list, "湿地亲子游");
        assertStarted(SceneDetailActivity.class, null, null);

        // A group the server adds is offered in the popup; it has no masters yet.
        Host.tap(list, "更多");
        ListView pop = ReflectionHelpers.getField(list, "popList");
        // Seven groups are offered, the last being the one the server added.
        assertEquals(7, pop.getAdapter().getCount());
        // Position 6 is that last group. getChildAt(6) needs the popup list to have laid out all
        // seven rows.
        pop.performItemClick(pop.getChildAt(6), 6, 6);
        Host.settle();
        assertEquals("吃货联盟", ((TextView) Host.find(list, "#master_tag1_tv")).getText().toString());
        // The new group has no masters, so the list empties and the empty-state text below is
        // shown.
        assertEquals(0, rows(list, "master_ptr_lv"));
        assertTrue(Host.texts(list).contains("蓝鲸先生说：内容正在准备中，期待一下吧～"));
    }

    @Test
    public void masterMapShowsPlacesAndKeepsCentreWhenAKindIsEmpty() throws Exception {
        MasterMapActivity map = Host.start(MasterMapActivity.class, withId("1"));
        // The map and its centre are read from fields by reflection, as no view exposes them.
        BaiduMap baidu = ReflectionHelpers.getField(map, "mBaiduMap");
        assertEquals(3, baidu.getOverlays().size());
        assertTrue(Host.texts(map).contains("小虾"));
        assertEquals("3", ((TextView) Host.find(map, "#tv_2")).getText().toString());
        LatLng centre = ReflectionHelpers.getField(baidu, "centre");
        // The centre is the mean latitude of the three places: (31.234 + 31.24 + 31.22) / 3 ≈
        // 31.23133.
        assertEquals((31.234 + 31.24 + 31.22) / 3, centre.latitude, 1e-6);

        Host.tap(map, "美食");
        // Choosing a kind leaves only the overlays of places of that kind.
        assertEquals(1, baidu.getOverlays().size());
        // a hotel is kind 5, as a place is published
        put("places", "{poi_id: '107', poi_name: '外滩酒店', poi_typecode: '5', lat: '31.24', lon: '121.49', user_id: '1'}");
        Host.tap(map, "酒店");
        // The hotel added just before shows, so the kind is loaded again from the server when
        // tapped.
        assertEquals(1, baidu.getOverlays().size());
        Host.tap(map, "活动");
        assertEquals(0, baidu.getOverlays().size());
        centre = ReflectionHelpers.getField(baidu, "centre");
        // The 活动 kind has no places; averaging none would give 0/0, which is NaN, so this checks
        // that the centre holds a real value.
        assertFalse(Double.isNaN(centre.latitude));
    }

    @Test
    public void followAndUnfollowFromTheListAndTheTimeline() throws Exception {
        login("2");
        MasterListActivity list = Host.start(MasterListActivity.class, null);
        Host.tap(list, "#edit_iv");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The tap on the list's icon is written to the server as user 2 following user 1.
        assertTrue(Shapes.follows("2", "1"));

        TimeaxisActivity timeline = Host.start(TimeaxisActivity.class, withId("3"));
        // User 3's fan count starts at 1. The same icon follows on the first tap and unfollows on
        // the second, moving the count to 2 and back to 1.
        assertEquals("1", ((TextView) Host.find(timeline, "#myselfzhuliu_num_tv")).getText().toString());
        Host.tap(timeline, "#myselfguanzhu_iv");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) Host.find(timeline, "#myselfzhuliu_num_tv")).getText().toString());
        Host.tap(timeline, "#myselfguanzhu_iv");
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(Shapes.follows("2", "3"));
        assertEquals("1", ((TextView) Host.find(timeline, "#myselfzhuliu_num_tv")).getText().toString());
    }

    @Test
    public void aGuestWhoFollowsIsSentToLogin() throws Exception {
        MasterListActivity list = Host.start(MasterListActivity.class, null);
        Host.tap(list, "#edit_iv");
        // A guest is sent to login rather than following; the "from" extra names the screen that
        // asked, "home" or "timeaxis".
        assertStarted(LoginActivity.class, "from", "home");
        TimeaxisActivity timeline = Host.start(TimeaxisActivity.class, withId("3"));
        Host.tap(timeline, "#myselfguanzhu_iv");
        assertStarted(LoginActivity.class, "from", "timeaxis");
        // The follows count for "3" stays at the one row it had, so neither tap wrote anything.
        assertEquals(1, Shapes.count("follows", "user_id", "3"));
    }

    @Test
    public void ownTimelineFiltersAndLeadsToTheUsersScreens() throws Exception {
        login("1");
        // "ismine" "1" opens user 1's own timeline, with the filter and the links to that user's
        // own screens.
        TimeaxisActivity timeline = Host.start(TimeaxisActivity.class, withId("1").putExtra("ismine", "1"));
        assertEquals(3, rows(timeline, "mineactivity_lv"));
        assertTrue(Host.texts(timeline).contains("湿地亲子游"));
        assertEquals("1", ((TextView) Host.find(timeline, "#myselfsc_num_tv")).getText().toString());

        Host.tap(timeline, "#filter_iv");
        Host.tap(timeline, "#mine_tv");
        // The filter splits the three rows into user 1's own (one) and those of masters it follows
        // (two).
        assertEquals(1, rows(timeline, "mineactivity_lv"));
        Host.tap(timeline, "#myguanzhu_tv");
        assertEquals(2, rows(timeline, "mineactivity_lv"));
        Host.tap(timeline, "湿地亲子游");
        assertStarted(SceneDetailActivity.class, null, null);

        // Each header area, and the msg and sys icons, starts its own screen: follows, fans,
        // favourites, messages, published items, settings.
        Host.tap(timeline, "#myselfguanzhu_rl");
        assertStarted(MyGuanzhuActivity.class, null, null);
        Host.tap(timeline, "#myselfzhuliu_rl");
        assertStarted(MyFansActivity.class, null, null);
        Host.tap(timeline, "#myselfsc_rl");
        assertStarted(MyFavActivity.class, null, null);
        Host.tap(timeline, "#msg_iv");
        assertStarted(MyMsgBoxActivity.class, null, null);
        Host.tap(timeline, "#myselffabu_rl");
        assertStarted(MyPoiAndSlActivity.class, null, null);
        Host.tap(timeline, "#sys_iv");
        assertStarted(SettingActivity.class, null, null);
    }

    @Test
    public void fansAndFollowsGridsOpenTimelines() throws Exception {
        login("3");
        MyFansActivity fans = Host.start(MyFansActivity.class, null);
        Host.tap(fans, "小虾");
        // User 3's fans include 小虾, user 1, and user 1 follows 慢游君, user 3: the same follow the
        // timeline test counted.
        assertStarted(TimeaxisActivity.class, "id", "1");

        login("1");
        MyGuanzhuActivity follows = Host.start(MyGuanzhuActivity.class, null);
        Host.tap(follows, "慢游君");
        assertStarted(TimeaxisActivity.class, "id", "3");
    }

    @Test
    public void noFollowsLeadsToTheMasters() throws Exception {
        login("2");
        MyGuanzhuActivity follows = Host.start(MyGuanzhuActivity.class, null);
        // User 2 follows no one, so the grid shows the recommendation prompt, which leads to the
        // masters list.
        Host.tap(follows, "您还没有关注任何达人，闲虾君为您推荐");
        assertStarted(MasterListActivity.class, null, null);
    }

    @Test
    public void favouritesOpenTheSceneAndFollowItsAuthor() throws Exception {
        // A scene by user 3, favourited by user 2 through the "collections" row below.
        put("scenes", "{aid: '299', user_id: '3', sl_name: '西溪随手拍', sl_pic: '/scene/299.jpg', city: '杭州', "
                + "label_basic: '一个人', label_whatplay: '拍照', cdate: '2015-06-13 09:00:00'}");
        put("collections", "{sl_id: '299', user_id: '2'}");
        login("2");
        MyFavActivity fav = Host.start(MyFavActivity.class, null);
        // The row shows the author, title, city and both labels joined with " · ".
        assertTrue(Host.texts(fav).containsAll(java.util.Arrays.asList("慢游君", "西溪随手拍", "杭州", "一个人 · 拍照")));
        Host.tap(fav, "#guanzhuIv");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Shapes.follows("2", "3"));
        // Once the author is followed, the follow icon is gone from the row.
        assertNull(Host.find(fav, "#guanzhuIv"));
        Host.tap(fav, "西溪随手拍");
        assertStarted(SceneDetailActivity.class, null, null);
        Host.tap(fav, "#headIv");
        assertStarted(TimeaxisActivity.class, "id", "3");
    }

    @Test
    public void messagesOpenWhatTheyNameAndClear() throws Exception {
        login("3");
        MyMsgBoxActivity box = Host.start(MyMsgBoxActivity.class, null);
        assertTrue(Host.texts(box).containsAll(java.util.Arrays.asList("小虾 赞了你的行程", "关注了你")));
        Host.tap(box, "关注了你");
        assertStarted(TimeaxisActivity.class, "id", "1");
        Host.tap(box, "小虾 赞了你的行程");
        assertStarted(SceneDetailActivity.class, null, null);

        // With the server stopped the pull-down refresh fails. The assertion checks the list still
        // leaves its refreshing state.
        StubServer.stop();
        Host.pull(box.findViewById(R.id.pull_refresh_list));
        StubServer.start();
        assertFalse(((PullToRefreshListView) box.findViewById(R.id.pull_refresh_list)).isRefreshing());

        Host.tap(box, "清空");
        // 清空 deletes every message of user 3 on the server, and the box shows its empty-state
        // text.
        assertEquals(0, Shapes.count("messages", "user_id", "3"));
        assertTrue(Host.texts(box).contains("闲虾君提示暂时还没站内信哦!"));
    }
}
