// Part of the backend stand-in: endpoints for publishing a place: save, update, tags, my places.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

class PlaceApi {
    static void register() {
        route("ugc/mypoilist.do", PlaceApi::myPlaces);
        route("ugc/poisave.do", PlaceApi::save);
        route("ugc/poiupdate.do", PlaceApi::update);
        route("common/poitagquery.do", PlaceApi::tags);
    }

    /** A new place of a known user, with the pictures uploaded before. */
    static JSONObject save(StubServer.Request r) throws Exception {
        if (StubServer.store.find("users", "user_id", r.get("userid")) == null) {
            return fail("请先登录");
        }
        JSONObject place = new JSONObject().put("poi_id", StubServer.store.nextId()).put("user_id", r.get("userid"))
                .put("cdate", String.valueOf(System.currentTimeMillis()));
        StubServer.store.list("places").put(fill(place, r));
        return ok(null);
    }

    /** Changes one of the user's own places (poiid_aid); the place keeps its id, owner and date. */
    static JSONObject update(StubServer.Request r) throws Exception {
        JSONObject place = StubServer.store.find("places", "poi_id", r.get("poiid_aid"));
        if (place == null || !place.optString("user_id").equals(r.get("userid"))) {
            return fail("地点不存在");
        }
        fill(place, r);
        return ok(null);
    }

    /** The fields poisave.do and poiupdate.do send, under the names the place lists answer. */
    static JSONObject fill(JSONObject place, StubServer.Request r) throws Exception {
        if (!r.get("poiid").isEmpty()) {
            place.put("map_uid", r.get("poiid"));
        }
        return place.put("poi_name", r.get("poiname")).put("price", r.get("price")).put("stars", r.get("star"))
                .put("play_time", r.get("playtime")).put("poi_pic", r.get("piclist")).put("poi_label", r.get("poitaglist"))
                .put("recom_reason", r.get("ugccontent")).put("poi_typecode", r.get("poitype")).put("lat", r.get("lat"))
                .put("lon", r.get("lon")).put("tel", r.get("tel")).put("address", r.get("address")).put("city", r.get("city"));
    }

    /** The labels offered for a place category (type 1..6), label_type "1" or "2". */
    static JSONObject tags(StubServer.Request r) throws Exception {
        JSONArray rows = new JSONArray();
        for (Object o : Shapes.iter(StubServer.store.list("poi_labels"))) {
            JSONObject l = (JSONObject) o;
            if (l.optString("poi_type").equals(r.get("type"))) {
                rows.put(new JSONObject().put("aid", l.optString("aid")).put("label_type", l.optString("label_type"))
                        .put("dic_poi_label", l.optString("dic_poi_label")));
            }
        }
        return ok(rows);
    }


    /** The user's places in the city (all cities when none is given), newest first, by name keyword. */
    static JSONObject myPlaces(StubServer.Request r) throws Exception {
        String city = r.get("city").replace("市", "");
        JSONArray rows = new JSONArray();
        JSONArray all = StubServer.store.list("places");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject p = all.getJSONObject(i);
            if (!p.optString("user_id").equals(r.get("userid"))
                    || (!city.isEmpty() && !p.optString("city").replace("市", "").equals(city))
                    || !p.optString("poi_name").contains(r.get("poiName"))) {
                continue;
            }
            int type = Integer.parseInt(p.optString("poi_typecode", "0"));
            rows.put(Shapes.poiDetail(p).put("pic_pathname", p.optString("poi_pic")).put("label", p.optString("poi_label"))
                    .put("type", type > 0 && type < Shapes.TYPE_NAMES.length ? Shapes.TYPE_NAMES[type] : "")
                    .put("upoi_id", p.optString("poi_id")));
        }
        return ok(page(rows, r, 10));
    }
}
