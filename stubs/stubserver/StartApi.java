// Part of the backend stand-in: endpoints for the start: version, cities, home feed, notices, scene detail.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StartApi {
    static void register() {
        route("common/queryversion.do", r -> ok(new JSONArray().put(
                new JSONObject().put("version", StubServer.store.data.getJSONObject("config").getString("version")))));
        route("home/configmes.do", r -> ok(StubServer.store.list("cities")));
        route("home/home.do", StartApi::home);
        route("my/mybox.do", StartApi::mybox);
        route("cases/detail.do", StartApi::detail);
    }

    private static String bare(String city) {
        return city == null ? "" : city.replace("市", "").trim();
    }

    /**
     * The feed: with no label filter, the editors' items (banners, icons) and then the scenes of
     * the chosen city, newest first; with filters (the themed list), only the scenes that match.
     */
    static JSONObject home(StubServer.Request r) throws Exception {
        String viewer = r.get("userid").isEmpty() ? r.get("user_id") : r.get("userid");
        String city = bare(r.get("city"));
        String[][] filters = {{"labelbasic", "label_basic"}, {"time", "label_time"}, {"level", "label_level"},
                {"labelPlaywhat", "label_whatplay"}, {"labelPersonal", "label_personal"}};
        boolean filtered = false;
        for (String[] f : filters) {
            filtered |= !r.get(f[0]).isEmpty();
        }
        filtered |= !r.get("orderby").isEmpty(); // the themed list may ask for an order alone; the feed never does
        JSONArray all = new JSONArray();
        if (!filtered) {
            // Every row carries a place list, even an editor's item, as each list adapter counts it.
            for (Object o : Shapes.iter(StubServer.store.list("feed"))) {
                all.put(new JSONObject(o.toString()).put("poilist", new JSONArray()));
            }
        }
        List<JSONObject> scenes = new ArrayList<JSONObject>();
        for (Object o : Shapes.iter(StubServer.store.list("scenes"))) {
            JSONObject s = (JSONObject) o;
            boolean match = city.isEmpty() || bare(s.optString("city")).equals(city);
            for (String[] f : filters) {
                String want = r.get(f[0]);
                match &= want.isEmpty() || matchesAny(s.optString(f[1]), want);
            }
            if (match) {
                scenes.add(s);
            }
        }
        sort(scenes, r.get("orderby"), r);
        for (JSONObject s : scenes) {
            all.put(Shapes.sceneRow(s, viewer));
        }
        return ok(page(all, r, 10));
    }

    /** A label filter may hold several comma-joined choices; any one matching is enough. */
    private static boolean matchesAny(String value, String wanted) {
        for (String w : wanted.split(",")) {
            if (!w.trim().isEmpty() && value.contains(w.trim())) {
                return true;
            }
        }
        return false;
    }

    /** 附近: nearest first; 价格: cheapest first; 人气: most praised first; else newest first. */
    private static void sort(List<JSONObject> scenes, String orderby, StubServer.Request r) {
        final double lat = parse(r.get("lat")), lon = parse(r.get("lon"));
        Collections.sort(scenes, (a, b) -> {
            try {
                if (orderby.contains("附近") || orderby.contains("距离")) {
                    return Double.compare(distance(a, lat, lon), distance(b, lat, lon));
                } else if (orderby.contains("价格")) {
                    return Double.compare(parse(a.optString("price")), parse(b.optString("price")));
                } else if (orderby.contains("人气")) {
                    return Shapes.count("praises", "sl_id", b.optString("aid")) - Shapes.count("praises", "sl_id", a.optString("aid"));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return b.optString("cdate").compareTo(a.optString("cdate"));
        });
    }

    private static double distance(JSONObject scene, double lat, double lon) throws Exception {
        JSONArray places = Shapes.placesOf(scene);
        if (places.length() == 0) {
            return Double.MAX_VALUE;
        }
        JSONObject p = places.getJSONObject(0);
        double dLat = parse(p.optString("lat")) - lat, dLon = parse(p.optString("lon")) - lon;
        return dLat * dLat + dLon * dLon;
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's messages, newest first; the home notice bar (ishome=1) gets the unread ones. */
    static JSONObject mybox(StubServer.Request r) throws Exception {
        String me = r.get("userid");
        boolean home = "1".equals(r.get("ishome"));
        JSONArray mine = new JSONArray();
        JSONArray all = StubServer.store.list("messages");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject m = all.getJSONObject(i);
            if (!m.optString("user_id").equals(me) || (home && !"0".equals(m.optString("isread")))) {
                continue;
            }
            JSONObject from = Shapes.user(m.optString("from_user_id"));
            mine.put(new JSONObject().put("aid", m.optString("aid")).put("content", m.optString("content"))
                    .put("user_head_img", from.optString("user_head_img")).put("user_name", from.optString("user_name"))
                    .put("user_id", m.optString("from_user_id")).put("isread", m.optString("isread"))
                    .put("rel_id", m.optString("rel_id")).put("cdate", m.optString("cdate"))
                    .put("message_type", m.optString("message_type")).put("rel_pic", m.optString("rel_pic")));
        }
        JSONArray shown = r.params.containsKey("topage") ? page(mine, r, 10) : mine;
        if (!home) {
            for (Object o : Shapes.iter(shown)) {
                JSONObject m = StubServer.store.find("messages", "aid", ((JSONObject) o).optString("aid"));
                m.put("isread", "1");
            }
        }
        return ok(shown);
    }

    /** A scene with its places, as the viewer sees it (praised, collected). */
    static JSONObject detail(StubServer.Request r) throws Exception {
        String slId = r.get("sl_id");
        JSONObject scene = StubServer.store.find("scenes", "aid", slId);
        if (scene == null) {
            return fail("行程不存在");
        }
        JSONArray places = new JSONArray();
        for (Object o : Shapes.iter(Shapes.placesOf(scene))) {
            places.put(Shapes.poiDetail((JSONObject) o));
        }
        JSONObject info = new JSONObject().put("slinfo", new JSONObject().put(slId, Shapes.sceneInfo(scene, r.get("user_id"))));
        return ok(info, places);
    }
}
