/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the ticket
 * order of a planned journey (tickets/order, tickets/update), kept in memory for the run. An order
 * offers one ticket option per vehicle leg of the journey, priced per traveller by the leg's
 * distance (as the journey's own price is); every option starts selected and the update sets the
 * selection the request sends; one traveller (by id, details not yet given) per passenger. Payment is
 * not here (see TicketPayment).
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class Tickets {

    /** Per server: the orders by id, each its traveller count and options. */
    private static final Map<ApiServer, Map<String, Map<String, Object>>> ORDERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private Tickets() { }

    @SuppressWarnings("unchecked")
    static Object route(ApiServer s, ApiServer.Req r, String p) {
        Map<String, Map<String, Object>> orders = ORDERS.computeIfAbsent(s, k -> new ConcurrentHashMap<>());
        Map<String, Object> body = s.json(r);
        if (is(r, p, "POST", "tickets/order")) {
            Map<String, Object> journey = (Map<String, Object>) body.get("journey");
            Map<String, Object> prefs = (Map<String, Object>) body.get("preferences");
            int passengers = prefs == null ? 1 : ((Number) prefs.get("numberOfPassengers")).intValue();
            Network.Journey j = s.journey(journey == null ? null : (String) journey.get("id"));
            List<Map<String, Object>> options = new ArrayList<>();
            for (int i = 0; i < j.legs.size(); i++) {
                Network.Leg l = j.legs.get(i);
                if (l.trip == null) continue;
                int cents = passengers * (100 + (int) Math.round(Network.metres(l.a, l.b) * 0.02));
                Network.Line line = l.trip.line;
                options.add(o("id", j.id() + "-" + i + "-ticket", "modality", line.modality, "fromLabel", l.a.name, "toLabel", l.b.name,
                        "price", cents, "priceBeforeDiscount", cents, "description", line.operator + " " + line.modality + " " + line.number,
                        "ticketType", "Single", "isSelected", true, "operator", line.operator, "conditionsUrl", null,
                        "disabled", false, "disabledReason", null, "disabledErrorCode", "",
                        "validFrom", l.dep.toString(), "validTo", l.arr.toString(), "validity", List.of(),
                        "departure", l.dep.toString(), "arrival", l.arr.toString(), "legId", j.id() + "-" + i));
            }
            String id = "ticket-order-" + (orders.size() + 1);
            Map<String, Object> order = o("id", id, "passengers", passengers, "options", options);
            orders.put(id, order);
            return answer(order);
        }
        if (is(r, p, "POST", "tickets/update")) {
            Map<String, Object> order = orders.get((String) body.get("orderId"));
            if (order == null) throw new ApiServer.Fail(404, "No order " + body.get("orderId"), "Error");
            List<Map<String, Object>> sent = (List<Map<String, Object>>) body.get("ticketOptions");
            for (Map<String, Object> option : (List<Map<String, Object>>) order.get("options"))
                if (sent != null) for (Map<String, Object> x : sent)
                    if (option.get("id").equals(x.get("id"))) option.put("isSelected", Boolean.TRUE.equals(x.get("isSelected")));
            return answer(order);
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    /** The order [id] (404 if there is none). */
    static Map<String, Object> order(ApiServer s, String id) {
        Map<String, Object> order = ORDERS.computeIfAbsent(s, k -> new ConcurrentHashMap<>()).get(id);
        if (order == null) throw new ApiServer.Fail(404, "No order " + id, "Error");
        return order;
    }

    /** The order as the app reads it: the price of the selected options, a service fee when any is. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> answer(Map<String, Object> order) {
        List<Map<String, Object>> options = (List<Map<String, Object>>) order.get("options");
        int subtotal = 0;
        for (Map<String, Object> option : options) if (Boolean.TRUE.equals(option.get("isSelected"))) subtotal += (Integer) option.get("price");
        int fee = subtotal > 0 ? 50 : 0, passengers = (Integer) order.get("passengers");
        List<Object> travellers = new ArrayList<>();
        for (int i = 1; i <= passengers; i++) travellers.add(o("id", order.get("id") + "-traveller-" + i, "name", null, "surname", null));
        return o("id", order.get("id"), "options", options, "passengers", travellers, "remark", null,
                "requiredInfo", List.of("Name", "Surname"),
                "price", o("description", "Trip for " + passengers + " traveller(s)", "subtotalPrice", subtotal,
                        "subtotalPriceBeforeDiscount", subtotal, "totalDiscount", 0, "serviceFee", fee, "totalPrice", subtotal + fee));
    }
}
