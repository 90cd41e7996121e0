// Part of the backend stand-in: the JSON shapes that several of the app's parsers read (scene rows,
// places, users), computed from the Store for the user who asks.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class Shapes {
    /** Place categories by typecode, as the app sends them when it publishes a place. */
    public static final String[] TYPE_NAMES = {"", "美食", "商场", "休闲", "活动", "酒店", "景点"};

    static Store store() {
        return StubServer.store;
    }

    public static JSONObject user(String userId) throws Exception {
        JSONObject u = store().find("users", "user_id", userId);
        return u == null ? new JSONObject().put("user_id", userId).put("user_name", "").put("user_head_img", "") : u;
    }

    public static boolean follows(String fanId, String userId) throws Exception {
        for (Object o : iter(store().list("follows"))) {
            JSONObject f = (JSONObject) o;
            if (f.optString("fans_user_id").equals(fanId) && f.optString("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public static int count(String list, String field, String value) throws Exception {
        int n = 0;
        for (Object o : iter(store().list(list))) {
            if (((JSONObject) o).optString(field).equals(value)) {
                n++;
            }
        }
        return n;
    }

    public static boolean has(String list, String slId, String userId) throws Exception {
        for (Object o : iter(store().list(list))) {
            JSONObject j = (JSONObject) o;
            if (j.optString("sl_id").equals(slId) && j.optString("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** A place as list rows show it (POI-S). */
    public static JSONObject poiShort(JSONObject place, String slId) throws Exception {
        JSONObject p = new JSONObject();
        for (String k : new String[] {"lon", "price", "address", "play_time", "stars", "poi_name", "poi_typecode", "cdate", "poi_id", "lat"}) {
            p.put(k, place.optString(k));
        }
        return p.put("aid", place.optString("poi_id")).put("sl_id", slId);
    }

    /** A place with its pictures, labels and recommendation (POI-D). */
    public static JSONObject poiDetail(JSONObject place) throws Exception {
        JSONObject p = poiShort(place, "");
        for (String k : new String[] {"poi_pic", "tel", "poi_label", "recom_reason", "city"}) {
            p.put(k, place.optString(k));
        }
        return p;
    }

    public static JSONArray placesOf(JSONObject scene) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray ids = scene.optJSONArray("poi_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject place = store().find("places", "poi_id", ids.getString(i));
            if (place != null) {
                out.put(place);
            }
        }
        return out;
    }

    /** A scene as the feed and the scene lists show it (SL-ITEM), for the viewer. */
    public static JSONObject sceneRow(JSONObject scene, String viewerId) throws Exception {
        JSONObject author = user(scene.optString("user_id"));
        JSONObject row = new JSONObject();
        for (String k : new String[] {"aid", "user_id", "sl_name", "sl_desc", "sl_pic", "city", "label_basic", "label_time",
                "label_level", "label_whatplay", "label_personal", "price"}) {
            row.put(k, scene.optString(k));
        }
        JSONArray poilist = new JSONArray();
        for (Object o : iter(placesOf(scene))) {
            poilist.put(poiShort((JSONObject) o, scene.optString("aid")));
        }
        return row.put("ti_type", "2").put("rel_id", "").put("userid", scene.optString("user_id"))
                .put("ctime", scene.optString("cdate")).put("cdate", scene.optString("cdate"))
                .put("user_name", author.optString("user_name")).put("user_head_img", author.optString("user_head_img"))
                .put("isatt", flag(follows(viewerId, scene.optString("user_id"))))
                .put("isprise", flag(has("praises", scene.optString("aid"), viewerId)))
                .put("publishnum", String.valueOf(count("scenes", "user_id", scene.optString("user_id"))))
                .put("poilist", poilist);
    }

    /** The scene's header as the detail screen reads it (slinfo), for the viewer. */
    public static JSONObject sceneInfo(JSONObject scene, String viewerId) throws Exception {
        JSONObject row = sceneRow(scene, viewerId);
        JSONObject author = user(scene.optString("user_id"));
        String slId = scene.optString("aid");
        return row.put("isdaren", author.optString("isdaren")).put("dr_label", author.optString("dr_label"))
                .put("commentnum", String.valueOf(count("comments", "sl_id", slId)))
                .put("praisenum", String.valueOf(count("praises", "sl_id", slId)))
                .put("isPraise", flag(has("praises", slId, viewerId)))
                .put("isCollection", flag(has("collections", slId, viewerId)));
    }

    public static Iterable<Object> iter(JSONArray a) {
        java.util.List<Object> out = new java.util.ArrayList<Object>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.opt(i));
        }
        return out;
    }
}
