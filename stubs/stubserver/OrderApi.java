// Part of the backend stand-in: endpoints for orders and payment.
package stubserver;

class OrderApi {
    static void register() {
    }
}
