/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the older
 * API under /0.1/ that nl.dralara.services.ApiService calls (Gson models of nl.dralara.models,
 * dates as "yyyy-MM-dd'T'HH:mm" local time): location search, journeys with earlier and later
 * pages, departure boards, messages, status, stop information, accounts and session sync.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.api.Network.Journey;
import stubs.api.Network.Leg;
import stubs.api.Network.Line;
import stubs.api.Network.Place;
import stubs.api.Network.Trip;

final class OldApi {

    private OldApi() { }

    /** Accounts (e-mail to password) and sessions (id to what the session synced), for the run. */
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();

    static Object route(ApiServer s, ApiServer.Req r, String p) {
        Network net = s.net();
        if (is(r, p, "GET", "locations")) return locations(net, r);
        if (is(r, p, "GET", "journeys")) return journeys(s, r);
        if (is(r, p, "GET", "locations/{}/departure-times")) return departureTimes(s, s.place(r.p(0)));
        if (is(r, p, "GET", "messages/disturbances")) return messages(s, r, "Unplanned", true);
        if (is(r, p, "GET", "messages/deviations")) return messages(s, r, "Planned", false);
        if (is(r, p, "GET", "status")) {
            LocalDate today = LocalDate.now(net.zone);
            return o("dateRange", o("from", today.minusDays(7).toString(), "to", today.plusDays(60).toString()), "version", "0.1");
        }
        if (is(r, p, "GET", "stopinfo/{}/{}")) return stopInfo(net, s.place(r.p(0).replace('_', '/')));
        if (is(r, p, "POST", "accounts/register")) {
            Map<String, Object> b = s.json(r);
            String email = str(b.get("email")), password = str(b.get("password"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("WrongEmail");
            if (password == null || password.length() < 6) throw fail("PasswordTooShortException");
            if (accounts.putIfAbsent(email, password) != null) throw fail("EmailExists");
            return session(email);
        }
        if (is(r, p, "POST", "accounts/login")) {
            Map<String, Object> b = s.json(r);
            String email = str(b.get("email"));
            if (!accounts.containsKey(email)) throw fail("EmailDoesntExist");
            if (!accounts.get(email).equals(str(b.get("password")))) throw fail("WrongPassword");
            return session(email);
        }
        if (p.startsWith("sessions/")) return sync(s, r, p);
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " /0.1/" + p, "Error");
    }

    private static ApiServer.Fail fail(String code) { return new ApiServer.Fail(400, code, "Error"); }

    private static Object session(String email) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> state = o("email", email, "savedLocations", new LinkedHashMap<String, Object>(), "journeys", new LinkedHashMap<String, Object>());
        for (Map<String, Object> other : sessions.values()) if (email.equals(other.get("email"))) state = other;
        sessions.put(id, state);
        return o("sessionId", id);
    }

    static Map<String, Object> location(Network net, Place p) {
        String type = p.type.toLowerCase(Locale.ROOT);
        Map<String, Object> l = o("id", p.id, "type", p.id == null ? "latlong" : type, "name", p.name,
                "latLong", o("lat", p.lat, "long", p.lon),
                "place", o("name", p.place, "showRegion", false, "regionCode", "", "regionName", "", "showCountry", false, "countryCode", "", "countryName", ""));
        if (type.equals("station")) { l.put("stationId", p.id); l.put("stationType", "Station"); l.put("urls", o()); }
        if (type.equals("stop")) { l.put("stopType", stopType(net, p)); l.put("urls", o()); }
        if (type.equals("poi")) l.put("poiType", "Place of interest");
        if (type.equals("address")) { // the street in name, the number in houseNr, which the app appends
            l.put("name", p.name.replaceAll("\\s+\\d+\\w*$", ""));
            l.put("houseNr", p.name.replaceAll("^.*?(\\d+\\w*)$", "$1"));
        }
        return l;
    }

