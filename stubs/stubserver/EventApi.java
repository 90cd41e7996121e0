// Part of the backend stand-in: endpoints for events: detail, its web page, booking check, SMS codes. An event's
// comments and praise go through the scene endpoints (SceneApi), keyed by the event's aid as sl_id.
package stubserver;

import static stubserver.StubServer.escape;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;
import static stubserver.StubServer.routePage;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class EventApi {
    static final Random RANDOM = new Random();


    static void register() {
        route("event/eventdetail.do", EventApi::detail);
        routePage("event_web.do", EventApi::webPage);
        route("event/eventcheck.do", EventApi::check);
        route("common/sendsmscode.do", EventApi::sendCode);
    }

    static JSONObject event(String actId) throws Exception {
        return StubServer.store.find("events", "aid", actId);
    }

    static boolean loggedIn(String userId) throws Exception {
        return !userId.isEmpty() && !"0".equals(userId) && !Shapes.user(userId).optString("user_name").isEmpty();
    }

    /** A money amount as the app shows it: "99", "219.5". */
    static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    /** The user's sign-up (free order) for the event that is not cancelled, or null. */
    static JSONObject signUp(String actId, String userId) throws Exception {
        for (Object o : Shapes.iter(StubServer.store.list("orders"))) {
            JSONObject order = (JSONObject) o;
            if (order.optString("act_id").equals(actId) && order.optString("user_id").equals(userId)
                    && "100".equals(order.optString("ord_type")) && !"-100".equals(order.optString("ord_status"))) {
                return order;
            }
        }
        return null;
    }

    /** Each view counts as a read; counts and flags are the viewer's. */
    static JSONObject detail(StubServer.Request r) throws Exception {
        JSONObject ev = event(r.get("act_id"));
        if (ev == null) {
            return fail("活动不存在");
        }
        String user = r.get("user_id");
        String aid = ev.optString("aid");
        ev.put("page_view", String.valueOf(ev.optInt("page_view", 0) + 1));
        JSONObject act = new JSONObject();
        for (String k : new String[] {"act_name", "act_desc", "act_img", "start_time", "end_time", "isfree", "isradio",
                "price_before", "city", "join_place", "page_view"}) {
            act.put(k, ev.optString(k));
        }
        act.put("price", lowestPrice(ev)).put("isvalid", "1")
                .put("praisenum", String.valueOf(Shapes.count("praises", "sl_id", aid)))
                .put("isprise", Shapes.flag(Shapes.has("praises", aid, user)))
                .put("isCollection", Shapes.flag(Shapes.has("collections", aid, user)))
                .put("alreadybm", Shapes.flag(signUp(aid, user) != null));
        JSONArray related = new JSONArray();
        for (Object id : Shapes.iter(ev.optJSONArray("sl_ids"))) {
            JSONObject scene = StubServer.store.find("scenes", "aid", String.valueOf(id));
            if (scene != null) {
                related.put(new JSONObject().put("aid", scene.optString("aid")).put("sl_name", scene.optString("sl_name"))
                        .put("sl_pic", scene.optString("sl_pic")));
            }
        }
        return ok(new JSONObject().put("actinfo", act), related);
    }

    /** The lowest price of the event's packages, as the app shows it; "0" without packages. */
    static String lowestPrice(JSONObject ev) {
        BigDecimal lowest = null;
        for (Object o : Shapes.iter(ev.optJSONArray("packages"))) {
            BigDecimal price = new BigDecimal(((JSONObject) o).optString("price"));
            lowest = lowest == null || price.compareTo(lowest) < 0 ? price : lowest;
        }
        return money(lowest == null ? BigDecimal.ZERO : lowest);
    }

    /** The web part of the event page: the event's name, dates, price and description; null (404) for an unknown id. */
    static String webPage(StubServer.Request r) throws Exception {
        JSONObject ev = event(r.get("act_id"));
        if (ev == null) {
            return null;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dates = day.format(new Date(Long.parseLong(ev.optString("start_time")))) + " 至 "
                + day.format(new Date(Long.parseLong(ev.optString("end_time"))));
        String price = "1".equals(ev.optString("isfree")) ? "免费" : "￥" + lowestPrice(ev) + "起";
        return StubServer.html(ev.optString("act_name"), "<h1>" + escape(ev.optString("act_name")) + "</h1>\n"
                + "<p>时间：" + escape(dates) + "</p>\n<p>价格：" + escape(price) + "</p>\n"
                + "<p>" + escape(ev.optString("act_desc")) + "</p>\n");
    }

    /** The packages with their sessions, while the event can still be booked. */
    static JSONObject check(StubServer.Request r) throws Exception {
        JSONObject ev = event(r.get("act_id"));
        if (ev == null) {
            return fail("活动不存在");
        }
        if (Long.parseLong(ev.optString("end_time")) < System.currentTimeMillis()) {
            return fail("活动已结束");
        }
        JSONArray products = new JSONArray();
        for (Object o : Shapes.iter(ev.optJSONArray("packages"))) {
            JSONObject pkg = (JSONObject) o;
            JSONArray atList = new JSONArray();
            for (Object s : Shapes.iter(pkg.optJSONArray("sessions"))) {
                JSONObject session = (JSONObject) s;
                atList.put(new JSONObject().put("aid", session.optString("aid"))
                        .put("activityTime", session.optString("time")).put("packgeId", pkg.optString("aid")));
            }
            products.put(new JSONObject().put("aid", pkg.optString("aid")).put("packge_id", pkg.optString("aid"))
                    .put("packgeName", pkg.optString("packgeName")).put("price", pkg.optString("price"))
                    .put("person_num", pkg.optString("person_num")).put("atList", atList));
        }
        if (products.length() == 0) {
            return fail("活动暂无可报名的套餐");
        }
        return ok(products);
    }

    /** Makes a six-digit code for the phone; the code is kept (a phone would receive it) under msg_id. */
    static JSONObject sendCode(StubServer.Request r) throws Exception {
        String tel = r.get("tel");
        if (!tel.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String msgId = StubServer.store.nextId();
        StubServer.store.list("smscodes").put(new JSONObject().put("msg_id", msgId).put("tel", tel)
                .put("code", String.format("%06d", RANDOM.nextInt(1000000))).put("user_id", r.get("user_id")));
        return ok(new JSONObject().put("msg_id", msgId), null);
    }

    /** True when the code was sent under msg_id to this phone; a code serves one order. */
    static boolean takeCode(String msgId, String tel, String code) throws Exception {
        JSONObject sent = StubServer.store.find("smscodes", "msg_id", msgId);
        if (sent == null || !sent.optString("tel").equals(tel) || !sent.optString("code").equals(code)
                || sent.optBoolean("used")) {
            return false;
        }
        sent.put("used", true);
        return true;
    }
}
