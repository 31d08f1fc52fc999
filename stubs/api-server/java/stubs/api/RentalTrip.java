/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): a user's rental
 * order and its trip (reservations/orders, reservations/orders/active, reservations/legs/*,
 * reservations/orders/{id}/close, reservations/bookings/cancel/{id}). An order books the first
 * vehicle of the data file's facility of its party, modality and region; it is the active rental
 * only once paid, which the billing stand-in never does (only the tests' own code, src/test's
 * stubs.api.PaidOrders, marks an order paid); the trip's leg moves from
 * NotStarted to InUse, Paused and Finished as the app starts, pauses and stops it, and closing the
 * order bills the rented time at the facility's price.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.num;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class RentalTrip {

    private RentalTrip() { }

    /** One order of one user: its facility, the booked vehicle and the trip's leg. */
    static final class Order {
        final String id;
        final Map<String, Object> facility;
        final Instant created;
        Instant modified, started, stopped;
        String state = "NotStarted";
        boolean paid, closed;

        Order(String id, Map<String, Object> facility, Instant created) {
            this.id = id;
            this.facility = facility;
            this.created = created;
            this.modified = created;
        }

        String assetId() { return facility.get("id") + "-1"; }
    }

    /** The orders of each server's users, by user and then by order id. */
    static final Map<ApiServer, Map<String, Map<String, Order>>> ORDERS = new WeakHashMap<>();

    /** Whether that user created the order in this server's run (its payment step asks). */
    static boolean exists(ApiServer s, String user, String id) {
        synchronized (ORDERS) {
            Map<String, Map<String, Order>> users = ORDERS.get(s);
            return users != null && users.containsKey(user) && users.get(user).containsKey(id);
        }
    }

    /** The endpoints of this file. */
    static Object route(ApiServer s, ApiServer.Req r, String p) {
        Map<String, Order> orders;
        synchronized (ORDERS) {
            orders = ORDERS.computeIfAbsent(s, k -> new LinkedHashMap<>()).computeIfAbsent(r.user, k -> new LinkedHashMap<>());
        }
        synchronized (orders) {
            if (is(r, p, "POST", "reservations/orders")) {
                Map<String, Object> b = s.json(r);
                Map<String, Object> f = facility(s.net(), str(b.get("party")), str(b.get("modality")), str(b.get("region")));
                if (f == null) throw new ApiServer.Fail(404, "No " + b.get("modality") + " of " + b.get("party") + " in " + b.get("region"), "Error");
                Order order = new Order("order-" + (orders.size() + 1), f, Instant.now());
                orders.put(order.id, order);
                return o("orderId", order.id);
            }
            if (is(r, p, "GET", "reservations/orders/active")) {
                Order active = null;
                for (Order order : orders.values()) if (order.paid && !order.closed) active = order;
                if (active == null) throw new ApiServer.Fail(404, "No active rental", "Error");
                return o("id", active.id, "provider", provider(active.facility), "created", active.created.toString(),
                        "modified", active.modified.toString(), "rentalStartTime", active.started == null ? null : active.started.toString(),
                        "modality", active.facility.get("modality"));
            }
            if (is(r, p, "GET", "reservations/legs/info/{}")) return leg(order(orders, r.p(0)));
            if (is(r, p, "POST", "reservations/legs/start")) return move(s, r, orders, List.of("NotStarted", "Paused"), "InUse");
            if (is(r, p, "POST", "reservations/legs/pause")) return move(s, r, orders, List.of("InUse"), "Paused");
            if (is(r, p, "POST", "reservations/legs/stop")) return move(s, r, orders, List.of("InUse", "Paused"), "Finished");
            if (is(r, p, "GET", "reservations/orders/{}/close")) {
                Order order = order(orders, r.p(0));
                if (!order.state.equals("Finished")) throw new ApiServer.Fail(409, "The trip of " + order.id + " is not finished", "Error");
                order.closed = true;
                return invoice(order);
            }
            if (is(r, p, "PUT", "reservations/bookings/cancel/{}")) {
                Order order = order(orders, r.p(0));
                if (!order.state.equals("NotStarted")) throw new ApiServer.Fail(409, "The trip of " + order.id + " has started", "Error");
                order.state = "Cancelled";
                order.closed = true;
                return o();
            }
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    /** The data file's facility of the party and modality whose name holds the region (any region if none does). */
    private static Map<String, Object> facility(Network net, String party, String modality, String region) {
        Map<String, Object> any = null;
        for (Map<String, Object> f : net.rentals) {
            if (!f.get("party").equals(party) || !f.get("modality").equals(modality)) continue;
            if (region != null && str(f.get("name")).contains(region)) return f;
            if (any == null) any = f;
        }
        return any;
    }

    private static Order order(Map<String, Order> orders, String id) {
        Order order = orders.get(id);
        if (order == null) throw new ApiServer.Fail(404, "No order " + id, "Error");
        return order;
    }

    /** Moves the trip of the request's order from one of the given states to the next, where the request says the vehicle stands. */
    private static Object move(ApiServer s, ApiServer.Req r, Map<String, Order> orders, List<String> from, String to) {
        Map<String, Object> b = s.json(r);
        Order order = order(orders, str(b.get("orderId")));
        if (!order.assetId().equals(str(b.get("assetId")))) throw new ApiServer.Fail(400, "Order " + order.id + " did not book " + b.get("assetId"), "Error");
        String[] at = str(b.get("coordinates")) == null ? new String[0] : str(b.get("coordinates")).split(",");
        if (at.length != 2) throw new ApiServer.Fail(400, "Unreadable coordinates: " + b.get("coordinates"), "Error");
        if (!from.contains(order.state)) throw new ApiServer.Fail(409, "The trip of " + order.id + " is " + order.state, "Error");
        Instant now = Instant.now();
        if (to.equals("InUse") && order.started == null) order.started = now;
        if (to.equals("Finished")) order.stopped = now;
        order.state = to;
        order.modified = now;
        return o();
    }

    /** The trip's leg: the booked vehicle at its facility, opened by an e-key lock. */
    private static Map<String, Object> leg(Order order) {
        Map<String, Object> f = order.facility;
        String asset = order.assetId();
        String coordinates = String.format(Locale.ROOT, "%.6f,%.6f", num(f.get("lat")), num(f.get("lon")));
        String address = String.format(Locale.ROOT, "02:00:00:00:%02X:%02X", (asset.hashCode() >> 8) & 0xFF, asset.hashCode() & 0xFF);
        return o("state", order.state,
                "asset", o("id", asset, "name", f.get("provider") + " " + f.get("modality") + " 1",
                        "location", o("facilityId", f.get("id"), "coordinates", coordinates)),
                "assetAccessData", o("lockType", "Ekey",
                        "lock", o("bdAddress", address, "deviceName", "lock-" + asset, "key", "ekey-" + asset + "-" + order.id, "passkey", "p1-p2")));
    }

    /** The rented time, in started units of the facility's price ("2.50 per day"), at least one. */
    private static Map<String, Object> invoice(Order order) {
        String[] price = str(order.facility.get("price")).split(" per ");
        int unitCents = (int) Math.round(Double.parseDouble(price[0]) * 100);
        Duration unit = price[1].equals("minute") ? Duration.ofMinutes(1) : price[1].equals("hour") ? Duration.ofHours(1) : Duration.ofDays(1);
        long rented = Duration.between(order.started, order.stopped).toMillis();
        long units = Math.max(1, (rented + unit.toMillis() - 1) / unit.toMillis());
        int total = (int) (units * unitCents);
        int exclVat = (int) Math.round(total / 1.21);
        String description = order.facility.get("provider") + ", " + units + " × " + price[1];
        return o("orderId", order.id, "invoiceDate", order.stopped.toString(), "totalAmount", total,
                "invoiceLines", List.of(o("description", description, "amountInclVat", total, "amountExclVat", exclVat,
                        "vatRate", 21.0, "invoiceLineType", "Product")));
    }

    private static Map<String, Object> provider(Map<String, Object> f) {
        return o("name", f.get("provider"), "party", f.get("party"), "primaryColor", "#2E7D32", "secondaryColor", "#FFFFFF");
    }
}
