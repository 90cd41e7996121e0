// Part of the backend stand-in: endpoints for publishing a scene: save, update, tags, my scenes.
package stubserver;

class PublishApi {
    static void register() {
    }
}
