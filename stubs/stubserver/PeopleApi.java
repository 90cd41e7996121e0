// Part of the backend stand-in: endpoints for people: masters, follows, timeline, fans, favourites, messages.
package stubserver;

class PeopleApi {
    static void register() {
    }
}
