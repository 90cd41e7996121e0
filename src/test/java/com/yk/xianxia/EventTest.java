/*
 * Robolectric tests for the event screens, run as logged-in user 1 against a reset stub server.
 * They cover the detail page's counts, likes, shares, comments and in-page links, paid booking
 * with one or several packages, and free sign-up. Booking tests fill each form in the order the
 * screen checks it and read the SMS code the stub generated. They then check the order the stub
 * recorded, above all which session time_id was chosen. After each test, a running SMS countdown
 * is stopped.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.yk.xianxia.Activity.EventDetailActivity;
import com.yk.xianxia.Activity.EventInfoMoreActivity;
import com.yk.xianxia.Activity.EventInfoSingleActivity;
import com.yk.xianxia.Activity.EventOrderPayActivity;
import com.yk.xianxia.Activity.JoinActivity;
import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Activity.MyJoinActivity;
import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.image.SignUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(AppRunner.class)
public class EventTest {
    /**
     * One phone number for every booking, so the stub's smscodes and orders records can be looked
     * up by it.
     */
    static final String TEL = "13900000002";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // userid 1 marks a logged-in user for every test; a test that needs a guest sets it back
        // to 0.
        MyApplication.preferences.edit().putString("userid", "1").commit();
    }

    /** The SMS countdown's thread posts to the main looper each second until its flag falls. */
    @After
    public void stopCountdowns() throws Exception {
        // Runs only when a countdown was started. Lowering both flags and sleeping just over one
        // tick lets the thread see the flag and stop, and settle then runs whatever it posted.
        if (EventInfoSingleActivity.ispost || EventInfoMoreActivity.ispost) {
            EventInfoSingleActivity.ispost = false;
            EventInfoMoreActivity.ispost = false;
            Thread.sleep(1100);
            Host.settle();
        }
    }

    /**
     * The id extra selects which event the stub serves.
     */
    static EventDetailActivity open(String id) {
        return Host.start(EventDetailActivity.class, new Intent().putExtra("id", id));
    }

    /**
     * Returns the stored record whose field equals value in the named list, or null when none
     * matches; the unknown-event test relies on that null.
     */
    static JSONObject find(String list, String field, String value) throws Exception {
        return Host.server(list, field, value);
    }

    /**
     * Each refusal is read from the latest toast, so the form must be filled one step at a time in
     * the screen's checking order.
     */
    static void submit(Activity a, String refusal) {
        Host.tap(a, "提交订单");
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the wheel on show one item below its middle (the second session), then "完成". */
    static void pickSecondSession(int wheelId, int finishId) {
        View wheel = Host.popup().getContentView().findViewById(wheelId);
        float y = wheel.getHeight() * 0.7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap rather than a scroll.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        Host.popup().getContentView().findViewById(finishId).performClick();
        // settle runs whatever the finish click posted, so the chosen session is on screen before
        // the next step.
        Host.settle();
    }

    @Test
    public void eventPageShowsCountsPraisesAndShares() throws Exception {
        EventDetailActivity page = open("601");
        // The view count, the place name and a from-price must all appear on the page.
        assertTrue(Host.texts(page).containsAll(Arrays.asList("129", "老上海一日", "￥199起")));
        WebView web = (WebView) Host.find(page, "#webview");
        // The WebView loads the event's web page with its act_id and the logged-in user_id.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("event_web.do?act_id=601&user_id=1"));
        // Robolectric's WebView draws nothing, so the server is asked for that page: the event's, or not found.
        HttpURLConnection web601 = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals("text/html; charset=utf-8", web601.getContentType());
        String html = new String(web601.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h1>外滩夜游摄影课</h1>") && html.contains("跟着摄影师走外滩，拍下灯亮起来的那一刻。"));
        URL unknown = new URL("http://api.app.example/app/web/event_web.do?act_id=999&user_id=1");
        // An event the stub does not know gives 404.
        assertEquals(404, ((HttpURLConnection) unknown.openConnection()).getResponseCode());

        Host.tap(page, "#iv_zan");
        // The like tap records a praise whose sl_id is the event id.
        assertNotNull(find("praises", "sl_id", "601"));
        Host.tap(page, "老上海一日");
        assertEquals(SceneDetailActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // The test waits for the event picture, cached under the MD5 of its URL, before trying to
        // share.
        File picture = new File(page.getExternalCacheDir(), SignUtil.md5("http://img.app.example/event/601.jpg"));
        for (int i = 0; i < 100 && !picture.exists(); i++) {
            Host.pass(50);
        }
        Host.tap(page, "#iv_share");
        // The share tap ends in a toast that names the event.
        assertEquals("此处无法分享「外滩夜游摄影课」", ShadowToast.getTextOfLatestToast());

        // userid 0 counts as logged out, so the like tap now opens the login screen instead.
        MyApplication.preferences.edit().putString("userid", "0").commit();
        Host.tap(page, "#iv_zan");
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void likeAndShareWaitForTheEventToLoad() throws Exception {
        // Event 999 is unknown to the stub, so its details never arrive. The like and share taps
        // must then store nothing.
        EventDetailActivity page = open("999");
        Host.tap(page, "#iv_zan");
        Host.tap(page, "#iv_share");
        assertNull(find("praises", "sl_id", "999"));
    }

    @Test
    public void commentsPageAddAndReply() throws Exception {
        EventDetailActivity page = open("601");
        ScrollView sv = (ScrollView) Host.find(page, "#scrollView");
        // The comment is absent until the scroll view reaches its end and present afterwards.
        assertNull(Host.find(page, "阿杭 : 求返场"));
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        Host.settle();
        assertNotNull(Host.find(page, "阿杭 : 求返场"));

        Host.type(page, "et_write", "周末一起去");
        Host.tap(page, "发送");
        assertNotNull(find("comments", "comments", "周末一起去"));

        // Tapping a comment makes the next send a reply to its author, stored with to_user_id 2.
        Host.tap(page, "阿杭 : 去年参加过，夜景超美");
        Host.type(page, "et_write", "谢谢推荐");
        Host.tap(page, "发送");
        assertEquals("2", find("comments", "comments", "谢谢推荐").getString("to_user_id"));
    }

    @Test
    public void pageLinksAskBeforeDiallingAndOpenOtherEvents() throws Exception {
        EventDetailActivity page = open("601");
        WebView web = (WebView) Host.find(page, "#webview");
        // An app: link is not followed. It raises a call confirmation, and confirming dials the
        // number with ACTION_CALL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app:4001234567");
        assertTrue(Host.texts(page).contains("拨打客服电话"));
        Host.tap(page, "确定");
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        // A link to a different event opens a new detail screen for that act_id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.app.example/app/web/event_web.do?act_id=603");
        assertEquals("603", Host.nextStarted().getStringExtra("id"));
    }

    @Test
    public void bookingOnePackageRefusesMissingFieldsAndAWrongCode() throws Exception {
        // Event 601 leads to the single-package booking screen.
        Host.tap(open("601"), "立即购买");
        EventInfoSingleActivity book = Host.follow();
        submit(book, "请选择套餐");
        Host.tap(book, "＋");
        // One tap on ＋ adds one ticket and shows its price of 99.00.
        assertTrue(Host.texts(book).contains("￥99.00"));
        submit(book, "请选择场次");
        Host.tap(book, "场次");
        pickSecondSession(R.id.admin_wheel_outpro_wheel, R.id.admin_wheel_outpro_tv_finished);
        submit(book, "请填写联系人姓名");
        Host.type(book, "eventinfo_single_name_et", "小虾");
        submit(book, "请填写联系人电话");
        Host.type(book, "eventinfo_single_tel_et", TEL);
        submit(book, "请发送验证码");
        Host.tap(book, "发送验证码");
        submit(book, "请填写验证码");
        String code = find("smscodes", "tel", TEL).getString("code");
        // Chooses a six-digit code that is certain to differ from the real one.
        Host.type(book, "eventinfo_single_checknum_et", code.equals("000000") ? "111111" : "000000");
        submit(book, "验证码错误");

        Host.type(book, "eventinfo_single_checknum_et", code);
        Host.tap(book, "提交订单");
        EventOrderPayActivity pay = Host.follow();
        assertTrue(Host.texts(pay).containsAll(Arrays.asList("外滩夜游摄影课", "单人票", "x1", "￥99")));
        // The second session of event 601 is time_id 622.
        assertEquals("622", find("orders", "tel", TEL).getJSONArray("lines").getJSONObject(0).getString("time_id"));
    }

    @Test
    public void bookingSeveralPackagesOpensThePayScreen() throws Exception {
        // Event 602 has several packages, so booking opens the multi-package screen.
        Host.tap(open("602"), "立即购买");
        EventInfoMoreActivity book = Host.follow();
        ListView packages = (ListView) Host.find(book, "#activity_eventinfo_more_listview");
        packages.getChildAt(0).findViewById(R.id.add_rl).performClick();
        packages.getChildAt(1).findViewById(R.id.add_rl).performClick();
        Host.tap(book, "场次");
        pickSecondSession(R.id.item_popwin_wv, R.id.item_popwin_tv);
        // One of each of the first two packages comes to 180.00.
        assertTrue(Host.texts(book).contains("￥180.00"));
        Host.type(book, "activity_eventinfo_more_name_et", "小虾");
        Host.type(book, "activity_eventinfo_more_tel_et", TEL);
        Host.tap(book, "发送验证码");
        Host.type(book, "activity_eventinfo_more_checknum_et", find("smscodes", "tel", TEL).getString("code"));
        Host.tap(book, "提交订单");
        EventOrderPayActivity pay = Host.follow();
        assertTrue(Host.texts(pay).containsAll(Arrays.asList("成人票", "儿童票", "￥180")));
    }

    @Test
    public void bookingSeveralPackagesTakesTheSessionShown() throws Exception {
        Host.tap(open("602"), "立即购买");
        EventInfoMoreActivity book = Host.follow();
        ListView packages = (ListView) Host.find(book, "#activity_eventinfo_more_listview");
        packages.getChildAt(1).findViewById(R.id.add_rl).performClick();
        Host.tap(book, "场次");
        // Finishing without turning the wheel must take the session the wheel shows first, which
        // is time_id 625.
        Host.popup().getContentView().findViewById(R.id.item_popwin_tv).performClick();
        Host.settle();
        Host.type(book, "activity_eventinfo_more_name_et", "小虾");
        Host.type(book, "activity_eventinfo_more_tel_et", TEL);
        Host.tap(book, "发送验证码");
        Host.type(book, "activity_eventinfo_more_checknum_et", find("smscodes", "tel", TEL).getString("code"));
        Host.tap(book, "提交订单");
        assertEquals("625", find("orders", "tel", TEL).getJSONArray("lines").getJSONObject(0).getString("time_id"));
    }

    @Test
    public void freeSignUpIsRecordedAndShownAsJoined() throws Exception {
        // Event 603 is free, so the page offers sign-up, and the sign-up screen replaces the
        // detail screen.
        EventDetailActivity page = open("603");
        Host.tap(page, "确认报名");
        JoinActivity join = Host.follow();
        assertTrue(page.isFinishing());
        Host.tap(join, "＋");
        Host.tap(join, "场次");
        pickSecondSession(R.id.wv, R.id.pop_wheelview_finish_tv);
        Host.type(join, "join_name_et", "小虾");
        Host.type(join, "join_tel_et", TEL);
        Host.tap(join, "确认报名");
        Host.tap(join, "查看我的报名");
        MyJoinActivity mine = Host.follow();
        assertTrue(Host.texts(mine).containsAll(Arrays.asList("周末城市徒步", "报名成功")));
        assertEquals("628", find("orders", "tel", TEL).getJSONArray("lines").getJSONObject(0).getString("time_id"));

        // Reopening the event now shows it as joined.
        assertTrue(Host.texts(open("603")).contains("已报名"));
    }

    @Test
    public void freeSignUpTakesTheSessionShownWithoutTurningTheWheel() throws Exception {
        Host.tap(open("603"), "确认报名");
        JoinActivity join = Host.follow();
        Host.tap(join, "＋");
        Host.tap(join, "场次");
        // Finishing straight away must take the first session shown, which is time_id 627.
        Host.popup().getContentView().findViewById(R.id.pop_wheelview_finish_tv).performClick();
        Host.settle();
        Host.type(join, "join_name_et", "小虾");
        Host.type(join, "join_tel_et", TEL);
        Host.tap(join, "确认报名");
        assertEquals("627", find("orders", "tel", TEL).getJSONArray("lines").getJSONObject(0).getString("time_id"));
    }
}
