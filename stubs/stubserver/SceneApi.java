// Part of the backend stand-in: endpoints for scenes: detail, comments, praise, collect, place detail.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class SceneApi {
    static void register() {
        route("cases/detailcomment.do", SceneApi::comments);
        route("cases/detailcommentadd.do", r -> addComment(r.get("sl_id"), r.get("userid"), "", r.get("comment")));
        route("comment/replycomment.do", SceneApi::reply);
        route("cases/caseuseraction.do", SceneApi::action);
        route("cases/delPraise.do", r -> undo("praises", r));
        route("cases/delCollection.do", r -> undo("collections", r));
        route("ugc/ugccasedetail.do", SceneApi::ugcDetail);
        route("cases/querySlByPoi.do", SceneApi::scenesOfPlace);
        route("cases/queryNumSlByPoi.do", r -> ok(new JSONObject().put("numOfSlByPoi", scenesWith(r.get("slPoiId")).size()), null));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A scene's comments (events use their act_id as sl_id), oldest first. */
    static JSONObject comments(StubServer.Request r) throws Exception {
        JSONArray rows = new JSONArray();
        for (Object o : Shapes.iter(StubServer.store.list("comments"))) {
            JSONObject c = (JSONObject) o;
            if (!c.optString("sl_id").equals(r.get("sl_id"))) {
                continue;
            }
            JSONObject author = Shapes.user(c.optString("user_id"));
            rows.put(new JSONObject().put("comment_id", c.optString("comment_id")).put("aid", c.optString("comment_id"))
                    .put("comment_user_id", c.optString("user_id")).put("comment_user_name", author.optString("user_name"))
                    .put("user_head_img", author.optString("user_head_img"))
                    .put("to_user_name", c.optString("to_user_id").isEmpty() ? "" : Shapes.user(c.optString("to_user_id")).optString("user_name"))
                    .put("ctime", c.optString("ctime")).put("comments", c.optString("comments")));
        }
        return ok(page(rows, r, 10));
    }

    static JSONObject addComment(String slId, String userId, String toUserId, String text) throws Exception {
        if (userId.isEmpty() || "0".equals(userId) || Shapes.user(userId).optString("user_name").isEmpty()) {
            return fail("请先登录");
        }
        if (text.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        StubServer.store.list("comments").put(new JSONObject().put("comment_id", StubServer.store.nextId())
                .put("sl_id", slId).put("user_id", userId).put("to_user_id", toUserId)
                .put("comments", text).put("ctime", now()));
        return ok(null);
    }

    /** A reply is a comment on the same scene, addressed to the replied commenter. */
    static JSONObject reply(StubServer.Request r) throws Exception {
        JSONObject replied = StubServer.store.find("comments", "comment_id", r.get("comment_id"));
        if (replied == null) {
            return fail("评论不存在");
        }
        return addComment(replied.optString("sl_id"), r.get("rec_user_id"), r.get("to_user_id"), r.get("rec_content"));
    }

    /** action 1 praises, 2 collects; each once per user. */
    static JSONObject action(StubServer.Request r) throws Exception {
        String list = "1".equals(r.get("action")) ? "praises" : "2".equals(r.get("action")) ? "collections" : null;
        String user = r.get("user_id");
        if (list == null) {
            return fail("未知操作");
        }
        if (user.isEmpty() || "0".equals(user)) {
            return fail("请先登录");
        }
        if (!Shapes.has(list, r.get("sl_id"), user)) {
            StubServer.store.list(list).put(new JSONObject().put("sl_id", r.get("sl_id")).put("user_id", user));
        }
        return ok(null);
    }

    /** Takes back a praise or a collection of the scene by the user. */
    static JSONObject undo(String list, StubServer.Request r) throws Exception {
        String user = r.get("user_id");
        if (user.isEmpty() || "0".equals(user)) {
            return fail("请先登录");
        }
        StubServer.store.remove(list, "sl_id", r.get("sl_id"), "user_id", user);
        return ok(null);
    }

    /**
     * The author's own scene, as "my scenes" and the own timeline open it: the places with their
     * upoi_ fields and the scene under usl_ names, seen by its author.
     */
    static JSONObject ugcDetail(StubServer.Request r) throws Exception {
        String slId = r.get("sl_id");
        JSONObject scene = StubServer.store.find("scenes", "aid", slId);
        if (scene == null) {
            return fail("行程不存在");
        }
        JSONArray places = new JSONArray();
        for (Object o : Shapes.iter(Shapes.placesOf(scene))) {
            JSONObject p = Shapes.poiDetail((JSONObject) o);
            places.put(p.put("upoi_id", p.optString("poi_id")).put("upoi_typecode", p.optString("poi_typecode")));
        }
        JSONObject info = Shapes.sceneInfo(scene, scene.optString("user_id"));
        info.put("usl_id", slId).put("usl_name", info.optString("sl_name")).put("usl_desc", info.optString("sl_desc"))
                .put("usl_pic", info.optString("sl_pic"));
        return ok(new JSONObject().put("slinfo", new JSONObject().put(slId, info)), places);
    }

    /** The scenes that hold the place, newest first. */
    static java.util.List<JSONObject> scenesWith(String poiId) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        JSONArray all = StubServer.store.list("scenes");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject s = all.getJSONObject(i);
            for (Object id : Shapes.iter(s.optJSONArray("poi_ids"))) {
                if (poiId.equals(String.valueOf(id))) {
                    out.add(s);
                    break;
                }
            }
        }
        return out;
    }

    static JSONObject scenesOfPlace(StubServer.Request r) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject s : scenesWith(r.get("slPoiId"))) {
            rows.put(Shapes.sceneRow(s, r.get("user_id")));
        }
        return ok(rows);
    }
}