    private static String stopType(Network net, Place p) {
        for (Line l : net.lines) if (l.indexOf(0, p.id) >= 0 && l.modality.equals("Bus")) return "Bus stop";
        for (Line l : net.lines) if (l.indexOf(0, p.id) >= 0) return l.modality + " stop";
        return "Stop";
    }

    private static Object locations(Network net, ApiServer.Req r) {
        Set<String> types = null;
        if (r.q("type") != null) {
            types = new HashSet<>();
            for (String t : r.qs("type")) types.add(t.substring(0, 1).toUpperCase(Locale.ROOT) + t.substring(1).toLowerCase(Locale.ROOT));
        }
        int rows = r.qi("rows", 10);
        List<Place> found;
        if (r.q("latlong") != null) {
            Place here = net.resolve(r.q("latlong"));
            if (here == null) throw new ApiServer.Fail(400, "InvalidLatLong", "Error");
            found = net.nearest(here.lat, here.lon, types, rows);
        } else {
            String q = r.q("q");
            found = q == null || q.isBlank() ? List.of() : net.search(q, types, rows);
        }
        List<Object> out = new ArrayList<>();
        for (Place p : found) out.add(location(net, p));
        return o("locations", out);
    }

    private static Object journeys(ApiServer s, ApiServer.Req r) {
        Network net = s.net();
        Place from = s.place(r.q("from")), to = s.place(r.q("to"));
        String viaId = r.q("via");
        Place via = viaId == null || viaId.isEmpty() ? null : s.place(viaId);
        Instant at = r.q("dateTime") == null ? Instant.now() : s.time(r.q("dateTime"));
        boolean arriveBy = "arrival".equalsIgnoreCase(r.q("searchType"));
        int before = r.qi("before", 0), after = r.qi("after", 0);
        if (before == 0 && after == 0) after = 5;
        Set<String> excluded = new HashSet<>();
        for (String[] m : new String[][] {{"byTrain", "Train"}, {"byBus", "Bus"}, {"bySubway", "Subway"}, {"byTram", "Tram"}, {"byFerry", "Ferry"}})
            if ("false".equals(r.q(m[0]))) excluded.add(m[1]);
        int extra = "extra".equals(r.q("interchangeTime")) ? 5 : 0;
        List<Journey> js = via == null ? net.plan(from, to, at, arriveBy, before, after, excluded, extra)
                : net.planVia(from, via, to, at, arriveBy, before, after, excluded, extra);
        List<Object> out = new ArrayList<>();
        Set<Network.Disturbance> seen = new HashSet<>();
        for (Journey j : js) out.add(journey(s, j, seen));
        List<Object> disturbances = new ArrayList<>();
        for (Network.Disturbance d : seen) disturbances.add(disturbance(s, d));
        String earlier = null, later = null;
        if (!js.isEmpty()) {
            earlier = page(r, s.oldDate(js.get(0).dep()));
            later = page(r, s.oldDate(js.get(js.size() - 1).dep().plusSeconds(60)));
        }
        return o("journeys", out, "disturbances", disturbances, "serviceMessages", List.of(), "nearbyAddresses", List.of(),
                "earlier", earlier, "later", later, "showFeedbackForRegions", "");
    }

