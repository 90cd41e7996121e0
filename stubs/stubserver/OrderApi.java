// Part of the backend stand-in: endpoints for orders and payment. An order is made by addorder
// (ord_type "1" a paid booking, confirmed with an SMS code; "100" a free sign-up) and kept with its
// status: 100 unpaid, 120 paid and not used, 200 used, -100 cancelled. No payment service reaches
// this server, so nothing here marks an order paid.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderApi {
    static void register() {
        route("order/addorder.do", OrderApi::add);
        route("order/orderpayinfo.do", r -> {
            JSONObject order = own(r.get("ord_id"), r.get("user_id"));
            return order != null && "100".equals(order.optString("ord_status")) ? payInfo(order) : fail("该订单不能付款");
        });
        route("order/orderdetail.do", OrderApi::detail);
        route("order/orderlist.do", OrderApi::list);
        route("order/cancelorder.do", OrderApi::cancel);
        route("order/sendsms.do", OrderApi::sendSms);
        route("order/coupon.do", OrderApi::coupon);
        route("order/wxprepay.do", OrderApi::prepay);
    }

    static JSONObject own(String ordId, String userId) throws Exception {
        JSONObject order = StubServer.store.find("orders", "ord_id", ordId);
        return order != null && order.optString("user_id").equals(userId) ? order : null;
    }

    static JSONObject add(StubServer.Request r) throws Exception {
        JSONObject ev = EventApi.event(r.get("act_id"));
        String user = r.get("user_id");
        boolean signUp = "100".equals(r.get("ord_type"));
        if (ev == null) {
            return fail("活动不存在");
        }
        if (!EventApi.loggedIn(user)) {
            return fail("请先登录");
        }
        if (r.get("user_name").trim().isEmpty() || r.get("tel").trim().isEmpty()) {
            return fail("请填写联系人姓名和电话");
        }
        if (signUp != "1".equals(ev.optString("isfree"))) {
            return fail(signUp ? "该活动需要购买" : "该活动免费报名");
        }
        if (!signUp && !EventApi.takeCode(r.get("msg_id"), r.get("tel"), r.get("code"))) {
            return fail("验证码错误");
        }
        if (signUp && EventApi.signUp(ev.optString("aid"), user) != null) {
            return fail("您已报名该活动");
        }
        JSONArray lines = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (String product : r.get("products").split(",")) {
            String[] p = product.split("_");
            JSONObject pkg = p.length == 3 ? pkg(ev, p[0]) : null;
            int num = p.length == 3 && p[2].matches("\\d{1,3}") ? Integer.parseInt(p[2]) : 0;
            if (pkg == null || num < 1 || !hasSession(pkg, p[1])) {
                return fail("请选择套餐和场次");
            }
            sum = sum.add(new BigDecimal(pkg.optString("price")).multiply(BigDecimal.valueOf(num)));
            lines.put(new JSONObject().put("packge_id", p[0]).put("time_id", p[1]).put("num", num)
                    .put("verifycode", String.format("%08d", EventApi.RANDOM.nextInt(100000000))));
        }
        JSONObject order = new JSONObject().put("ord_id", StubServer.store.nextId()).put("act_id", ev.optString("aid"))
                .put("ord_type", signUp ? "100" : "1").put("user_id", user).put("user_name", r.get("user_name"))
                .put("tel", r.get("tel")).put("ord_status", signUp ? "120" : "100")
                .put("cdate", String.valueOf(System.currentTimeMillis())).put("sum_price", EventApi.money(sum))
                .put("coupon_id", "").put("lines", lines);
        StubServer.store.list("orders").put(order);
        return payInfo(order);
    }

    static JSONObject pkg(JSONObject ev, String pkgId) throws Exception {
        for (Object o : Shapes.iter(ev.optJSONArray("packages"))) {
            if (((JSONObject) o).optString("aid").equals(pkgId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Time id "0" stands for "no session", which only a package without sessions takes. */
    static boolean hasSession(JSONObject pkg, String timeId) throws Exception {
        JSONArray sessions = pkg.optJSONArray("sessions");
        if (sessions == null || sessions.length() == 0) {
            return "0".equals(timeId);
        }
        return session(pkg, timeId) != null;
    }

    static JSONObject session(JSONObject pkg, String timeId) throws Exception {
        for (Object s : Shapes.iter(pkg.optJSONArray("sessions"))) {
            if (((JSONObject) s).optString("aid").equals(timeId)) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    /** What the app signs for Alipay: the merchant's ids and the order's trade number and amount. */
    static JSONObject payInfo(JSONObject order) throws Exception {
        JSONObject ev = EventApi.event(order.optString("act_id"));
        return ok(new JSONObject().put("ord_id", order.optString("ord_id")).put("partner", "2088000000000000")
                .put("seller_id", "pay@xianxia.example").put("out_trade_no", "XX" + order.optString("ord_id"))
                .put("body", ev.optString("act_name")).put("total_fee", order.optString("sum_price"))
                .put("notify_url", "http://api.example/yk/v1/order/alipaynotify.do"), null);
    }

    /** A line's time: its session's, else the event's start. */
    static String lineTime(JSONObject ev, JSONObject line) throws Exception {
        JSONObject pkg = pkg(ev, line.optString("packge_id"));
        JSONObject session = pkg == null ? null : session(pkg, line.optString("time_id"));
        return session != null ? session.optString("time") : ev.optString("start_time");
    }

    static int count(JSONObject order) {
        int n = 0;
        for (Object o : Shapes.iter(order.optJSONArray("lines"))) {
            n += ((JSONObject) o).optInt("num");
        }
        return n;
    }

    static JSONObject detail(StubServer.Request r) throws Exception {
        JSONObject order = StubServer.store.find("orders", "ord_id", r.get("ord_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        JSONObject ev = EventApi.event(order.optString("act_id"));
        JSONArray lines = new JSONArray();
        for (Object o : Shapes.iter(order.optJSONArray("lines"))) {
            JSONObject line = (JSONObject) o;
            JSONObject pkg = pkg(ev, line.optString("packge_id"));
            lines.put(new JSONObject().put("aid", line.optString("packge_id"))
                    .put("packgeName", pkg == null ? "" : pkg.optString("packgeName"))
                    .put("person_num", line.optString("num")).put("activity_time", lineTime(ev, line))
                    .put("verifycode", line.optString("verifycode")));
        }
        JSONArray remarks = ev.optJSONArray("remarks");
        JSONObject info = new JSONObject().put("aid", order.optString("ord_id")).put("act_id", ev.optString("aid"))
                .put("act_name", ev.optString("act_name")).put("act_img", ev.optString("act_img"))
                .put("act_remark", remarks == null ? "" : remarks.join("；").replace("\"", ""))
                .put("actRemarkList", remarks == null ? new JSONArray() : remarks)
                .put("cdate", order.optString("cdate")).put("activity_time", lines.length() > 0
                        ? lines.getJSONObject(0).optString("activity_time") : ev.optString("start_time"))
                .put("ord_status", order.optString("ord_status")).put("sum_price", order.optString("sum_price"))
                .put("ordnum", String.valueOf(count(order))).put("address", ev.optString("address"))
                .put("tel", order.optString("tel")).put("coupon_id", order.optString("coupon_id"))
                .put("join_place", ev.optString("join_place")).put("user_name", order.optString("user_name"))
                .put("lon", ev.optString("lon")).put("lat", ev.optString("lat"));
        return ok(new JSONObject().put("orderinfo", info), lines);
    }

    /** Sign-ups show the event's state: 1 not begun, 2 under way, 3 over (tabs 10, 11, 12). */
    static String eventStatus(JSONObject ev) {
        long now = System.currentTimeMillis();
        return now < Long.parseLong(ev.optString("start_time")) ? "1" : now <= Long.parseLong(ev.optString("end_time")) ? "2" : "3";
    }

    /** The user's orders of the type, newest first; event_type is a status (orders) or a tab code (sign-ups). */
    static JSONObject list(StubServer.Request r) throws Exception {
        JSONArray orders = StubServer.store.list("orders");
        JSONArray rows = new JSONArray();
        String filter = r.get("event_type");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.optString("user_id").equals(r.get("user_id")) || !order.optString("ord_type").equals(r.get("ord_type"))) {
                continue;
            }
            JSONObject ev = EventApi.event(order.optString("act_id"));
            String eventStatus = eventStatus(ev);
            boolean signUp = "100".equals(order.optString("ord_type"));
            if (!filter.isEmpty() && !(signUp ? filter.equals("1" + (Integer.parseInt(eventStatus) - 1))
                    : filter.equals(order.optString("ord_status")))) {
                continue;
            }
            JSONArray lines = order.optJSONArray("lines");
            rows.put(new JSONObject().put("aid", order.optString("ord_id")).put("ord_type", order.optString("ord_type"))
                    .put("ordnum", String.valueOf(count(order))).put("user_id", order.optString("user_id"))
                    .put("start_time", lines.length() > 0 ? lineTime(ev, lines.getJSONObject(0)) : ev.optString("start_time"))
                    .put("cdate", order.optString("cdate")).put("act_id", ev.optString("aid"))
                    .put("act_img", ev.optString("act_img")).put("act_name", ev.optString("act_name"))
                    .put("tel", order.optString("tel")).put("user_name", order.optString("user_name"))
                    .put("sum_price", order.optString("sum_price")).put("ord_status", order.optString("ord_status"))
                    .put("event_status", eventStatus));
        }
        return ok(page(rows, r, 10));
    }

    static JSONObject cancel(StubServer.Request r) throws Exception {
        JSONObject order = own(r.get("ord_id"), r.get("user_id"));
        if (order == null || !"100".equals(order.optString("ord_status"))) {
            return fail("该订单不能取消");
        }
        order.put("ord_status", "-100");
        return ok(null);
    }

    /** Sends the order's verification codes to its phone again; the message is kept in "sms". */
    static JSONObject sendSms(StubServer.Request r) throws Exception {
        JSONObject order = own(r.get("ord_id"), r.get("user_id"));
        if (order == null || !"120".equals(order.optString("ord_status"))) {
            return fail("订单未付款或已使用");
        }
        StringBuilder codes = new StringBuilder();
        for (Object o : Shapes.iter(order.optJSONArray("lines"))) {
            codes.append(codes.length() > 0 ? "," : "").append(((JSONObject) o).optString("verifycode"));
        }
        // The codes only go into the store's sms list; no text message is sent from here.
        StubServer.store.list("sms").put(new JSONObject().put("tel", order.optString("tel"))
                .put("ord_id", order.optString("ord_id")).put("content", "您的验证码：" + codes));
        return ok(null);
    }

    /** A code for the event takes its amount off the user's unpaid order of that event. */
    static JSONObject coupon(StubServer.Request r) throws Exception {
        JSONObject coupon = StubServer.store.find("coupons", "code", r.get("code").trim());
        if (coupon == null || !coupon.optString("act_id").equals(r.get("act_id"))) {
            return fail("优惠码无效");
        }
        JSONObject unpaid = null;
        for (Object o : Shapes.iter(StubServer.store.list("orders"))) {
            JSONObject order = (JSONObject) o;
            if (order.optString("act_id").equals(r.get("act_id")) && order.optString("user_id").equals(r.get("user_id"))
                    && "100".equals(order.optString("ord_status"))) {
                unpaid = order;
            }
        }
        if (unpaid == null) {
            return fail("没有待付款的订单");
        }
        if (!unpaid.optString("coupon_id").isEmpty()) {
            return fail("该订单已使用过优惠码");
        }
        BigDecimal total = new BigDecimal(unpaid.optString("sum_price")).subtract(new BigDecimal(coupon.optString("amount")));
        unpaid.put("sum_price", EventApi.money(total.max(BigDecimal.ZERO))).put("coupon_id", coupon.optString("code"));
        return ok(new JSONObject().put("total_fee", unpaid.optString("sum_price")), null);
    }

    /** The WeChat prepay for an unpaid order: the server keeps the prepay id it hands out. */
    static JSONObject prepay(StubServer.Request r) throws Exception {
        JSONObject order = StubServer.store.find("orders", "ord_id", r.get("ord_id"));
        if (order == null || !"100".equals(order.optString("ord_status"))) {
            return fail("该订单不能付款");
        }
        order.put("prepay_id", "wx" + StubServer.store.nextId());
        // The reply carries only partnerid, prepayid and package, while a WeChat app payment
        // request also needs appid, noncestr, timestamp and sign.
        return ok(new JSONObject().put("partnerid", "1900000000").put("prepayid", order.optString("prepay_id"))
                .put("package", "Sign=WXPay"), null);
    }
}
