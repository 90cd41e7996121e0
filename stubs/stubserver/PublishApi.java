// Part of the backend stand-in: endpoints for publishing a scene: save, update, tags, my scenes.
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

class PublishApi {
    static void register() {
        route("common/sltagquery.do", PublishApi::labels);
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
}
