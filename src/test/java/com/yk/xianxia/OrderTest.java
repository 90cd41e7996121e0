/*
 * Robolectric tests for orders and payment, run as user "1", whose id goes into preferences before
 * each test. They cover the pay screen reached from My orders' 待付款 tab, with discount codes and
 * both pay methods; paging and row buttons on My orders; the order detail screen; and the sign-up
 * list. Most tests read rows back from StubServer through find, to confirm that what the screens
 * show was also written on the server. The test data makes order 702 the unpaid one and 701 the
 * unused one.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yk.xianxia.Activity.EventDetailActivity;
import com.yk.xianxia.Activity.EventOrderPayActivity;
import com.yk.xianxia.Activity.MyJoinActivity;
import com.yk.xianxia.Activity.MyOrderActivity;
import com.yk.xianxia.Activity.MyOrderDetailActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.wxapi.WXPayEntryActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(AppRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        MyApplication.preferences.edit().putString("userid", "1").commit();
    }

    /**
     * Returns a row of the named server list whose field holds the value, through Host.server.
     */
    static JSONObject find(String list, String field, String value) throws Exception {
        return Host.server(list, field, value);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** My orders, tab 待付款, the unpaid order's pay button: the pay screen for it. */
    static EventOrderPayActivity payScreen() {
        // The null intent starts My orders with no extras. From there the 待付款 tab and its 去付款
        // button lead to the pay screen, which Host.follow returns.
        MyOrderActivity orders = Host.start(MyOrderActivity.class, null);
        Host.tap(orders, "待付款");
        Host.tap(orders, "去付款");
        return Host.follow();
    }

    @Test
    public void payScreenTakesADiscountCodeAndAlipayAnswersUnpaid() throws Exception {
        EventOrderPayActivity pay = payScreen();
        // Two 成人票 tickets come to ￥240 before any discount.
        assertTrue(Host.texts(pay).containsAll(Arrays.asList("西湖亲子手作营", "成人票", "x2", "￥240")));
        Host.type(pay, "yh_et", "NOSUCHCODE");
        Host.tap(pay, "使用");
        // An unknown code only shows a toast; the price on screen stays.
        assertEquals("优惠码无效", toast());
        Host.type(pay, "yh_et", "XIAXIA20");
        Host.tap(pay, "使用");
        assertTrue(Host.texts(pay).containsAll(Arrays.asList("优惠码使用成功", "￥220")));
        // XIAXIA20 takes 20 off, 240 to 220, and the new sum is also stored on order 702 on the
        // server, not only on screen.
        assertEquals("220", find("orders", "ord_id", "702").getString("sum_price"));

        Host.tap(pay, "去支付");
        // The Alipay answer comes back asynchronously, so the test polls the latest toast up to 50
        // times, 20 ms apart, for about a second.
        for (int i = 0; i < 50 && !"支付失败".equals(toast()); i++) {
            Host.pass(20);
        }
        assertEquals("支付失败", toast());
        // A failed payment leaves the pay screen open for another try.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void wechatPayResultClosesThePayScreen() throws Exception {
        EventOrderPayActivity pay = payScreen();
        Host.tap(pay, "微信支付");
        Host.tap(pay, "去支付");
        // Choosing WeChat and paying stores a prepay_id beginning "wx" on order 702.
        assertTrue(find("orders", "ord_id", "702").getString("prepay_id").startsWith("wx"));

        // WeChat's answer, as it hands it to the app's entry activity.
        Bundle answer = new Bundle();
        PayResp resp = new PayResp();
        // With errCode -2 the test expects the entry activity and the pay screen to both close.
        resp.errCode = -2;
        resp.toBundle(answer);
        String content = "weixin://pay";
        // The content, SDK version and package given as extras are the same three values handed to
        // the call that fills the checksum extra.
        Intent intent = new Intent().putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        WXPayEntryActivity entry = Host.start(WXPayEntryActivity.class, intent);
        assertTrue(entry.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void myOrdersByTabWithPagingAndRowButtons() throws Exception {
        MyOrderActivity orders = Host.start(MyOrderActivity.class, null);
        ListView list = ((PullToRefreshListView) Host.find(orders, "#myorder_lv")).getRefreshableView();
        // Rows are the adapter count less header and footer views; the first page holds ten.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Each swipe goes down at y 400 and moves in steps of 20 from 380 to 40, eighteen moves
        // timed t+20 up to t+360 ms. It lifts at t+2000, and half a second passes. At most eight
        // swipes are tried.
        for (int i = 0; i < 8 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10; i++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int y = 380; y >= 40; y -= 20) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 40, 0));
            Host.pass(500);
        }
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        Host.tap(orders, "待付款");
        Host.tap(orders, "取消订单");
        // Cancelling writes status "-100" to order 702, and the row's label turns to 已取消.
        assertEquals("-100", find("orders", "ord_id", "702").getString("ord_status"));
        assertTrue(Host.texts(orders).contains("已取消"));

        Host.tap(orders, "未使用");
        Host.tap(orders, "发送短信");
        // Sending the SMS writes a record to the server's "sms" list with the order id 701, and
        // the row then reads 已发送.
        assertEquals("701", find("sms", "tel", "13800000001").getString("ord_id"));
        assertTrue(Host.texts(orders).contains("已发送"));
    }

    @Test
    public void orderDetailShowsLinesAndResendsTheCode() throws Exception {
        MyOrderActivity orders = Host.start(MyOrderActivity.class, null);
        Host.tap(orders, "未使用");
        Host.tap(orders, "外滩夜游摄影课");
        MyOrderDetailActivity detail = Host.follow();
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("未使用", "单人票", "x1", "60170101", "请提前15分钟到达集合点")));
        Host.tap(detail, "重新发送验证码短信");
        assertEquals("短信发送成功，请查收", toast());
        // A successful resend both toasts and closes the detail screen.
        assertTrue(detail.isFinishing());
        // The resent message carries the order's code 60170101, the one shown on the detail
        // screen.
        assertTrue(find("sms", "ord_id", "701").getString("content").contains("60170101"));
    }

    @Test
    public void mySignUpsByTabWithTheirButtons() throws Exception {
        MyJoinActivity joins = Host.start(MyJoinActivity.class, null);
        assertTrue(Host.texts(joins).containsAll(Arrays.asList("老弄堂美食节", "断桥晨跑")));
        Host.tap(joins, "已结束");
        assertTrue(Host.texts(joins).contains("断桥晨跑"));
        // The 已结束 tab keeps the finished sign-up and drops the current one.
        assertFalse(Host.texts(joins).contains("老弄堂美食节"));
        Host.tap(joins, "进行中");
        Host.tap(joins, "发送短信");
        assertEquals("短信发送成功，请查收", toast());
        assertNotNull(find("sms", "ord_id", "751"));
        Host.tap(joins, "老弄堂美食节");
        Intent event = Host.nextStarted();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        // The event row passes its event id as the string extra "id".
        assertEquals("604", event.getStringExtra("id"));
    }
}