    /** The same request from another time on; the app adds "&before=4" or "&after=4". */
    private static String page(ApiServer.Req r, String dateTime) {
        StringBuilder sb = new StringBuilder(r.path).append('?');
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (List.of("dateTime", "before", "after", "searchType").contains(e.getKey())) continue;
            for (String v : e.getValue()) sb.append(ApiServer.enc(e.getKey())).append('=').append(ApiServer.enc(v)).append('&');
        }
        return sb.append("searchType=departure&dateTime=").append(dateTime.replace(":", "")).toString();
    }

    private static Map<String, Object> mode(Line l) {
        return o("name", l == null ? "Walking" : l.modality, "type", l == null ? "walk" : l.modality.toLowerCase(Locale.ROOT));
    }

    private static Map<String, Object> journey(ApiServer s, Journey j, Set<Network.Disturbance> seen) {
        Network net = s.net();
        List<Object> legs = new ArrayList<>(), fareLegs = new ArrayList<>();
        int total = 0;
        for (Leg l : j.legs) {
            if (l.trip == null) {
                legs.add(o("type", "continuous", "mode", mode(null), "duration", l.minutes() / 60 + ":" + String.format("%02d", l.minutes() % 60), "stops", List.of(
                        o("location", location(net, l.a), "departure", s.oldDate(l.dep)),
                        o("location", location(net, l.b), "arrival", s.oldDate(l.arr)))));
                continue;
            }
            Trip t = l.trip;
            int cents = 100 + (int) Math.round(Network.metres(l.a, l.b) * 0.02); // a leg's fare, as the newer API's priceInformation
            total += cents;
            fareLegs.add(o("modeTypeString", t.line.modality, "operatorString", t.line.operator, "locationsString", l.a.name + " - " + l.b.name,
                    "fares", List.of(o("class", "second", "reduced", false, "eurocents", cents))));
            List<Object> stops = new ArrayList<>();
            for (int i = l.from; i <= l.to; i++) {
                Map<String, Object> st = o("location", location(net, t.place(i)), "platform", t.platform(i));
                if (i > l.from) { st.put("arrival", s.oldDate(t.at(i))); st.put("realtimeArrival", s.oldDate(t.actualAt(i))); }
                if (i < l.to) { st.put("departure", s.oldDate(t.at(i))); st.put("realtimeDeparture", s.oldDate(t.actualAt(i))); }
                stops.add(st);
            }
            List<Object> ids = new ArrayList<>();
            for (Network.Disturbance d : net.disturbancesOf(t.line)) { ids.add(d.id); seen.add(d); }
            legs.add(o("type", "scheduled", "mode", mode(t.line), "service", t.line.number, "destination", t.destination().name,
                    "operator", o("type", t.line.operatorCode, "name", t.line.operator, "contactpageurl", ""),
                    "serviceColour", t.line.color.replace("#", ""), "serviceMessageIds", List.of(), "disturbancePlannerIds", ids,
                    "attributes", List.of(), "stops", stops));
        }
        Leg first = j.legs.get(0), last = j.legs.get(j.legs.size() - 1);
        return o("id", j.id(), "departure", s.oldDate(j.dep()), "arrival", s.oldDate(j.arr()),
                "realtimeDeparture", first.trip == null ? null : s.oldDate(first.trip.actualAt(first.from)),
                "realtimeArrival", last.trip == null ? null : s.oldDate(last.trip.actualAt(last.to)),
                "numberOfChanges", j.changes(), "legs", legs, "realtimeInfo", realtimeInfo(net, j),
                "fareInfo", o("complete", true, "fullPriceCents", total, "legs", fareLegs));
    }

    /** The journey's live state: delayed when a line it rides runs late (the network has no detours or cancellations). */
    private static Map<String, Object> realtimeInfo(Network net, Journey j) {
        boolean late = false;
        for (Leg l : j.legs) if (l.trip != null && net.delay(l.trip.line) > 0) late = true;
        return o("ludMessages", List.of(), "detour", "normal", "delays", late ? "internal" : "none", "cancellations", "none");
    }

    private static Object departureTimes(ApiServer s, Place p) {
        Network net = s.net();
        Map<String, List<Object>> tabs = new LinkedHashMap<>();
        if (p.isStop())
            for (Object[] d : net.departures(p.id, Instant.now(), 20)) {
                Trip t = (Trip) d[0];
                int i = (Integer) d[1], delay = net.delay(t.line);
                List<String> via = new ArrayList<>();
                for (int k = i + 1; k < t.line.size() - 1; k++) via.add(t.place(k).name);
                tabs.computeIfAbsent(t.line.modality, k -> new ArrayList<>()).add(o(
                        "time", t.at(i).atZone(net.zone).toLocalTime().toString(), "destinationName", t.destination().name,
                        "realtimeText", delay > 0 ? "+" + delay : null, "realtimeState", delay > 0 ? "late" : "ontime",
                        "platform", t.platform(i), "platformChanged", false, "mode", mode(t.line), "service", t.line.number,
                        "operatorName", t.line.operator, "viaNames", String.join(", ", via),
                        "remark", net.disturbancesOf(t.line).isEmpty() ? null : net.disturbancesOf(t.line).get(0).title));
            }
        List<Object> out = new ArrayList<>();
        tabs.forEach((m, list) -> out.add(o("id", m.toLowerCase(Locale.ROOT), "name", m, "departures", list)));
        return o("location", location(net, p), "tabs", out);
    }

    private static Map<String, Object> disturbance(ApiServer s, Network.Disturbance d) {
        Network net = s.net();
        List<Object> lines = new ArrayList<>(), clusters = new ArrayList<>();
        for (String id : d.lines) {
            Line l = net.line(id);
            lines.add(o("name", l.name, "modeName", l.modality, "modeType", l.modality.toLowerCase(Locale.ROOT), "operatorName", l.operator,
                    "destinationNames", List.of(net.places.get(l.stop(0, l.size() - 1)).name, net.places.get(l.stop(1, l.size() - 1)).name)));
            for (int i = 0; i < l.size(); i++) { // where: the stops of the disturbed lines (the network has no alternatives)
                Place p = net.places.get(l.stop(0, i));
                clusters.add(o("fallbackPointName", p.name, "fallbackPlaceName", p.place, "location", location(net, p)));
            }
        }
        LocalDate today = LocalDate.now(net.zone);
        return o("plannerDisturbanceId", d.id, "title", d.title, "cause", d.description,
                "effect", d.delay > 0 ? "Delays of about " + d.delay + " minutes" : "Slight delays", "measure", "Allow extra travel time.",
                "operatorAdvice", "", "startDateTime", today + "T00:00", "endDateTime", today.plusDays(1) + "T00:00",
                "datesString", "Today", "lines", lines, "clusters", clusters, "alternativeClusters", List.of(), "advice", "Allow extra travel time.");
    }

    private static Object messages(ApiServer s, ApiServer.Req r, String type, boolean withCalamity) {
        String q = r.q("q");
        List<Object> found = new ArrayList<>();
        for (Network.Disturbance d : s.net().disturbances) {
            if (!d.type.equals(type)) continue;
            if (q != null && !q.isBlank() && !(d.title + " " + d.description).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT).trim())) continue;
            found.add(disturbance(s, d));
        }
        int start = Math.min(found.size(), r.qi("start", 0)), rows = r.qi("rows", 20);
        Map<String, Object> out = o("total", found.size(), "disturbances", found.subList(start, Math.min(found.size(), start + rows)));
        Map<String, Object> c = s.net().calamity;
        if (withCalamity && c != null)
            out.put("calamity", o("title", c.get("title"), "textHtml", "<p>" + c.get("content") + "</p>",
                    "introduction", o("title", c.get("subTitle"), "imageUrl", null, "imageText", null, "textHtml", "<p>" + c.get("summary") + "</p>")));
        return out;
    }

    private static Object stopInfo(Network net, Place p) {
        if (!p.isStop()) throw new ApiServer.Fail(404, "NoStopInfo", "Error");
        List<Object> stops = new ArrayList<>();
        for (Line l : net.lines)
            for (int dir = 0; dir < 2; dir++) {
                int i = l.indexOf(dir, p.id);
                if (i < 0 || i == l.size() - 1) continue;
                stops.add(o("name", p.name, "destination", net.places.get(l.stop(dir, l.size() - 1)).name,
                        "disabledaccessibilityvisible", true, "disabledaccessible", l.modality.equals("Ferry") ? "Not accessible" : "Accessible",
                        "visuallyaccessibilityvisible", true, "visuallyaccessible", "Accessible",
                        "transports", List.of(o("type", l.modality, "Product", l.name))));
            }
        return o("cluster", o("name", p.name, "place", p.place, "url", "", "stops", stops, "showFeedback", true));
    }

    /** A saved journey as the app's PlannedJourney reads it: the journey, the request that plans it again, its sync state (0: unchanged). */
    private static Map<String, Object> savedJourney(ApiServer s, ApiServer.Req r, Journey j, Set<Network.Disturbance> seen) {
        Network net = s.net();
        String lang = r.q("lang") == null ? "en-GB" : r.q("lang");
        return o("id", j.id(), "journey", journey(s, j, seen), "state", 0, "request", o("lang", lang.replace('-', '_').toUpperCase(Locale.ROOT),
                "from", location(net, j.origin), "to", location(net, j.destination), "via", j.via == null ? null : location(net, j.via),
                "searchType", "DEPARTURE", "dateTime", s.oldDate(j.dep()), "sequence", 1, "byTrain", true, "byBus", true, "bySubway", true,
                "byTram", true, "byFerry", true, "interchangeTime", "STANDARD", "before", 1, "after", 5, "planWithAccessibility", false));
    }

    @SuppressWarnings("unchecked")
    private static Object sync(ApiServer s, ApiServer.Req r, String p) {
        String[] parts = p.split("/");
        Map<String, Object> state = sessions.get(ApiServer.decode(parts[1]));
        if (state == null) throw fail("UnknownSession");
        Map<String, Object> saved = (Map<String, Object>) state.get("savedLocations"), journeys = (Map<String, Object>) state.get("journeys");
        String etag = Integer.toHexString((saved.toString() + journeys.toString()).hashCode());
        if (is(r, p, "POST", "sessions/{}/used-locations")) {
            List<Object> locations = new ArrayList<>();
            Object used = s.json(r).get("usedLocations");
            if (used instanceof List) for (Object u : (List<?>) used) {
                Place pl = s.net().resolve(str(((Map<?, ?>) u).get("id")));
                if (pl != null) locations.add(location(s.net(), pl));
            }
            return o("usedLocations", used == null ? List.of() : used, "locations", locations, "etag", etag);
        }
        if (is(r, p, "POST", "sessions/{}/saved-locations")) {
            List<Object> results = new ArrayList<>();
            Object mutations = s.json(r).get("savedLocationMutations");
            if (mutations instanceof List) for (Object m : (List<?>) mutations) {
                Map<?, ?> mu = (Map<?, ?>) m;
                String id = str(mu.get("id"));
                Place pl = s.net().resolve(id);
                if (pl == null) { results.add(o("id", id, "error", "UnknownLocation")); continue; }
                if ("deleted".equals(mu.get("state"))) saved.remove(id);
                else saved.put(id, o("id", id, "hash", mu.get("hash"), "location", location(s.net(), pl), "title", mu.get("title"), "icon", mu.get("icon")));
                results.add(o("id", id, "savedLocation", saved.get(id)));
            }
            return o("savedLocationMutationResults", results, "etag", etag);
        }
        if (is(r, p, "GET", "sessions/{}/saved-locations")) return o("savedLocations", new ArrayList<>(saved.values()), "etag", etag);
        if (is(r, p, "POST", "sessions/{}/saved-journeys")) {
            Object mutations = s.json(r).get("savedJourneyMutations");
            if (mutations instanceof List) for (Object m : (List<?>) mutations) {
                Map<?, ?> mu = (Map<?, ?>) m;
                String id = str(mu.get("id"));
                if ("deleted".equals(mu.get("state"))) journeys.remove(id);
                else journeys.put(id, s.journey(id).id()); // a journey that the data file plans again
            }
            return o("etag", etag);
        }
        if (is(r, p, "GET", "sessions/{}/saved-journeys")) {
            List<Object> out = new ArrayList<>(), disturbances = new ArrayList<>();
            Set<Network.Disturbance> seen = new HashSet<>();
            for (String id : journeys.keySet()) out.add(savedJourney(s, r, s.journey(id), seen));
            for (Network.Disturbance d : seen) disturbances.add(disturbance(s, d));
            return o("savedJourneys", out, "disturbances", disturbances, "serviceMessages", List.of(), "nearbyAddresses", List.of(), "etag", etag);
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " /0.1/" + p, "Error");
    }
}
