/*
 * Checks the scene detail screen and the screens it opens against the stub server. A scene is
 * loaded through the app's own request classes, handed to SceneDetailActivity as the bean extra,
 * and then tapped through. setUp fixes a 320 by 470 window and logs in as user 2; tests switch
 * user by rewriting the userid preference before opening a scene. Server changes are counted with
 * Shapes, and maps are read from the MapView's overlays and, by reflection, its info window.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Activity.MapActivity;
import com.yk.xianxia.Activity.MapLineActivity;
import com.yk.xianxia.Activity.PoiDetailActivity;
import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.TheThird.GigPicView.PictureViewFra;
import com.yk.xianxia.account.CaseDetailRequest;
import com.yk.xianxia.account.SceneDetailRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Shapes;
import stubserver.StubServer;

/** Scene detail, comments, praise and collect, share, place detail and the maps. */
@RunWith(AppRunner.class)
public class SceneTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // login also stores width 320 in preferences, so both sources agree.
        MyApplication.windowWidth = 320;
        MyApplication.windowHeight = 470;
        login("2");
    }

    /**
     * Only the preference changes; userid "0" is the guest case in guestPraiseOpensLogin.
     */
    private static void login(String userId) {
        MyApplication.preferences.edit().putString("userid", userId).putInt("windowWidth", 320).commit();
    }

    private static Activity feed() {
        // A plain activity serves as the context the requests are made from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the scene as a feed row does: cases/detail.do for the user, then the detail screen. */
    private static SceneDetailActivity openScene(String slId) {
        // The one-element array lets the callback hand the bean out of the lambda.
        final SceneDetailBean[] got = new SceneDetailBean[1];
        new CaseDetailRequest(feed()).loadDetail(slId, MyApplication.preferences.getString("userid", "0"),
                (ok, bean) -> got[0] = bean);
        // The request answers during settle; if it failed, got[0] stays null and the detail screen
        // gets no bean.
        Host.settle();
        return Host.start(SceneDetailActivity.class, new Intent().putExtra("bean", got[0]));
    }

    private static int resourceOf(ImageView v) {
        // The resource id the drawable was made from, which tells filled from empty icons.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static List<com.baidu.mapapi.map.OverlayOptions> markers(Activity a) {
        return ((MapView) a.findViewById(R.id.bmapView)).getMap().getOverlays();
    }

    @Test
    public void sceneDetailShowsPlacesStarsAndOpensPictures() {
        SceneDetailActivity scene = openScene("201");
        List<String> texts = Host.texts(scene);
        assertTrue(texts.containsAll(List.of("老上海一日", "小虾", "吃遍上海", "闺蜜 · 一天 · 轻松 · 美食", "老弄堂本帮菜",
                "外滩观景台", "新天地", "本帮菜|老字号", "红烧肉和腌笃鲜都很地道，老上海味道。", "150")));
        View firstPlace = ((ListView) scene.findViewById(R.id.lv)).getChildAt(0);
        // This place's rating fills the star on iv7 and leaves iv8 empty.
        assertEquals(R.drawable.star3, resourceOf((ImageView) firstPlace.findViewById(R.id.scene_detail_adapter_content_iv7)));
        assertEquals(R.drawable.nostar3, resourceOf((ImageView) firstPlace.findViewById(R.id.scene_detail_adapter_content_iv8)));

        View secondPicture = ((GridView) firstPlace.findViewById(R.id.scene_detail_adapter_content_gv)).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Coordinates are local to the cell; a down and an up 50 ms later make a tap on the second
        // picture.
        secondPicture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        secondPicture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        PictureViewFra viewer = Host.follow();
        assertEquals(List.of("http://img.example/poi/101a.jpg", "http://img.example/poi/101b.jpg"),
                List.of(viewer.getAdapter().getItem(0), viewer.getAdapter().getItem(1)));
        // The viewer holds both of the place's pictures and opens on the one tapped, index 1.
        assertEquals(1, ((android.widget.Gallery) viewer.findViewById(R.id.gallery)).getSelectedItemPosition());
    }

    @Test
    public void ownSceneOpensFromUgcDetailWithTheEditIcon() {
        login("1");
        final SceneDetailBean[] got = new SceneDetailBean[1];
        // The owner's path uses SceneDetailRequest rather than cases/detail.do.
        new SceneDetailRequest(feed()).loadSceneDetail("201", (ok, bean) -> got[0] = bean);
        Host.settle();
        SceneDetailActivity scene = Host.start(SceneDetailActivity.class, new Intent().putExtra("bean", got[0]));
        assertTrue(Host.texts(scene).containsAll(List.of("老上海一日", "从本帮菜吃到外滩夜景。", "外滩观景台", "逛街|酒吧")));
        // User 1 owns scene 201, so the edit icon shows.
        assertEquals(View.VISIBLE, scene.findViewById(R.id.edit_iv).getVisibility());
    }

    @Test
    public void commentsAreListedAddedAndReplied() throws Exception {
        // User 3 writes and replies to comments on scene 202.
        login("3");
        SceneDetailActivity scene = openScene("202");
        assertTrue(Host.texts(scene).contains("小虾 : 断桥清晨真的很美"));

        Host.type(scene, "comment_et", "带上孩子也很合适");
        Host.tap(scene, "发送");
        assertTrue(Host.texts(scene).contains("慢游君 : 带上孩子也很合适"));

        // Tapping a comment turns the next one into a reply to its author, as the hint shows.
        Host.tap(scene, "小虾 : 断桥清晨真的很美");
        assertEquals("回复 小虾", ((TextView) scene.findViewById(R.id.comment_et)).getHint().toString());
        Host.type(scene, "comment_et", "谢谢推荐");
        Host.tap(scene, "发送");
        assertTrue(Host.texts(scene).contains("慢游君 回复 小虾 : 谢谢推荐"));
        // One seeded comment plus the two sent makes 3.
        assertEquals(3, Shapes.count("comments", "sl_id", "202"));
    }

    @Test
    public void emptyCommentIsRefusedByTheScreen() throws Exception {
        login("3");
        SceneDetailActivity scene = openScene("202");
        Host.tap(scene, "发送");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The refused comment never reaches the server: the seeded one is still alone.
        assertEquals(1, Shapes.count("comments", "sl_id", "202"));
    }

    @Test
    public void praiseAndCollectGoOnAndOff() throws Exception {
        SceneDetailActivity scene = openScene("201");
        // A leading # names a view id rather than a text.
        Host.tap(scene, "#zan_iv");
        Host.tap(scene, "#fav_iv");
        assertTrue(Shapes.has("praises", "201", "2") && Shapes.has("collections", "201", "2"));
        assertEquals(R.drawable.xq_tab_zan, resourceOf((ImageView) scene.findViewById(R.id.zan_iv)));

        // Opened again, the screen reads the praise count from the server: 1.
        scene = openScene("201");
        assertEquals("1", ((TextView) scene.findViewById(R.id.good_tv)).getText().toString());
        Host.tap(scene, "#zan_iv");
        Host.tap(scene, "#fav_iv");
        // The second taps take praise and collection off, leaving none for scene 201.
        assertEquals(0, Shapes.count("praises", "sl_id", "201"));
        assertEquals(0, Shapes.count("collections", "sl_id", "201"));
        assertEquals(R.drawable.xq_tab_nsc, resourceOf((ImageView) scene.findViewById(R.id.fav_iv)));
    }

    @Test
    public void guestPraiseOpensLogin() throws Exception {
        login("0");
        SceneDetailActivity scene = openScene("201");
        // As guest, praise opens login and sends nothing.
        Host.tap(scene, "#zan_iv");
        Intent next = Host.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Scence", next.getStringExtra("from"));
        assertEquals(0, Shapes.count("praises", "sl_id", "201"));
    }

    @Test
    public void shareOffersTheSceneOnceItsCoverIsLoaded() {
        SceneDetailActivity scene = openScene("201");
        // The loop gives the cover up to 100 steps of 50 ms, 5 s of host time, to be stored before
        // sharing.
        File cover = scene.getFileInfo("http://img.scenic.example/scene/201.jpg");
        for (int i = 0; i < 100 && !cover.exists(); i++) {
            Host.pass(50);
        }
        Host.tap(scene, "#shair_iv");
        assertEquals("此处无法分享「老上海一日」", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeMapMarksTheScenePlaces() {
        SceneDetailActivity scene = openScene("201");
        Host.tap(scene, "外滩观景台");
        MapLineActivity map = Host.follow();
        List<com.baidu.mapapi.map.OverlayOptions> dots = markers(map);
        // One marker per place of scene 201; index 1 is 外滩观景台, the place tapped.
        assertEquals(3, dots.size());
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.mapdot_wwy), ((MarkerOptions) dots.get(1)).getIcon());
        assertEquals(31.24, ((MarkerOptions) dots.get(1)).getPosition().latitude, 1e-6);
        assertTrue(Host.texts(map).containsAll(List.of("外滩观景台", "上海市黄浦区中山东一路", "1个方案")));

        // Tapping another place name on the map shows that place's address.
        Host.tap(map, "新天地");
        assertTrue(Host.texts(map).contains("上海市黄浦区太仓路181弄"));
    }

    @Test
    public void placeDetailShowsThePlaceItsMapAndItsScenes() {
        SceneDetailActivity scene = openScene("201");
        Host.tap(scene, "新天地");
        MapLineActivity map = Host.follow();
        // The route view opens the place's own detail.
        Host.tap(map, "#route_view");
        PoiDetailActivity place = Host.follow();
        assertTrue(Host.texts(place).containsAll(List.of("新天地", "150", "逛街|酒吧", "石库门里逛街喝咖啡。", "老上海一日", "1个行程")));
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.lobster), ((MarkerOptions) markers(place).get(0)).getIcon());

        Host.tap(place, "老上海一日");
        Intent next = Host.nextStarted();
        assertEquals("201", ((SceneDetailBean) next.getSerializableExtra("bean")).getAid());
    }

    @Test
    public void placeMapShowsOnePlaceWithItsName() throws Exception {
        MapActivity map = Host.start(MapActivity.class,
                new Intent().putExtra("lat", "30.259").putExtra("lang", "120.152").putExtra("name", "西湖断桥"));
        MarkerOptions dot = (MarkerOptions) markers(map).get(0);
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.dian), dot.getIcon());
        assertEquals(120.152, dot.getPosition().longitude, 1e-6);
        // The info window and its view are private fields, read by reflection to get the label
        // shown over the marker.
        Field window = BaiduMap.class.getDeclaredField("infoWindow");
        window.setAccessible(true);
        Field view = InfoWindow.class.getDeclaredField("view");
        view.setAccessible(true);
        Object shown = view.get(window.get(((MapView) map.findViewById(R.id.bmapView)).getMap()));
        assertEquals("西湖断桥", ((TextView) shown).getText().toString());
    }
}
