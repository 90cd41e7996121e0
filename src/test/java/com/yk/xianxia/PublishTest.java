/*
 * Drives the scene-sharing flow against the stub server. Each test starts step 1 and picks places,
 * goes on to step 2, fills its rows through sub-screens, then publishes, saves a draft or edits,
 * and checks toasts, started intents and the records the server holds. The helpers share one
 * pattern: tap on a screen, pick up the activity it started, and bring the step-2 controller back
 * through pause and resume so it shows what the sub-screen chose. setUp restarts the server,
 * clears the app's shared label list and writes the user and window size before each test.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.Activity.AddSlMoreActivity;
import com.yk.xianxia.Activity.AddSlOneActivity;
import com.yk.xianxia.Activity.AddSlTwoActivity;
import com.yk.xianxia.Activity.DraftBoxActivity;
import com.yk.xianxia.Activity.MyPoiAndSlActivity;
import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Activity.TimeaxisActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.HomeCallback;
import com.yk.xianxia.account.HomeRequest;
import com.yk.xianxia.image.DraftStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Sharing a scene: step 1 and more places, step 2 with its sub-screens, publish, edit, drafts, my scenes. */
@RunWith(AppRunner.class)
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // reset comes after start, so a test begins from the server's starting collections rather
        // than from the copies an earlier test added.
        StubServer.reset();
        // labelList is static on the application, so tags chosen in an earlier test's tag screen
        // would otherwise still be there.
        MyApplication.labelList.clear();
        // commit writes the preferences synchronously, so they are in place before the first
        // screen reads them.
        MyApplication.preferences.edit().putString("userid", "1").putString("SelCity", "上海市").commit();
        // The splash measures the window for the screens that follow.
        MyApplication.windowWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        MyApplication.windowHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** The server's item of a collection whose field has the value, or null. */
    private static JSONObject find(String list, String field, String value) throws Exception {
        // The returned object can be changed and stored again, as myScenesPagedOpenedAndEdited
        // does with place 102.
        return Host.server(list, field, value);
    }

    /** Adds copies of the collection's first item with a new id and name to the server. */
    private static void copies(String list, String id, String name, int n, String field, String... more) throws Exception {
        // The collection's first item is the template for every copy.
        JSONObject first = new JSONArray(StubServer.store.json(list)).getJSONObject(0);
        // Counting from 1 makes ids 901, 902 and so on; from ten copies up the id grows a digit,
        // so the tenth is 9010.
        for (int i = 1; i <= n; i++) {
            // Parsing the template's text again gives each copy its own object, so puts never pile
            // onto first. With id poi_id and name 小馆, copy 3 gets poi_id 903 and poi_name 小馆3.
            JSONObject c = new JSONObject(first.toString()).put(id, "90" + i).put(field, name + i);
            // more is read as field and value pairs, and the k + 1 bound drops an odd last
            // element. Each value gets i % 9 + 1 appended, one digit: with 2015-05-0, copy 1 gets
            // 2015-05-02, copy 8 gets 2015-05-09, copy 9 gets 2015-05-01.
            for (int k = 0; k + 1 < more.length; k += 2) {
                c.put(more[k], more[k + 1] + (i % 9 + 1));
            }
            StubServer.store.add(list, c.toString());
        }
    }

    /** Step 1 (the app's AddSlOne) with the given picks, then step 2, kept under a controller. */
    private static ActivityController<AddSlTwoActivity> stepTwo(Intent one, String... places) {
        // one is null for a fresh share; a reopened draft or an edited scene comes in through it.
        Activity step1 = Host.start(AddSlOneActivity.class, one);
        for (String p : places) {
            // Places are tapped by the name shown, and the tap order is the pick order.
            Host.tap(step1, p);
        }
        Host.tap(step1, "下一步");
        // Step 2 is built from the intent step 1 asked for, so the test keeps its controller and
        // can pause and resume it after each sub-screen.
        ActivityController<AddSlTwoActivity> two = Robolectric.buildActivity(AddSlTwoActivity.class, Host.nextStarted()).setup();
        Host.settle();
        return two;
    }

    /** Opens the sub-screen the step-2 row starts, lets the input run on it, and comes back. */
    private static void sub(ActivityController<AddSlTwoActivity> two, String row, String... taps) {
        Host.tap(two.get(), row);
        Activity s = Host.follow();
        for (String t : taps) {
            // A tap string starting with et= means type the rest into the view named et; any other
            // string is a tap on that text.
            if (t.startsWith("et=")) {
                Host.type(s, "et", t.substring(3));
            } else {
                Host.tap(s, t);
            }
        }
        // Each input list ends with a confirming tap, which must close the sub-screen.
        assertTrue(s.isFinishing());
        // Pausing and resuming runs step 2's resume path again, where it takes up what the
        // sub-screen left.
        two.pause().resume();
        Host.settle();
    }

    /** A finger's tap on a child of a strip, as its gesture detector needs it. */
    private static void tapChild(View strip, int index) {
        View c = ((android.view.ViewGroup) strip).getChildAt(index);
        // The child's centre in the strip's coordinates, so both events land on it.
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, so the detector sees a tap, not a long press.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moving the clock on lets the detector's delayed tap handling run before the caller
        // follows the started screen.
        Host.pass(500);
    }

    /** The list comes to rest on its last row, as after a fling. */
    private static void scrollToEnd(ListView lv) {
        // Half a list height per step until the last row shows; the bound of 100 steps ends the
        // loop if the list never reaches its end.
        for (int i = 0; i < 100 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            lv.scrollListBy(lv.getHeight() / 2);
            Host.pass(20);
        }
        // Scrolling alone leaves no idle report, so the list's own listener is taken by reflection
        // and told the list came to rest; the paging tests expect more rows after this.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.settle();
    }

    /**
     * Opens the first picture of the step-2 strip, accepts it with 使用 on the screen that opens,
     * and returns to step 2.
     */
    private static void cover(ActivityController<AddSlTwoActivity> two) {
        tapChild(two.get().findViewById(R.id.addsl_two_hlv), 0);
        Activity filters = Host.follow();
        Host.tap(filters, "使用");
        two.pause().resume();
        Host.settle();
    }

    @Test
    public void stepOnePicksPlacesInOrder() {
        Activity one = Host.start(AddSlOneActivity.class, null);
        Host.tap(one, "下一步");
        // With nothing picked, 下一步 only shows a toast.
        assertEquals("请选择至少一个地点", ShadowToast.getTextOfLatestToast());
        Host.tap(one, "外滩观景台");
        Host.tap(one, "老弄堂本帮菜");
        // Picked rows show their order numbers, 1 and 2.
        assertTrue(Host.texts(one).toString(), Host.texts(one).containsAll(List.of("1", "2")));
        Host.tap(one, "下一步");
        ArrayList<?> picked = (ArrayList<?>) Host.nextStarted().getSerializableExtra("list");
        assertEquals("外滩观景台", ((PoiBean) picked.get(0)).getPoi_name());
        assertEquals("老弄堂本帮菜", ((PoiBean) picked.get(1)).getPoi_name());
    }

    @Test
    public void morePlacesSearchAndPaging() throws Exception {
        // Eleven copies on top of the seeded places: 10 rows on the first page and 14 after
        // paging, so the seed holds three places.
        copies("places", "poi_id", "小馆", 11, "poi_name");
        Activity one = Host.start(AddSlOneActivity.class, null);
        Host.tap(one, "更多地点");
        AddSlMoreActivity more = Host.follow();
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) more.findViewById(R.id.addslmoreactivity_lv)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header and footer, so both are taken off.
        assertEquals(10, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        scrollToEnd(lv);
        assertEquals(14, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        EditText search = more.findViewById(R.id.addslmoreactivity_et);
        search.setText("外滩");
        // Runs the field's editor listener as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        Host.tap(more, "外滩观景台");
        Host.tap(more, "下一步");
        ArrayList<?> picked = (ArrayList<?>) Host.nextStarted().getSerializableExtra("list");
        assertEquals(1, picked.size());
        // 102 is 外滩观景台's id; the earlier scrolling did not add to the picks.
        assertEquals("102", ((PoiBean) picked.get(0)).getAid());
    }

    @Test
    public void composeAndPublish() throws Exception {
        ActivityController<AddSlTwoActivity> two = stepTwo(null, "外滩观景台", "新天地");
        cover(two);
        sub(two, "和谁去", "闺蜜", "半天", "轻松", "美食", "确定");
        Host.tap(two.get(), "发布");
        // Publishing without a title is refused before any request.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        sub(two, "标题", "et=外滩夜游", "确定");
        sub(two, "封面介绍", "et=傍晚看灯，再去逛街。", "确定");
        sub(two, "个性标签", "聚会", "拍照", "确定");
        // Step 2 shows the personal tags joined by ';', while the saved scene below holds them
        // joined by ','.
        assertTrue(Host.texts(two.get()).containsAll(List.of("外滩夜游", "闺蜜", "半天", "轻松", "美食", "聚会;拍照")));
        Host.tap(two.get(), "发布");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Intent timeline = Host.nextStarted();
        assertEquals(TimeaxisActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("1", timeline.getStringExtra("ismine"));
        JSONObject saved = find("scenes", "sl_name", "外滩夜游");
        // poi_ids keep the pick order, 外滩观景台 (102) then 新天地 (103).
        assertEquals("[\"102\",\"103\"]", saved.getJSONArray("poi_ids").toString());
        assertEquals("聚会,拍照", saved.getString("label_personal"));
        // The cover was uploaded first, so the saved picture is a server path.
        assertTrue(saved.getString("sl_pic").startsWith("/upload/"));
        // The feed (the app's own request) lists it among the city's scenes.
        final List<String> feed = new ArrayList<String>();
        // Only some filters are given; the others are empty strings.
        new HomeRequest(two.get()).queryHome("1", "上海市", "1", "闺蜜", "", "", "", "", "", "", "", "", "", "1", "10",
                new HomeCallback() {
                    @Override
                    public void isSuccess(boolean ok, ArrayList<HomeClassBean> rows) {
                        for (HomeClassBean b : rows) {
                            feed.add(b.getSl_name());
                        }
                    }
                });
        Host.settle();
        // The new scene comes first, ahead of the seeded 老上海一日.
        assertEquals(List.of("外滩夜游", "老上海一日"), feed);
    }

    @Test
    public void draftSavedReopenedAndDeleted() throws Exception {
        ActivityController<AddSlTwoActivity> two = stepTwo(null, "新天地");
        cover(two);
        sub(two, "标题", "et=周末逛街", "确定");
        Host.tap(two.get(), "存草稿");
        assertEquals("已加入草稿箱", ShadowToast.getTextOfLatestToast());
        // The timeline opens the draft box with the drafts it read.
        Intent box = new Intent().putExtra("list", DraftStore.loadDrafts(RuntimeEnvironment.getApplication()));
        DraftBoxActivity drafts = Host.start(DraftBoxActivity.class, box);
        assertTrue(Host.texts(drafts).containsAll(List.of("周末逛街", "· 新天地")));
        Host.tap(drafts, "周末逛街");
        Intent reopen = Host.nextStarted();
        // A swipe on the row brings up its 删除 button.
        Host.swipe(drafts.findViewById(R.id.draftbox_lv), true);
        Host.tap(drafts, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the only draft leaves the store empty.
        assertEquals(0, DraftStore.loadDrafts(RuntimeEnvironment.getApplication()).size());
        // The reopened draft comes with its place picked, cover and title; finished, it is shared.
        two = stepTwo(reopen);
        assertTrue(Host.texts(two.get()).containsAll(List.of("周末逛街", "删除封面", "新天地")));
        // (The tag screen starts with each group's first tag checked here, as the draft's tags are empty.)
        sub(two, "和谁去", "闺蜜", "逛街", "确定");
        sub(two, "封面介绍", "et=石库门里喝咖啡。", "确定");
        sub(two, "个性标签", "放空", "确定");
        Host.tap(two.get(), "发布");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Only the draft's place 103 is saved.
        assertEquals("[\"103\"]", find("scenes", "sl_name", "周末逛街").getJSONArray("poi_ids").toString());
    }

    @Test
    public void myScenesPagedOpenedAndEdited() throws Exception {
        // Ten copies of the seeded scene, 旧行程1 to 旧行程10, with ids 901 to 9010 and single-digit May
        // dates.
        copies("scenes", "aid", "旧行程", 10, "sl_name", "cdate", "2015-05-0");
        // Place 102 is replaced with type code 5, so the step-2 row below shows the hotel tag.
        JSONObject hotel = find("places", "poi_id", "102").put("poi_typecode", "5"); // as a hotel is published
        StubServer.store.remove("places", "poi_id", "102");
        StubServer.store.add("places", hotel.toString());
        MyPoiAndSlActivity mine = Host.start(MyPoiAndSlActivity.class, null);
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.frg_mypoilist_list)).getRefreshableView();
        // The seeded scene is the first row, ahead of the copies.
        assertEquals("老上海一日", ((HomeClassBean) lv.getItemAtPosition(lv.getHeaderViewsCount())).getSl_name());
        assertEquals(10, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        scrollToEnd(lv);
        // Paging adds the eleventh, the last of the ten copies plus the seeded scene.
        assertEquals(11, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // Back to the top, so the 老上海一日 row is laid out for the tap.
        lv.setSelection(0);
        Host.settle();
        Host.tap(mine, "老上海一日");
        Intent detail = Host.nextStarted();
        assertEquals(SceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The scene's edit icon opens step 1 with the scene; its places start picked.
        SceneDetailBean bean = (SceneDetailBean) detail.getSerializableExtra("bean");
        // Scene 201 starts with its three places picked, so tapping 新天地 takes it off; only 101 and
        // 102 are saved.
        ActivityController<AddSlTwoActivity> two = stepTwo(new Intent().putExtra("bean", bean), "新天地");
        ListView places = (ListView) two.get().findViewById(R.id.addsl_two_lv);
        assertEquals("外滩观景台", ((PoiBean) places.getAdapter().getItem(1)).getPoi_name());
        ImageView tag = (ImageView) places.getAdapter().getView(1, null, places).findViewById(R.id.scene_item_tag_logo_iv);
        // The hotel tag comes from type code 5 given above.
        assertEquals(R.drawable.index_hotel_tag, shadowOf(tag.getDrawable()).getCreatedFromResId());
        sub(two, "标题", "et=老上海半日", "确定");
        Host.tap(two.get(), "发布");
        // The bean makes publish an edit, with its own toast, and scene 201 is changed in place.
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JSONObject edited = find("scenes", "aid", "201");
        assertEquals("老上海半日", edited.getString("sl_name"));
        assertEquals("[\"101\",\"102\"]", edited.getJSONArray("poi_ids").toString());
    }
}
