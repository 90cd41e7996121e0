// Part of the backend stand-in: endpoints for people: masters, follows, timeline, fans, favourites, messages.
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

class PeopleApi {
    static void register() {
        route("daren/drGroup.do", r -> ok(StubServer.store.list("masterGroups")));
        route("daren/darenlist.do", PeopleApi::masters);
        route("daren/darenmap.do", PeopleApi::masterMap);
        route("daren/payAttention.do", PeopleApi::follow);
        route("daren/delAttention.do", PeopleApi::unfollow);
        route("daren/payAttDarenList.do", r -> ok(people("fans_user_id", r.get("fans_user_id"), "user_id")));
        route("my/myfans.do", r -> ok(page(people("user_id", r.get("userid"), "fans_user_id"), r, 40)));
        route("my/collectionlist.do", PeopleApi::collections);
        route("my/mytimeline.do", PeopleApi::timeline);
        route("my/delAllMessage.do", PeopleApi::clearMessages);
    }

    static boolean guest(String userId) throws Exception {
        return userId.isEmpty() || "0".equals(userId) || StubServer.store.find("users", "user_id", userId) == null;
    }

    /** The scenes of these authors, newest first. */
    static List<JSONObject> scenesOf(List<String> authors) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : Shapes.iter(StubServer.store.list("scenes"))) {
            if (authors.contains(((JSONObject) o).optString("user_id"))) {
                out.add((JSONObject) o);
            }
        }
        Collections.sort(out, (a, b) -> b.optString("cdate").compareTo(a.optString("cdate")));
        return out;
    }

    /** The masters of a group ("0": all of them), each with its newest scene, for the viewer. */
    static JSONObject masters(StubServer.Request r) throws Exception {
        String group = r.get("dr_group_aid");
        String viewer = r.get("fans_user_id");
        JSONArray rows = new JSONArray();
        for (Object o : Shapes.iter(StubServer.store.list("users"))) {
            JSONObject u = (JSONObject) o;
            if (!"1".equals(u.optString("isdaren")) || !("0".equals(group) || group.equals(u.optString("dr_group_aid")))) {
                continue;
            }
            List<JSONObject> scenes = scenesOf(Collections.singletonList(u.optString("user_id")));
            JSONObject latest = scenes.isEmpty() ? new JSONObject() : scenes.get(0);
            rows.put(new JSONObject().put("user_id", u.optString("user_id")).put("user_name", u.optString("user_name"))
                    .put("user_head_img", u.optString("user_head_img")).put("dr_title", u.optString("dr_title"))
                    .put("dr_label", u.optString("dr_label")).put("tag", u.optString("tag"))
                    .put("publishnum", String.valueOf(scenes.size()))
                    .put("sl_id", latest.optString("aid")).put("sl_name", latest.optString("sl_name"))
                    .put("sl_pic", latest.optString("sl_pic"))
                    .put("isatt", Shapes.flag(Shapes.follows(viewer, u.optString("user_id")))));
        }
        return ok(page(rows, r, 10));
    }

    /** A master's places (of one kind when upoi_typecode is given), with the count of each kind. */
    static JSONObject masterMap(StubServer.Request r) throws Exception {
        JSONObject master = StubServer.store.find("users", "user_id", r.get("user_id"));
        if (master == null) {
            return fail("达人不存在");
        }
        String kind = r.get("upoi_typecode");
        int[] counts = new int[Shapes.TYPE_NAMES.length];
        JSONArray rows = new JSONArray();
        for (Object o : Shapes.iter(StubServer.store.list("places"))) {
            JSONObject p = (JSONObject) o;
            if (!p.optString("user_id").equals(master.optString("user_id"))) {
                continue;
            }
            counts[0]++;
            int type = (int) StartApi.parse(p.optString("poi_typecode"));
            if (type > 0 && type < counts.length) {
                counts[type]++;
            }
            if (kind.isEmpty() || kind.equals(p.optString("poi_typecode"))) {
                rows.put(new JSONObject().put("aid", p.optString("poi_id")).put("poi_name", p.optString("poi_name"))
                        .put("address", p.optString("address")).put("lat", p.optString("lat")).put("lon", p.optString("lon"))
                        .put("upoi_typecode", p.optString("poi_typecode")).put("user_id", p.optString("user_id")));
            }
        }
        // Kinds as Shapes.TYPE_NAMES numbers them: 1 food, 2 shops, 3 leisure, 4 events, 5 hotels, 6 sights.
        JSONObject info = new JSONObject().put("allnum", String.valueOf(counts[0])).put("foodnum", String.valueOf(counts[1]))
                .put("shopnum", String.valueOf(counts[2])).put("playnum", String.valueOf(counts[3]))
                .put("eventnum", String.valueOf(counts[4])).put("hotelnum", String.valueOf(counts[5]))
                .put("viewnum", String.valueOf(counts[6]))
                .put("user_head_img", master.optString("user_head_img")).put("user_name", master.optString("user_name"))
                .put("dr_desc", master.optString("dr_label"));
        return ok(info, rows);
    }

    /** fans_user_id starts following user_id; the followed user gets a message. */
    static JSONObject follow(StubServer.Request r) throws Exception {
        String me = r.get("fans_user_id"), target = r.get("user_id");
        if (guest(me)) {
            return fail("请先登录");
        }
        if (StubServer.store.find("users", "user_id", target) == null) {
            return fail("用户不存在");
        }
        if (!Shapes.follows(me, target)) {
            StubServer.store.list("follows").put(new JSONObject().put("user_id", target).put("fans_user_id", me));
            StubServer.store.list("messages").put(new JSONObject().put("aid", StubServer.store.nextId()).put("user_id", target)
                    .put("from_user_id", me).put("content", Shapes.user(me).optString("user_name") + " 关注了你")
                    .put("message_type", "关注").put("rel_id", "").put("rel_pic", "")
                    .put("cdate", String.valueOf(System.currentTimeMillis())).put("isread", "0"));
        }
        return ok(null);
    }

    static JSONObject unfollow(StubServer.Request r) throws Exception {
        if (guest(r.get("fans_user_id"))) {
            return fail("请先登录");
        }
        StubServer.store.remove("follows", "user_id", r.get("user_id"), "fans_user_id", r.get("fans_user_id"));
        return ok(null);
    }

    /** The users on the other side of the follows where field equals id (whom I follow, or my fans). */
    static JSONArray people(String field, String id, String other) throws Exception {
        JSONArray rows = new JSONArray();
        for (Object o : Shapes.iter(StubServer.store.list("follows"))) {
            JSONObject f = (JSONObject) o;
            if (f.optString(field).equals(id)) {
                JSONObject u = Shapes.user(f.optString(other));
                rows.put(new JSONObject().put("user_id", u.optString("user_id")).put("user_name", u.optString("user_name"))
                        .put("user_head_img", u.optString("user_head_img")));
            }
        }
        return rows;
    }

    /** The scenes the user collected, the latest collected first. */
    static JSONObject collections(StubServer.Request r) throws Exception {
        String me = r.get("user_id");
        JSONArray all = StubServer.store.list("collections");
        JSONArray rows = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            JSONObject scene = StubServer.store.find("scenes", "aid", c.optString("sl_id"));
            if (c.optString("user_id").equals(me) && scene != null) {
                rows.put(Shapes.sceneRow(scene, me));
            }
        }
        return ok(page(rows, r, 10));
    }

    /**
     * A user's scenes, newest first, with their praisers and comments, and the user's profile in
     * infoMap.userinfo. On one's own timeline filter 0 adds the scenes of the people one follows,
     * 1 keeps one's own, 2 keeps only the followed people's.
     */
    static JSONObject timeline(StubServer.Request r) throws Exception {
        String userId = r.get("userid"), viewer = r.get("cuserid");
        JSONObject user = StubServer.store.find("users", "user_id", userId);
        if (user == null) {
            return fail("用户不存在");
        }
        List<String> authors = new ArrayList<String>();
        boolean mine = userId.equals(viewer);
        if (!mine || !"2".equals(r.get("filter"))) {
            authors.add(userId);
        }
        if (mine && !"1".equals(r.get("filter"))) {
            for (Object o : Shapes.iter(people("fans_user_id", userId, "user_id"))) {
                authors.add(((JSONObject) o).optString("user_id"));
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject s : scenesOf(authors)) {
            JSONObject author = Shapes.user(s.optString("user_id"));
            JSONObject row = new JSONObject();
            for (String k : new String[] {"aid", "user_id", "sl_name", "sl_desc", "sl_pic", "price", "cdate", "label_time",
                    "label_level", "label_basic", "label_whatplay", "label_personal"}) {
                row.put(k, s.optString(k));
            }
            JSONArray praisers = new JSONArray();
            for (Object o : Shapes.iter(StubServer.store.list("praises"))) {
                JSONObject p = (JSONObject) o;
                if (p.optString("sl_id").equals(s.optString("aid"))) {
                    JSONObject u = Shapes.user(p.optString("user_id"));
                    praisers.put(new JSONObject().put("sl_id", s.optString("aid")).put("user_id", u.optString("user_id"))
                            .put("user_name", u.optString("user_name")).put("user_head_img", u.optString("user_head_img")));
                }
            }
            JSONArray comments = new JSONArray();
            for (Object o : Shapes.iter(StubServer.store.list("comments"))) {
                JSONObject c = (JSONObject) o;
                if (c.optString("sl_id").equals(s.optString("aid"))) {
                    JSONObject u = Shapes.user(c.optString("user_id"));
                    comments.put(new JSONObject().put("aid", c.optString("comment_id")).put("sl_aid", s.optString("aid"))
                            .put("user_id", u.optString("user_id")).put("user_name", u.optString("user_name"))
                            .put("user_head_img", u.optString("user_head_img")).put("comments", c.optString("comments")));
                }
            }
            rows.put(row.put("user_name", author.optString("user_name")).put("user_head_img", author.optString("user_head_img"))
                    .put("flag", "").put("prisenum", String.valueOf(praisers.length()))
                    .put("priseusers", praisers).put("comments", comments));
        }
        JSONObject profile = new JSONObject();
        for (String k : new String[] {"user_id", "user_name", "user_head_img", "dr_title", "sex", "age_tag", "status_tag",
                "level", "withwho", "tag"}) {
            profile.put(k, user.optString(k));
        }
        int unread = 0;
        for (Object o : Shapes.iter(StubServer.store.list("messages"))) {
            JSONObject m = (JSONObject) o;
            unread += m.optString("user_id").equals(userId) && "0".equals(m.optString("isread")) ? 1 : 0;
        }
        profile.put("publish", String.valueOf(Shapes.count("scenes", "user_id", userId)))
                .put("attentions", String.valueOf(Shapes.count("follows", "fans_user_id", userId)))
                .put("fans", String.valueOf(Shapes.count("follows", "user_id", userId)))
                .put("iscollection", String.valueOf(Shapes.count("collections", "user_id", userId)))
                .put("isatt", Shapes.flag(Shapes.follows(viewer, userId)))
                .put("noreadnum", String.valueOf(unread));
        JSONObject info = new JSONObject().put("userinfo", new JSONObject().put(userId, profile));
        return ok(info, page(rows, r, 10));
    }

    static JSONObject clearMessages(StubServer.Request r) throws Exception {
        if (guest(r.get("user_id"))) {
            return fail("请先登录");
        }
        StubServer.store.remove("messages", "user_id", r.get("user_id"));
        return ok(null);
    }
}
