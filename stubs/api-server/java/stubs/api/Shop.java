/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the ticket
 * shop (products and regions from the data file, the user's cart in memory), the wallet, payments
 * (which are never authorised here: billing answers unpaid) and shared-vehicle rentals near a place.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.num;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Shop {

    private Shop() { }

    static Object route(ApiServer s, ApiServer.Req r, String p, ApiServer.User u) {
        Network net = s.net();
        if (is(r, p, "GET", "cart/totalNumberOfItems")) return o("totalNumberOfItems", count(u));
        if (is(r, p, "GET", "cart")) return o("cart", cart(u, net));
        if (is(r, p, "PUT", "cart/items")) {
            Map<String, Object> b = s.json(r);
            Map<String, Object> product = product(net, str(b.get("productId")));
            if (b.get("deleteCartItems") instanceof List)
                for (Object id : (List<?>) b.get("deleteCartItems")) u.cart.remove((int) num(id));
            if (b.get("updateCartItems") instanceof List)
                for (Object o : (List<?>) b.get("updateCartItems")) {
                    Map<?, ?> item = (Map<?, ?>) o;
                    Map<String, Object> have = u.cart.get((int) num(item.get("cartItemId")));
                    if (have != null) have.put("person", item.get("person"));
                }
            if (b.get("addCartItems") instanceof List)
                for (Object person : (List<?>) b.get("addCartItems")) {
                    int id = u.next++;
                    u.cart.put(id, o("id", id, "productId", product.get("id"), "person", person));
                }
            return o("cart", cart(u, net), "addErrors", List.of(), "updateErrors", List.of(), "deleteError", null);
        }
        if (is(r, p, "POST", "cart/complete")) {
            if (u.cart.isEmpty()) throw new ApiServer.Fail(400, "The cart is empty", "Error");
            return o("orderId", "order-" + u.next++, "success", false, "cartResultCode", "PaymentAuthorisationFailed",
                    "resultCode", "Refused", "refusalReason", "Refused", "refusalReasonCode", 2,
                    "message", "The payment was not authorised.", "paymentErrorCode", "Refused");
        }
        if (is(r, p, "GET", "wallet/totalNumberOfItems")) return o("totalNumberOfItems", 0);
        if (is(r, p, "GET", "wallet/groups")) return o("groups", List.of());
        if (is(r, p, "GET", "products/regions")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> reg : net.regions) out.add(o("id", reg.get("id"), "name", reg.get("name"), "imageUrl", null));
            return o("regions", out);
        }
        if (is(r, p, "GET", "products/search")) {
            String region = r.q("regionId"), q = r.q("query");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> pr : net.products) {
                if (region != null && !region.isEmpty() && !region.equals(pr.get("region"))) continue;
                String text = (pr.get("name") + " " + pr.get("summary")).toLowerCase(Locale.ROOT);
                if (q != null && !q.isBlank() && !text.contains(q.toLowerCase(Locale.ROOT).trim())) continue;
                found.add(pr);
            }
            if ("Price".equalsIgnoreCase(r.q("sortBy"))) found.sort(Comparator.comparingDouble(pr -> num(pr.get("priceInCents"))));
            if ("DESC".equalsIgnoreCase(r.q("sortDirection")) && "Price".equalsIgnoreCase(r.q("sortBy"))) java.util.Collections.reverse(found);
            int start = Math.min(found.size(), r.qi("startIndex", 0)), max = r.qi("maxItems", found.size());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : found.subList(start, Math.min(found.size(), start + max)))
                out.add(o("id", pr.get("id"), "name", pr.get("name"), "regions", List.of(pr.get("region")), "icons", pr.get("icons"),
                        "priceInCents", (long) num(pr.get("priceInCents")), "currency", "EUR"));
            return o("searchResultItems", out);
        }
        if (is(r, p, "GET", "products/{}")) {
            Map<String, Object> pr = product(net, r.p(0));
            return o("id", pr.get("id"), "name", pr.get("name"), "summary", pr.get("summary"), "description", pr.get("summary"),
                    "logoUrl", null, "region", List.of(pr.get("region")), "tags", List.of(), "icons", pr.get("icons"), "imageUrls", List.of(),
                    "validityRules", List.of("Valid on the day of purchase"), "priceInCents", (long) num(pr.get("priceInCents")), "currency", "EUR",
                    "productLinks", List.of(), "isFirstNameMandatory", true, "isLastNameMandatory", true, "isGenderMandatory", false,
                    "isAgeMandatory", false, "isDateOfBirthMandatory", false, "isEmailMandatory", false, "isPhoneNumberMandatory", false);
        }
        if (is(r, p, "GET", "payments/paymentmethods"))
            return o("paymentMethods", List.of(o("type", "scheme", "name", "Card", "brands", List.of("mc", "visa")),
                    o("type", "ideal", "name", "iDEAL")));
        if (is(r, p, "DELETE", "payments/pending")) {
            boolean was = u.cartPending;
            u.cartPending = false;
            return o("success", was, "message", was ? null : "No payment was pending.");
        }
        if (is(r, p, "POST", "payments/details"))
            return o("resultCode", "Refused", "refusalReason", "Refused", "refusalReasonCode", 2);
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    private static int count(ApiServer.User u) { return u.cart.size(); }

    private static Map<String, Object> product(Network net, String id) {
        for (Map<String, Object> pr : net.products) if (pr.get("id").equals(id)) return pr;
        throw new ApiServer.Fail(404, "No product " + id, "Error");
    }

    private static Map<String, Object> cart(ApiServer.User u, Network net) {
        List<Object> items = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> item : u.cart.values()) {
            Map<String, Object> pr = product(net, str(item.get("productId")));
            long cents = (long) num(pr.get("priceInCents"));
            total += cents;
            items.add(o("id", item.get("id"), "productId", pr.get("id"), "name", pr.get("name"), "description", pr.get("summary"),
                    "icons", pr.get("icons"), "quantity", 1, "price", price(cents), "person", item.get("person"), "recentlyAdded", false,
                    "conditions", null));
        }
        return o("cartItems", items, "totalPrice", price(total), "state", u.cartPending ? "Pending" : "Active");
    }

    private static Map<String, Object> price(long cents) {
        long vat = Math.round(cents * 9 / 109.0);
        return o("priceInCents", cents, "priceVatInCents", vat, "serviceFeeInCents", 0, "serviceFeeVatInCents", 0, "currency", "EUR");
    }

    /** Shared-vehicle places near the requested point; no rental is ever active (404). */
    static Object rentals(ApiServer s, ApiServer.Req r, String p) {
        Network net = s.net();
        if (is(r, p, "GET", "rentals")) {
            double lat = num(r.q("coordinates.Lat")), lon = num(r.q("coordinates.Long"));
            List<String> types = r.qs("type");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : net.rentals) {
                double m = Network.metres(lat, lon, num(f.get("lat")), num(f.get("lon")));
                if (m > 3000 || !types.isEmpty() && !types.contains(str(f.get("modality")))) continue;
                // Stations where the vehicle must be returned are left out when the request says so.
                if ("false".equals(r.q("includeSameStationReturn")) && "RentalStation".equals(f.get("type"))) continue;
                out.add(o("assetId", null, "facilityId", f.get("id"), "externalId", f.get("id"), "type", f.get("type"),
                        "modality", f.get("modality"), "available", (int) num(f.get("assets")), "party", f.get("party"), "provider", f.get("provider"),
                        "imageUrl", null, "primaryColor", "#2E7D32", "secondaryColor", "#FFFFFF",
                        "latLong", String.format(Locale.ROOT, "%.6f,%.6f", num(f.get("lat")), num(f.get("lon"))), "title", f.get("name"),
                        "distance", (int) Math.round(m), "region", Rental.region(net, f), "stateOfCharge", null, "openingSummary", "Open day and night",
                        "openedNow", true, "upToDate", true, "paymentMethod", f.get("price"), "maxSpeed", null, "isBookable", Rental.bookable(f),
                        "mustReturnToSameStation", "RentalStation".equals(f.get("type"))));
            }
            return out;
        }
        if (is(r, p, "GET", "reservations/orders/active")) throw new ApiServer.Fail(404, "No active rental", "Error");
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }
}
