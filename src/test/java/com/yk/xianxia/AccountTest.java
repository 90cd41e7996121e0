/*
 * Robolectric tests that drive the account screens (register, log in, WeChat log-in, settings,
 * feedback and profile) against a local stub server. They check toasts, stored preferences and the
 * records the server kept. Views are named to Host either by their shown text or by "#" and an id,
 * and text fields by their id name. logIn writes userid and user_name straight into the app
 * preferences instead of going through the login screen.
 */
package com.yk.xianxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;

import com.yk.xianxia.Activity.AdviceActivity;
import com.yk.xianxia.Activity.LoginActivity;
import com.yk.xianxia.Activity.SetUserInfoActivity;
import com.yk.xianxia.Activity.SettingActivity;
import com.yk.xianxia.Application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(AppRunner.class)
public class AccountTest {

    /**
     * Reset after start so each test begins from the server's starting records.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * commit writes synchronously, so the screen started next already sees the values.
     */
    private static void logIn(String id, String name) {
        MyApplication.preferences.edit().putString("userid", id).putString("user_name", name).commit();
    }

    /**
     * Only the latest toast is read, so each assertion must follow the action that raised it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity login() {
        return Host.start(LoginActivity.class, new Intent().putExtra("from", "home"));
    }

    @Test
    public void registerRefusesMismatchEmptyAndTakenName() throws Exception {
        // The register screen is reached from the login screen, and follow returns the activity
        // that was started.
        Host.tap(login(), "注册");
        Activity reg = Host.follow();
        Host.tap(reg, "#tv_register");
        // An empty user name is refused first, before any password check.
        assertEquals("请输入用户名", toast());
        Host.type(reg, "et_register_username", "小虾");
        Host.type(reg, "et_register_password", "abc123");
        Host.type(reg, "et_register_password2", "abc124");
        Host.tap(reg, "#tv_register");
        assertEquals("密码不一致，请重新输入", toast());
        Host.type(reg, "et_register_password2", "abc123");
        Host.tap(reg, "#tv_register");
        // The passwords now match, so the refusal comes from the server: that name already exists
        // in its records.
        assertEquals("用户名已存在", toast());
        Host.type(reg, "et_register_username", "新来的");
        Host.tap(reg, "#tv_register");
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // The stub keeps the new user's password exactly as typed.
        assertEquals("abc123", Host.server("users", "user_name", "新来的").getString("login_pwd"));
    }

    @Test
    public void logInStoresTheUserAndReturns() {
        Activity a = login();
        Host.tap(a, "#login_btn");
        assertEquals("请输入用户名", toast());
        Host.type(a, "username_et", "小虾");
        Host.tap(a, "#login_btn");
        assertEquals("请输入密码", toast());
        Host.type(a, "password_et", "wrong");
        Host.tap(a, "#login_btn");
        assertEquals("密码错误", toast());
        Host.type(a, "password_et", "xiaxia1");
        Host.tap(a, "#login_btn");
        assertEquals("登录成功", toast());
        // A successful login leaves the user's id and age tag in preferences.
        assertEquals("1", MyApplication.preferences.getString("userid", "0"));
        assertEquals("80后", MyApplication.preferences.getString("age_tag", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void weChatLogInShowsTheFailure() {
        Activity a = login();
        Host.tap(a, "微信登录");
        // Polls up to 100 times and stops as soon as the failure toast appears.
        for (int i = 0; i < 100 && !"授权失败".equals(toast()); i++) {
            Host.pass(20);
        }
        assertEquals("授权失败", toast());
        // userid stays at its default of 0, so no one is logged in, and the login screen stays
        // open.
        assertEquals("0", MyApplication.preferences.getString("userid", "0"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void guestSettingsOfferLogIn() {
        // Nothing is written to preferences here, and the screen shows no log-out entry.
        Activity s = Host.start(SettingActivity.class, null);
        assertTrue(!Host.texts(s).contains("退出登录"));
        Host.tap(s, "登录");
        Intent next = Host.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("setting", next.getStringExtra("from"));
    }

    @Test
    public void settingsClearShareFeedbackAndLogOut() throws Exception {
        logIn("1", "小虾");
        // External storage is marked mounted so the test can write into getExternalCacheDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity s = Host.start(SettingActivity.class, null);
        assertTrue(Host.texts(s).contains("小虾"));
        // Waits, up to 100 passes, for the file for that image URL to appear in the cache.
        File logo = ((SettingActivity) s).getFileInfo("http://img.app-host.example/img/xxlogo-248.jpg");
        for (int i = 0; i < 100 && !logo.exists(); i++) {
            Host.pass(20);
        }
        // Two files of 2048 bytes, one in the cache root and one under uil-images, give clearing
        // something to remove in both places.
        try (FileOutputStream out = new FileOutputStream(new File(s.getExternalCacheDir(), "old"))) {
            out.write(new byte[2048]);
        }
        File loaderCache = new File(s.getExternalCacheDir(), "uil-images");
        loaderCache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(loaderCache, "old"))) {
            out.write(new byte[2048]);
        }
        Host.tap(s, "分享给好友");
        // The toast text is also the assertion message, so a failure shows what was actually
        // shown.
        assertTrue(toast(), toast().contains("闲虾-过有态度的生活"));
        Host.tap(s, "清除缓存");
        // The label right after the clear-cache entry shows the cache size, which reads zero bytes
        // once clearing is done.
        assertEquals("0.0Byte", Host.texts(s).get(Host.texts(s).indexOf("清除缓存") + 1));
        Host.tap(s, "意见反馈");
        assertEquals(AdviceActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tap(s, "退出登录");
        // Log-out asks for confirmation first. After confirming, userid returns to 0, the login
        // screen opens and settings closes.
        Host.tap(s, "确定");
        assertEquals("0", MyApplication.preferences.getString("userid", "0"));
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void feedbackIsStored() throws Exception {
        logIn("2", "阿杭");
        Activity a = Host.start(AdviceActivity.class, null);
        // Text shorter than five characters is refused before anything is sent.
        Host.type(a, "advice_body_edt", "太短");
        Host.tap(a, "提交");
        assertEquals("请输入至少5个字", toast());
        Host.type(a, "advice_body_edt", "希望多些杭州的地方");
        Host.type(a, "advice_tel_edt", "13800000000");
        Host.tap(a, "提交");
        assertEquals("提交成功", toast());
        // The stub stored the suggestion under the logged-in user id 2.
        JSONObject sent = Host.server("suggestions", "userid", "2");
        assertEquals("希望多些杭州的地方", sent.getString("suggest"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileIsStoredAndShownAgain() throws Exception {
        logIn("2", "阿杭");
        Activity a = Host.start(SetUserInfoActivity.class, null);
        // One sex, one status and two interests are chosen. The interests are saved joined by a
        // comma with 逛街 first, even though 美食 was tapped first.
        Host.tap(a, "女");
        Host.tap(a, "恋爱中");
        Host.tap(a, "美食");
        Host.tap(a, "逛街");
        Host.tap(a, "保存");
        assertTrue(a.isFinishing());
        JSONObject user = Host.server("users", "user_id", "2");
        assertEquals("女", user.getString("sex"));
        assertEquals("恋爱中", user.getString("status_tag"));
        assertEquals("逛街,美食", user.getString("playitmes"));
        // A fresh screen shows the saved profile again, with a chosen interest drawn on the
        // login_green background.
        Activity again = Host.start(SetUserInfoActivity.class, null);
        android.view.View chosen = Host.find(again, "逛街");
        assertNotNull(chosen);
        assertEquals(again.getResources().getColor(R.color.login_green),
                ((ColorDrawable) chosen.getBackground()).getColor());
    }
}
