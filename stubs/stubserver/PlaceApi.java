// Part of the backend stand-in: endpoints for publishing a place: save, update, tags, my places.
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

class PlaceApi {
    static void register() {
        route("ugc/mypoilist.do", PlaceApi::myPlaces);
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
