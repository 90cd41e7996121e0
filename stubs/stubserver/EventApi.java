// Part of the backend stand-in: endpoints for events: detail, comments, praise, booking, sign-up.
package stubserver;

class EventApi {
    static void register() {
    }
}
