// Part of the backend stand-in: endpoints for accounts: register, log in, profile, feedback.
package stubserver;

class AccountApi {
    static void register() {
    }
}
