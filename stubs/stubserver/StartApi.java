// Part of the backend stand-in: endpoints for the start: version, cities, home feed, notices, scene detail.
package stubserver;

class StartApi {
    static void register() {
    }
}
