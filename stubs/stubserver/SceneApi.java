// Part of the backend stand-in: endpoints for scenes: detail, comments, praise, collect, place detail.
package stubserver;

class SceneApi {
    static void register() {
    }
}
