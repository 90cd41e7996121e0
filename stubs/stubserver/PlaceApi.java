// Part of the backend stand-in: endpoints for publishing a place: save, update, tags, my places.
package stubserver;

class PlaceApi {
    static void register() {
    }
}
