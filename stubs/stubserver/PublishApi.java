// Part of the backend stand-in: endpoints for publishing a scene: save, update, tags, my scenes.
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

class PublishApi {
    static void register() {
        route("common/sltagquery.do", PublishApi::labels);
        route("ugc/slsave.do", PublishApi::save);
        route("ugc/slDetailUpdate.do", PublishApi::update);
        route("ugc/mysllist.do", PublishApi::myScenes);
    }


    /** The scene labels; with sl_label_type_two, only the labels under that parent. */
    static JSONObject labels(StubServer.Request r) throws Exception {
        String parent = r.get("sl_label_type_two");
        JSONArray rows = new JSONArray();
        for (Object o : Shapes.iter(StubServer.store.list("labels"))) {
            JSONObject l = (JSONObject) o;
            if (parent.isEmpty() || parent.equals(l.optString("sl_label_type_two"))) {
                rows.put(l);
            }
        }
        return ok(rows);
    }

    /** A new scene of the user's picked places, in the order picked; its price is theirs added up. */
    static JSONObject save(StubServer.Request r) throws Exception {
        String user = r.get("userid");
        if (user.isEmpty() || "0".equals(user) || StubServer.store.find("users", "user_id", user) == null) {
            return fail("请先登录");
        }
        JSONObject scene = new JSONObject().put("aid", StubServer.store.nextId()).put("user_id", user)
                .put("city", r.get("city").replace("市", "").trim()).put("cdate", SceneApi.now());
        String problem = fill(scene, r, "sl_name", "sl_desc", "sl_pic");
        if (problem != null) {
            return fail(problem);
        }
        StubServer.store.list("scenes").put(scene);
        return ok(null);
    }

    /** The user's own scene (usl_id) takes the new title, text, cover, labels and places. */
    static JSONObject update(StubServer.Request r) throws Exception {
        JSONObject scene = StubServer.store.find("scenes", "aid", r.get("usl_id"));
        if (scene == null) {
            return fail("行程不存在");
        }
        if (!scene.optString("user_id").equals(r.get("userid"))) {
            return fail("只能编辑自己的行程");
        }
        String problem = fill(scene, r, "usl_name", "usl_desc", "usl_pic");
        return problem == null ? ok(null) : fail(problem);
    }

    /** Copies the sent fields into the scene, all or none; answers what is wrong, or null. */
    private static String fill(JSONObject scene, StubServer.Request r, String name, String desc, String pic) throws Exception {
        if (r.get(name).trim().isEmpty()) {
            return "请填写标题";
        }
        JSONArray ids = new JSONArray();
        double price = 0;
        for (String aid : r.get("ugc_sl_poi_aid").split(",")) {
            JSONObject place = StubServer.store.find("places", "poi_id", aid.trim());
            if (place != null) {
                ids.put(place.optString("poi_id"));
                price += StartApi.parse(place.optString("price"));
            }
        }
        if (ids.length() == 0) {
            return "请选择至少一个地点";
        }
        scene.put("sl_name", r.get(name)).put("sl_desc", r.get(desc)).put("sl_pic", r.get(pic))
                .put("poi_ids", ids).put("price", String.valueOf((long) price));
        for (String k : new String[] {"label_basic", "label_time", "label_level", "label_whatplay", "label_personal"}) {
            scene.put(k, r.get(k));
        }
        return null;
    }

    /** The user's scenes, newest first, as scene rows whose places also carry upoi_id/upoi_typecode. */
    static JSONObject myScenes(StubServer.Request r) throws Exception {
        String user = r.get("userid");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        JSONArray all = StubServer.store.list("scenes");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("user_id").equals(user)) {
                mine.add(all.getJSONObject(i));
            }
        }
        Collections.sort(mine, (a, b) -> b.optString("cdate").compareTo(a.optString("cdate")));
        JSONArray rows = new JSONArray();
        for (JSONObject s : mine) {
            JSONObject row = Shapes.sceneRow(s, user);
            for (Object o : Shapes.iter(row.getJSONArray("poilist"))) {
                JSONObject p = (JSONObject) o;
                p.put("upoi_id", p.optString("poi_id")).put("upoi_typecode", p.optString("poi_typecode"));
            }
            rows.put(row);
        }
        return ok(page(rows, r, 10));
    }
}
