/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the payment of
 * a journey's ticket order (tickets/order/{id}/payment), its status (tickets/order/{id}/status) and
 * the payment page the app opens in a Custom Tab (tickets/order/{id}/checkout). The page is a
 * billing stand-in: it never takes a payment; it sends the browser back to the app's return link
 * with payment-failed=true, and the order stays unpaid. Only the tests' own code (src/test's
 * stubs.api.PaidOrders) marks an order paid.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TicketPayment {

    /** Per server: the orders whose payment was asked for, by id: the return link, the travellers, the state. */
    static final Map<ApiServer, Map<String, Map<String, Object>>> PAYMENTS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private TicketPayment() { }

    static Object route(ApiServer s, ApiServer.Req r, String p) {
        Map<String, Map<String, Object>> payments = PAYMENTS.computeIfAbsent(s, k -> new ConcurrentHashMap<>());
        if (is(r, p, "POST", "tickets/order/{}/payment")) {
            String id = r.p(0);
            Tickets.order(s, id);
            Map<String, Object> body = s.json(r);
            Map<String, Object> payment = payments.computeIfAbsent(id, k -> o("state", "Proposed"));
            payment.put("redirectUrl", body.get("redirectUrl"));
            payment.put("adults", body.get("adults"));
            payment.put("emailAddress", body.get("emailAddress"));
            if ("Success".equals(payment.get("state"))) return o("paymentUrl", null, "successful", true);
            return o("paymentUrl", r.base + "/" + r.path.substring(1).split("/", 2)[0] + "/tickets/order/"
                    + URLEncoder.encode(id, StandardCharsets.UTF_8) + "/checkout", "successful", false);
        }
        if (is(r, p, "GET", "tickets/order/{}/checkout")) {
            Map<String, Object> payment = payments.get(r.p(0));
            if (payment == null) throw new ApiServer.Fail(404, "No payment for order " + r.p(0), "Error");
            if (!"Success".equals(payment.get("state"))) payment.put("state", "PurchaseFailed");
            String back = (String) payment.get("redirectUrl");
            return ApiServer.redirect(back + (back.contains("?") ? "&" : "?") + "payment-failed=" + !"Success".equals(payment.get("state")));
        }
        if (is(r, p, "GET", "tickets/order/{}/status")) {
            Tickets.order(s, r.p(0));
            Map<String, Object> payment = payments.get(r.p(0));
            String state = payment == null ? "Proposed" : (String) payment.get("state");
            return o("status", state, "errorMessage", "PurchaseFailed".equals(state) ? "The order has not been paid." : null);
        }
        return Tickets.route(s, r, p);
    }
}
