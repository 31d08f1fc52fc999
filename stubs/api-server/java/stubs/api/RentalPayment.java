/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the payment of a
 * rental's order (reservations/payments/methods, reservations/payments, reservations/payments/details);
 * the order itself is RentalTrip's. As the billing stand-in, a payment is never taken: every order's
 * payment answers Refused, so it stays unpaid.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.util.List;

final class RentalPayment {

    private RentalPayment() { }

    static boolean handles(String p) {
        return p.startsWith("reservations/payments");
    }

    /** The endpoints of this file. */
    static Object route(ApiServer s, ApiServer.Req r, String p, ApiServer.User u) {
        if (is(r, p, "GET", "reservations/payments/methods"))
            return o("paymentMethods", List.of(o("type", "scheme", "name", "Card", "brands", List.of("mc", "visa"))));
        if (is(r, p, "POST", "reservations/payments") || is(r, p, "POST", "reservations/payments/details")) {
            String orderId = str(s.json(r).get("orderId"));
            if (orderId == null || !RentalTrip.exists(s, r.user, orderId))
                throw new ApiServer.Fail(404, "No rental order " + orderId, "Error");
            return o("resultCode", "Refused", "merchantReference", orderId, "pspReference", null,
                    "refusalReason", "Refused", "refusalReasonCode", 2);
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }
}
