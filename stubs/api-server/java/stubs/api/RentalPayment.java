/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): a rental's order
 * (reservations/orders) and its payment (reservations/payments/methods, reservations/payments,
 * reservations/payments/details). As the billing stand-in, a payment is never taken: every order's
 * payment answers Refused, so it stays unpaid.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class RentalPayment {

    /** The orders each user created in this run. */
    private static final Map<ApiServer.User, Set<String>> ORDERS = Collections.synchronizedMap(new WeakHashMap<>());

    private RentalPayment() { }

    static boolean handles(String p) {
        return p.equals("reservations/orders") || p.startsWith("reservations/payments");
    }

    /** The endpoints of this file. */
    static Object route(ApiServer s, ApiServer.Req r, String p, ApiServer.User u) {
        if (is(r, p, "POST", "reservations/orders")) {
            Map<String, Object> b = s.json(r);
            for (String field : List.of("party", "region", "modality"))
                if (str(b.get(field)) == null || str(b.get(field)).isEmpty())
                    throw new ApiServer.Fail(400, "The order's " + field + " is missing", "Error");
            String orderId = "rental-order-" + u.next++;
            ORDERS.computeIfAbsent(u, k -> new HashSet<>()).add(orderId);
            return o("orderId", orderId);
        }
        if (is(r, p, "GET", "reservations/payments/methods"))
            return o("paymentMethods", List.of(o("type", "scheme", "name", "Card", "brands", List.of("mc", "visa"))));
        if (is(r, p, "POST", "reservations/payments") || is(r, p, "POST", "reservations/payments/details")) {
            String orderId = str(s.json(r).get("orderId"));
            if (orderId == null || !ORDERS.getOrDefault(u, Set.of()).contains(orderId))
                throw new ApiServer.Fail(404, "No rental order " + orderId, "Error");
            return o("resultCode", "Refused", "merchantReference", orderId, "pspReference", null,
                    "refusalReason", "Refused", "refusalReasonCode", 2);
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }
}
