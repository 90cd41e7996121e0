// Part of the backend stand-in: endpoints for themed scene lists and labels.
package stubserver;

class ListApi {
    static void register() {
    }
}
