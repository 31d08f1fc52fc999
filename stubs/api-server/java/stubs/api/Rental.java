/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the detail of
 * one rental facility (rentals/details/{id}), the vehicles standing at a facility
 * (rentals/facilityAssets), a provider's on-demand offer near a place (rentals/flex) and a booking
 * of a vehicle at a facility (reservations/bookings), each computed from the rentals of the data
 * file and the request. A facility's region is the town of the data file's place nearest to it; it
 * can be booked through the app when its provider is a reservation party.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.num;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Rental {

    private Rental() { }

    /** The endpoints of this file. */
    static Object route(ApiServer s, ApiServer.Req r, String p) {
        Network net = s.net();
        if (is(r, p, "GET", "rentals/details/{}")) {
            Map<String, Object> f = byId(net, r.p(0));
            if (f == null) throw new ApiServer.Fail(404, "No rental facility " + r.p(0), "Error");
            List<String> types = r.qs("type");
            List<Object> assets = new ArrayList<>();
            if (types.isEmpty() || types.contains(str(f.get("modality")))) assets.add(assets(f));
            return o("id", f.get("id"), "name", f.get("name"), "externalId", f.get("id"), "type", f.get("type"),
                    "region", region(net, f), "staffed", false, "provider", provider(f), "address", address(f),
                    "openingHours", List.of(), "assets", assets, "extraInfo", List.of(),
                    "openingSummary", "Open day and night", "openedNow", true);
        }
        if (is(r, p, "GET", "rentals/facilityAssets")) {
            Map<String, Object> f = byId(net, r.q("facilityId"));
            if (f == null) throw new ApiServer.Fail(404, "No rental facility " + r.q("facilityId"), "Error");
            List<Object> out = new ArrayList<>();
            for (int i = 1; i <= (int) num(f.get("assets")); i++)
                out.add(o("assetId", f.get("id") + "-" + i, "facilityId", f.get("id"), "party", f.get("party"), "region", region(net, f),
                        "type", f.get("type"), "modality", f.get("modality"), "provider", f.get("provider"), "imageUrl", null,
                        "primaryColor", "#2E7D32", "secondaryColor", "#FFFFFF", "title", f.get("provider") + " " + f.get("modality") + " " + i,
                        "stateOfCharge", null, "upToDate", true, "paymentMethod", f.get("price"), "maxSpeed", null, "isBookable", bookable(f)));
            return out;
        }
        if (is(r, p, "GET", "rentals/flex")) {
            double lat = num(r.q("coordinates.Lat")), lon = num(r.q("coordinates.Long"));
            Map<String, Object> best = null;
            double bestMetres = Double.MAX_VALUE;
            for (Map<String, Object> f : net.rentals) {
                if (!str(f.get("provider")).equals(r.q("operatorName"))) continue;
                double m = Network.metres(lat, lon, num(f.get("lat")), num(f.get("lon")));
                if (m < bestMetres) { best = f; bestMetres = m; }
            }
            if (best == null) throw new ApiServer.Fail(404, "No on-demand offer of " + r.q("operatorName"), "Error");
            Map<String, Object> a = assets(best);
            return o("id", best.get("id"), "name", best.get("provider"), "conditions", null,
                    "conditionsUrl", conditionsUrl(best), "deeplinkAllowed", false, "primaryColor", "#2E7D32",
                    "secondaryColor", "#FFFFFF", "phoneNumber", best.get("phone"), "email", email(best), "url", null,
                    "operator", best.get("provider"), "address", address(best), "type", best.get("type"), "staffed", false,
                    "openingHours", List.of(), "openedNow", true, "openingSummary", "Open day and night",
                    "region", best.get("name"), "bookingInfo", a.get("bookingInfo"), "shared", "Taxi".equals(best.get("type")),
                    "sharedConditions", null, "assetConditionsUrl", null, "assetConditions", null, "isBookable", false,
                    "modality", best.get("modality"));
        }
        if (is(r, p, "POST", "reservations/bookings")) {
            // The vehicle the order books: the first one standing at the requested facility.
            Map<String, Object> b = s.json(r);
            Map<?, ?> from = (Map<?, ?>) b.get("from"), traveler = (Map<?, ?>) b.get("traveler");
            if (traveler == null || str(traveler.get("email")) == null || str(traveler.get("email")).isEmpty())
                throw new ApiServer.Fail(400, "The traveller's e-mail address is missing", "Error");
            Map<String, Object> f = from == null ? null : byId(net, str(from.get("facilityId")));
            if (f == null) throw new ApiServer.Fail(404, "No rental facility to book from", "Error");
            if (num(f.get("assets")) < 1) throw new ApiServer.Fail(409, "No vehicle available at " + f.get("name"), "Error");
            Map<String, Object> asset = o("id", f.get("id") + "-1", "name", f.get("provider") + " " + f.get("modality") + " 1",
                    "location", o("facilityId", f.get("id"), "coordinates", address(f).get("latLong")));
            return o("state", "New", "legs", List.of(o("state", "NotStarted", "asset", asset,
                    "assetAccessData", o("lockType", "Online", "lock", null))));
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    private static Map<String, Object> byId(Network net, String id) {
        for (Map<String, Object> f : net.rentals) if (f.get("id").equals(id)) return f;
        return null;
    }

    /** The town of the data file's place nearest to the facility. */
    static String region(Network net, Map<String, Object> f) {
        return net.nearest(num(f.get("lat")), num(f.get("lon")), null, 1).get(0).place;
    }

    /** Bookable through the app: the facility's provider is a party that the reservations take. */
    static boolean bookable(Map<String, Object> f) { return f.get("party") != null; }

    private static Map<String, Object> provider(Map<String, Object> f) {
        return o("name", f.get("provider"), "conditions", null, "conditionsUrl", conditionsUrl(f), "deeplinkAllowed", false,
                "primaryColour", "#2E7D32", "secondaryColour", "#FFFFFF", "email", email(f), "phoneNumber", f.get("phone"),
                "url", null, "operator", f.get("provider"));
    }

    private static Map<String, Object> address(Map<String, Object> f) {
        return o("streetName", f.get("name"), "number", null, "zipCode", null, "city", null,
                "latLong", String.format(Locale.ROOT, "%.6f,%.6f", num(f.get("lat")), num(f.get("lon"))));
    }

    /** What stands at the facility now: its vehicles, all available, paid as the data file prices them. */
    private static Map<String, Object> assets(Map<String, Object> f) {
        int n = (int) num(f.get("assets"));
        return o("modality", f.get("modality"), "upToDate", true, "totalAssets", n, "availableAssets", n,
                "bookingInfo", o("bookingType", "None", "timeUnit", "Day", "bookingTime", 0, "paymentMethod", f.get("price"),
                        "bookingMethod", null, "bookingSummary", null, "specialBookingSummary", null, "specialBookingDescription", null),
                "individualAssets", List.of(), "imageUrl", null, "shared", false, "sharedConditions", null,
                "assetConditions", null, "assetConditionsUrl", null, "isBookable", bookable(f));
    }

    private static String conditionsUrl(Map<String, Object> f) { return "https://example.org/rental/" + f.get("id") + "/conditions"; }

    private static String email(Map<String, Object> f) { return f.get("id") + "@example.org"; }
}
