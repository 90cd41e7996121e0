// Part of the backend stand-in: endpoints for accounts: register, log in, profile, feedback, the terms page.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;
import static stubserver.StubServer.routePage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountApi {
    static void register() {
        route("my/regaccount.do", AccountApi::registerUser);
        route("my/accountlogin.do", AccountApi::login);
        route("my/otherlogin.do", AccountApi::otherLogin);
        route("my/userupdate.do", AccountApi::update);
        route("my/suggestsave.do", AccountApi::suggest);
        routePage("clause.html", r -> StubServer.html("用户协议", TERMS));
    }


    /** The terms of use, plain. */
    static final String TERMS = "<h1>用户协议</h1>\n"
            + "<p>1. 注册即表示你同意本协议。请妥善保管账号和密码，账号下的行为由你负责。</p>\n"
            + "<p>2. 你发布的地点、场景、照片和评论须真实合法，不得侵犯他人权利；我们可删除违规内容。</p>\n"
            + "<p>3. 活动报名和付款以活动页写明的规则为准，退款按订单所示办理。</p>\n"
            + "<p>4. 我们只为提供服务使用你的资料，不会出售给他人。</p>\n"
            + "<p>5. 本协议可能更新，更新后继续使用即视为同意。</p>\n";

    static Store store() {
        return StubServer.store;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new user with a name nobody holds yet; no one is logged in by it. */
    static JSONObject registerUser(StubServer.Request r) throws Exception {
        String name = r.get("user_name");
        if (name.trim().isEmpty() || r.get("login_pwd").isEmpty()) {
            return fail("请输入用户名和密码");
        }
        if (store().find("users", "user_name", name) != null) {
            return fail("用户名已存在");
        }
        newUser(name, "http://img.example/head/default.png", "app").put("login_pwd", r.get("login_pwd"));
        return ok(null);
    }

    static JSONObject newUser(String name, String head, String source) throws Exception {
        JSONObject user = new JSONObject().put("user_id", store().nextId()).put("user_name", name)
                .put("user_head_img", head).put("sex", "").put("age_tag", "").put("status_tag", "").put("level", "")
                .put("withwho", "").put("playitmes", "").put("dr_title", "").put("isdaren", "0").put("tag", "")
                .put("source", source).put("cdate", now());
        store().list("users").put(user);
        return user;
    }

    /** The user's record with its counts; aid is the user's id, which the app keeps as "userid". */
    static JSONObject login(StubServer.Request r) throws Exception {
        JSONObject user = store().find("users", "user_name", r.get("user_name"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.optString("login_pwd").equals(r.get("login_pwd"))) {
            return fail("密码错误");
        }
        String id = user.getString("user_id");
        JSONObject row = new JSONObject(user.toString()).put("aid", id)
                .put("fans", String.valueOf(Shapes.count("follows", "user_id", id)))
                .put("attentions", String.valueOf(Shapes.count("follows", "fans_user_id", id)))
                .put("publish", String.valueOf(Shapes.count("scenes", "user_id", id)));
        return ok(new JSONArray().put(row));
    }

    /** A platform account: the user it was joined to before, else a new one; infoMap carries the id. */
    static JSONObject otherLogin(StubServer.Request r) throws Exception {
        if (r.get("uid").isEmpty()) {
            return fail("授权信息不全");
        }
        String key = r.get("platform") + ":" + r.get("uid");
        JSONObject user = store().find("users", "platform_uid", key);
        if (user == null) {
            user = newUser(r.get("nickname"), r.get("headurl"), r.get("platform")).put("platform_uid", key);
        }
        return ok(new JSONObject().put("user_id", user.getString("user_id")), null);
    }

    static JSONObject update(StubServer.Request r) throws Exception {
        JSONObject user = store().find("users", "user_id", r.get("user_id"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String k : new String[] {"age_tag", "sex", "status_tag", "playitmes", "withwho", "level"}) {
            user.put(k, r.get(k));
        }
        return ok(null);
    }

    static JSONObject suggest(StubServer.Request r) throws Exception {
        if (r.get("suggest").trim().length() < 5) {
            return fail("请输入至少5个字");
        }
        store().list("suggestions").put(new JSONObject().put("userid", r.get("userid"))
                .put("suggest", r.get("suggest")).put("tel", r.get("tel")).put("cdate", now()));
        return ok(null);
    }
}
