/*
 * stubs/api-server: a stand-in for the app's REST backend, which can't be had here. One small HTTP
 * server on localhost (a free port) on the JDK's com.sun.net.httpserver. Every answer is computed
 * from the request and the made-up network of api-server-network.json (see Network): location
 * search filters the places by the query, journeys run between the two requested places timed
 * from the requested time, departures are those of the requested stop, and what a user saves
 * (locations, stops, routes, journeys, the cart) is kept in memory for the run, per x-user-id.
 *
 * Paths: /{version}/... is the newer API that the Retrofit services call (base URL
 * "{apiBaseUrl}/{apiVersion}/", any version segment); /0.1/... is the older API of
 * nl.dralara.services.ApiService; /maps/api/directions/json is the walking route that the older
 * WalkRoute screen asks for. Start it with ApiServer.start(), or by hand:
 * java -cp target/test-classes:<gson.jar> stubs.api.ApiServer [port]
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;

import stubs.api.Network.Journey;
import stubs.api.Network.Leg;
import stubs.api.Network.Line;
import stubs.api.Network.Place;
import stubs.api.Network.Trip;

/**
 * Serves the app's backend calls on localhost from the made-up network. handle reads each exchange
 * into a Req, and route picks a handler by the first path segment: walking route, short links,
 * sdk, oauth, the older 0.1 API, and otherwise the newer API under any version segment. handle
 * writes the handler's object as JSON, a 302 for a redirect, or an empty body for NO_CONTENT.
 * Saved data lives in one User per x-user-id, and each newer-API request runs holding that User's
 * lock, so one user's requests never interleave. Expected errors are thrown as Fail and become
 * their status with a JSON error body; any other runtime exception becomes a retriable 500.
 */
public final class ApiServer {

    private static final Object NO_CONTENT = new Object();
    /**
     * Minute-precision local time for the older API, applied by oldDate in the network's zone.
     */
    private static final DateTimeFormatter OLD_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");

    private final Network net = new Network();
    /**
     * Without serializeNulls, Gson leaves out map entries whose value is null, so the many null
     * values that o(...) puts in answers do not appear in the JSON at all.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Keyed by the request's user (x-user-id or "anonymous"); concurrent because up to four
     * handler threads create entries, and DELETE user/consented-data removes one.
     */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /**
     * Short code to long URL, filled by shorten and read by route for "/s/{code}" redirects.
     */
    private final Map<String, String> shortened = new ConcurrentHashMap<>();
    /**
     * Appended by handle on every thread; calls() copies it while holding the list's own lock,
     * since iterating a synchronized list needs that lock.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    /**
     * Null until secureUrl() first runs; only secureUrl (synchronized) sets it, and stop() stops
     * it only if it was started.
     */
    private HttpsServer https;

    /** What one user has saved during the run. */
    static final class User {
        /**
         * Insertion-ordered so lists come back in the order saved, which reorder rewrites;
         * locations and stops are keyed by place id, routes and journeys by their ids, recent by
         * plans()' "fromKey~toKey", holding the planner options of that search.
         */
        final Map<String, Map<String, Object>> locations = new LinkedHashMap<>(), stops = new LinkedHashMap<>(),
                routes = new LinkedHashMap<>(), journeys = new LinkedHashMap<>(), recent = new LinkedHashMap<>();
        final Map<Integer, Map<String, Object>> cart = new LinkedHashMap<>();
        boolean cartPending;
        /**
         * Source of new route ids "route-1", "route-2", ...; it only grows while this User lives,
         * and a user who deleted their data starts again at 1 with a fresh User.
         */
        int next = 1;
    }

    /**
     * Thrown by handlers for an expected error; handle answers with status and a JSON body whose
     * "visual" field is this value ("Error", or "FromToError" for bad start or destination) and
     * whose "retriable" is false.
     */
    static final class Fail extends RuntimeException {
        final int status;
        final String visual;

        Fail(int status, String message, String visual) { super(message); this.status = status; this.visual = visual; }
    }

    /**
     * One request, read in full before routing: the decoded query keeps every value of a repeated
     * name, headers keep only their first value under a lower-cased name, and params is refilled
     * by each successful is() match.
     */
    static final class Req {
        final String method, path, body, user, base;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final List<String> params = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            // Kept encoded so that is() splits on '/' first and decodes each segment after, so an
            // encoded slash inside an id stays part of that segment.
            path = ex.getRequestURI().getRawPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    // A pair without '=' gets the empty value; "a=1&a=2&b" gives a → [1, 2] and b
                    // → [""].
                    String k = decodeQuery(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decodeQuery(pair.substring(eq + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            // Read here, once, so that json(r) can be called several times, as a handler that both
            // routes and parses does.
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String u = headers.get("x-user-id");
            // A missing or empty header makes every such client share the one "anonymous" User.
            user = u == null || u.isEmpty() ? "anonymous" : u;
            base = "http://" + ex.getRequestHeaders().getFirst("Host");
        }

        String q(String name) { List<String> v = query.get(name); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            // Every value of the name, each split on commas, with empty pieces dropped:
            // "t=Bus,Train&t=&t=Tram" gives [Bus, Train, Tram].
            for (String v : query.getOrDefault(name, List.of())) for (String s : v.split(",")) if (!s.isEmpty()) out.add(s);
            return out;
        }
        int qi(String name, int otherwise) {
            String v = q(name);
            // A missing, empty or non-integer value gives the fallback, so "after=x" counts as not
            // given.
            try { return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v); } catch (NumberFormatException e) { return otherwise; }
        }
        /**
         * The i-th {} segment of the last pattern that is() matched; calling it before any match
         * throws.
         */
        String p(int i) { return params.get(i); }
    }

    private ApiServer(int port) throws IOException {
        // Port 0 lets the system pick a free port; the socket is bound to the loopback address
        // only.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // Four daemon threads: requests of different users run at once (hence the concurrent maps
        // and the per-User locks), and these threads do not keep the JVM alive.
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on a free port of localhost. */
    public static ApiServer start() throws IOException { return new ApiServer(0); }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The requests served so far, as "METHOD /path -> status". */
    public List<String> calls() { synchronized (calls) { return new ArrayList<>(calls); } }

    /** "https://127.0.0.1:port": the same server over TLS (for the sign-in service, see SignIn), started at first use. */
    public synchronized String secureUrl() throws IOException {
        // The TLS server comes from SignIn.listen with this same handler, so both ports serve the
        // same routes and share this instance's state.
        if (https == null) https = SignIn.listen(this::handle);
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        // Delay 0: exchanges still being handled are not waited for.
        http.stop(0);
        if (https != null) https.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api-server on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        try {
            Req r = new Req(ex);
            // route returns the answer object or throws; whatever is thrown decides the status
            // below.
            Object answer = route(r);
            if (answer instanceof URIRedirect) {
                ex.getResponseHeaders().add("Location", ((URIRedirect) answer).to);
                status = 302;
                out = null;
            } else {
                // A handler that returns null gets a 200 whose body is the JSON text null, not an
                // empty body.
                out = answer == NO_CONTENT ? null : gson.toJson(answer);
            }
        } catch (Fail f) {
            status = f.status;
            // Fail.getMessage() is the text given to its constructor, shown to the client as
            // "error".
            out = gson.toJson(o("error", f.getMessage(), "retriable", false, "visual", f.visual, "errorType", "Generic"));
        } catch (RuntimeException e) {
            // Any other runtime exception, such as a bad cast of request JSON or an unparsable
            // number, ends up here: printed, then answered 500 with retriable true.
            e.printStackTrace();
            status = 500;
            out = gson.toJson(o("error", String.valueOf(e), "retriable", true, "visual", "Error", "errorType", "Unknown"));
        }
        // Logged before the body is written, as e.g. "GET /v1/home?x=1 -> 200"; an IOException
        // from reading the request escapes handle before this line, so such a request is not
        // logged.
        calls.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = out == null ? new byte[0] : out.getBytes(StandardCharsets.UTF_8);
        if (out != null) ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // Length -1 tells the HTTP server there is no body; Content-Type is only added above when
        // there is one.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /**
     * A private marker type, so that handle can tell a redirect from an answer to serialize, and a
     * handler's own data can never look like one.
     */
    private static final class URIRedirect {
        final String to;
        URIRedirect(String to) { this.to = to; }
    }

    /** An answer that sends the client on to [to] (302). */
    static Object redirect(String to) { return new URIRedirect(to); }

    private Object route(Req r) {
        // "/v3/locations/x/details" splits into "v3" and "locations/x/details"; the limit 2 keeps
        // the rest of the path whole for the sub-routers.
        String[] parts = r.path.substring(1).split("/", 2);
        // The fixed prefixes are tested before the version dispatch, so "maps", "s", "api" and
        // "oauth" are never taken as API versions.
        if (parts[0].equals("maps") && r.path.equals("/maps/api/directions/json")) return walkRoute(r);
        // An unknown short code falls through and "s" is then treated as a version segment, so the
        // lookup below decides the answer.
        if (parts[0].equals("s") && parts.length == 2 && shortened.containsKey(parts[1])) return new URIRedirect(shortened.get(parts[1]));
        if (parts[0].equals("api") && parts.length == 2 && parts[1].startsWith("sdk/")) return LockBackend.route(this, r, parts[1]);
        if (parts[0].equals("oauth") && parts.length == 2) return SignIn.route(r, parts[1]);
        // A path of a single segment, such as "/home", has no version in front and is refused.
        if (parts.length < 2) throw new Fail(404, "No such endpoint: " + r.path, "Error");
        // Any first segment other than "0.1" counts as a version of the newer API, so "/v1/home"
        // and "/x/home" answer alike.
        return parts[0].equals("0.1") ? OldApi.route(this, r, parts[1]) : api(r, parts[1]);
    }

    /** Matches "GET locations/{}/details" against the request, keeping the {} segments in r.params. */
    static boolean is(Req r, String p, String method, String pattern) {
        // The method must match exactly and so must the segment count.
        if (!r.method.equals(method)) return false;
        // The request path is split with limit -1 so a trailing slash leaves an empty last
        // segment: "home/" does not match "home".
        String[] want = pattern.split("/"), got = p.split("/", -1);
        if (want.length != got.length) return false;
        List<String> params = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            // Only {} segments are decoded and kept; "Central%20Station" becomes "Central
            // Station", while '+' stays as it is.
            if (want[i].equals("{}")) params.add(decode(got[i]));
            else if (!want[i].equals(got[i])) return false;
        }
        // params is replaced only on a full match, so a pattern that fails halfway leaves the
        // previous match's values in place.
        r.params.clear();
        r.params.addAll(params);
        return true;
    }

    // ---- the newer API (app/api/*.kt)

    private Object api(Req r, String p) {
        // The User is created on a user's first call to any newer-API path, even one that reads no
        // saved data.
        User u = users.computeIfAbsent(r.user, k -> new User());
        // Holding the User's lock for the whole dispatch keeps one user's reads and writes of the
        // LinkedHashMaps in order, while other users' requests run in parallel.
        synchronized (u) {
            if (is(r, p, "GET", "kill-switch")) return killSwitch(r);
            if (is(r, p, "GET", "home")) return home(u);
            if (is(r, p, "PUT", "home/reorder")) return reorder(u, json(r));
            if (is(r, p, "GET", "calamities")) return calamity();
            if (is(r, p, "GET", "disturbances")) return disturbances(r.q("query"), r.q("type"));
            if (is(r, p, "GET", "disturbances/{}")) return o("disturbance", disturbance(find(r.p(0))));
            if (is(r, p, "GET", "locations")) return searchSection(u, r.q("Query"), r.qs("locationTypesToInclude"), r.qi("maxResults", 10));
            if (is(r, p, "GET", "locations/{}/details")) return locationDetails(place(r.p(0)), r);
            if (is(r, p, "POST", "locations/GetModalityAvailability")) return modalityAvailability(json(r));
            if (is(r, p, "GET", "default-location-details")) return defaultLocations(u, r.q("latLong"));
            if (is(r, p, "GET", "default-locations")) return defaultLocations(u, null);
            if (is(r, p, "GET", "nearby-locations")) return nearbyLocations(r.q("LatLong"), r.qs("locationTypesToInclude"), r.qi("maxNumberOfResult", 5));
            if (is(r, p, "GET", "plans")) return plans(u, r);
            if (is(r, p, "GET", "plans-preview/{}")) return plansPreview(u, r.p(0));
            if (is(r, p, "GET", "planner-date-ranges")) return dateRange();
            if (is(r, p, "GET", "journeys/details/{}")) return journeyJson(journey(r.p(0)), u);
            if (is(r, p, "GET", "journeys/{}")) return planResponse(List.of(journey(r.p(0))), u, null);
            if (is(r, p, "GET", "priceInformation")) return priceInformation(journey(r.q("priceInformationId")));
            if (is(r, p, "POST", "directions")) return directions(json(r));
            if (is(r, p, "GET", "timetable/details")) return timetable(trip(r));
            if (is(r, p, "GET", "timetable/live")) return live(trip(r));
            // Matched on the path alone, so any method reaches TripLookup.
            if (p.equals("timetable/trip")) return TripLookup.route(this, r, p);
            if (is(r, p, "POST", "share/shorten")) return shorten(r, json(r));
            if (p.startsWith("user/")) return user(r, p, u);
            if (p.startsWith("wallet/")) return Wallet.route(this, r, p);
            // Must come before the "tickets/" prefix below, which would otherwise take the order
            // paths too.
            if (p.startsWith("tickets/order/")) return TicketPayment.route(this, r, p);
            if (p.startsWith("tickets/")) return Tickets.route(this, r, p);
            if (p.startsWith("cart") || p.startsWith("wallet/") || p.startsWith("products/") || p.startsWith("payments/"))
                return Shop.route(this, r, p, u);
            if (RentalPayment.handles(p)) return RentalPayment.route(this, r, p, u);
            // These exact rental and booking paths are tested before the broader "rentals" and
            // "reservations/" prefixes that Shop.rentals gets.
            if (p.startsWith("rentals/details/") || p.equals("rentals/facilityAssets") || p.equals("rentals/flex") || p.equals("reservations/bookings")) return Rental.route(this, r, p);
            if (p.startsWith("reservations/orders") || p.startsWith("reservations/legs/") || p.startsWith("reservations/bookings/cancel/")) return RentalTrip.route(this, r, p);
            if (p.startsWith("rentals") || p.startsWith("reservations/")) return Shop.rentals(this, r, p);
        }
        // Reached only when no pattern or prefix above took the path.
        throw new Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    /** Supported unless the version code in the app's x-app-version header is below the data's minimum. */
    private Object killSwitch(Req r) {
        // A missing or unreadable x-app-version counts as Integer.MAX_VALUE, so such a client is
        // always supported; with a minimum of 42, a header "41" gets isClientVersionSupported
        // false and the update text.
        int version = parseInt(r.headers.get("x-app-version"), Integer.MAX_VALUE);
        boolean ok = version >= net.minimumAppVersion;
        return o("isClientVersionSupported", ok,
                "title", ok ? null : "Update needed",
                "message", ok ? null : "This version (" + version + ") is no longer supported; version " + net.minimumAppVersion + " or newer is needed.");
    }

    /**
     * Assembles the home screen from the user's saved data; what is not saved is shown by a
     * placeholder or left empty.
     */
    private Object home(User u) {
        List<Object> locations = new ArrayList<>();
        // A Home or Work placeholder is listed only while no saved location carries that icon, and
        // placeholders come before the saved locations.
        for (String icon : List.of("Home", "Work"))
            if (u.locations.values().stream().noneMatch(l -> icon.equals(l.get("icon"))))
                locations.add(o("id", null, "showHighlightIndicator", false, "createdBy", "System", "label", null, "displayLabel", null, "icon", icon));
        for (Map<String, Object> l : u.locations.values())
            locations.add(o("id", l.get("id"), "showHighlightIndicator", false, "createdBy", "User",
                    "label", l.get("label"), "displayLabel", l.get("label"), "icon", l.get("icon")));
        List<Object> stops = new ArrayList<>();
        for (Map<String, Object> s : u.stops.values())
            stops.add(o("id", s.get("id"), "label", s.get("label"), "displayLabel", s.get("label"), "icon", icon(place(str(s.get("id"))))));
        List<Object> routes = new ArrayList<>();
        for (Map<String, Object> rt : u.routes.values())
            routes.add(o("type", "Route", "id", rt.get("id"), "showHighlightIndicator", false, "autoSwapLocations", false,
                    "createdBy", "User", "options", routeOptions(rt), "numberOfJourneys", previewAmount(rt)));
        // Home's banner ad slot stands among the routes (ApiHomeRouteAdvertisement); the ad stand-ins never fill it.
        routes.add(o("type", "Advertisement", "id", "home-banner", "parameters", o("unitId", "/home/banner", "sizes", List.of(o("width", 320, "height", 100)))));
        List<Object> recent = new ArrayList<>();
        // Inserting each at index 0 reverses the stored order, and plans() moves every repeated
        // search to the end, so the newest search comes first.
        for (Map.Entry<String, Map<String, Object>> e : u.recent.entrySet()) recent.add(0, o("id", e.getKey(), "options", e.getValue()));
        Map<String, Object> calamity = calamity();
        // calamity() always stores a Boolean under isSpecified, so the cast holds; an unspecified
        // calamity is sent as null.
        return o("locations", locations, "calamity", (Boolean) calamity.get("isSpecified") ? calamity : null, "stops", stops,
                "routes", routes, "recentPlans", recent, "banners", List.of());
    }

    /**
     * Each list is reordered only if the body holds an array under its key; other lists keep their
     * order.
     */
    private Object reorder(User u, Map<String, Object> body) {
        reorder(u.locations, body.get("locations"));
        reorder(u.routes, body.get("routes"));
        reorder(u.stops, body.get("stops"));
        return NO_CONTENT;
    }

    /**
     * Listed ids first in the given order, then the rest in their old order; unknown ids are
     * skipped. With a, b, c and order [c, x, a], the result is c, a, b, because putAll keeps keys
     * already present where they stand.
     */
    private static void reorder(Map<String, Map<String, Object>> items, Object order) {
        if (!(order instanceof List)) return;
        Map<String, Map<String, Object>> copy = new LinkedHashMap<>();
        // str turns Gson's whole doubles back into ids, so a numeric id 3 (read as 3.0) still
        // finds key "3".
        for (Object id : (List<?>) order) if (items.containsKey(str(id))) copy.put(str(id), items.get(str(id)));
        copy.putAll(items);
        items.clear();
        items.putAll(copy);
    }

    private Map<String, Object> calamity() {
        Map<String, Object> c = net.calamity;
        // With no calamity in the data, a fixed "not specified" answer with empty texts.
        if (c == null) return o("isSpecified", false, "title", "", "subTitle", "", "summary", "", "content", "", "url", null);
        return o("isSpecified", true, "title", c.get("title"), "subTitle", c.get("subTitle"), "summary", c.get("summary"),
                "content", c.get("content"), "url", c.get("url"));
    }

    /**
     * type must equal the disturbance's type ignoring case; query is a case-insensitive substring
     * of title, description and affected line names, trimmed. A null or blank query and a null or
     * empty type filter nothing, and totalDisturbances counts only what passed.
     */
    private Object disturbances(String query, String type) {
        List<Object> out = new ArrayList<>();
        for (Network.Disturbance d : net.disturbances) {
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(d.type)) continue;
            String text = (d.title + " " + d.description + " " + lineNames(d)).toLowerCase(Locale.ROOT);
            if (query != null && !query.isBlank() && !text.contains(query.toLowerCase(Locale.ROOT).trim())) continue;
            out.add(disturbance(d));
        }
        return o("disturbances", out, "totalDisturbances", out.size());
    }

    private String lineNames(Network.Disturbance d) {
        List<String> names = new ArrayList<>();
        for (String id : d.lines) names.add(net.line(id).name);
        return String.join(", ", names);
    }

    /**
     * A linear scan by id; an unknown id is a 404.
     */
    private Network.Disturbance find(String id) {
        for (Network.Disturbance d : net.disturbances) if (d.id.equals(id)) return d;
        throw new Fail(404, "No disturbance " + id, "Error");
    }

    private Map<String, Object> disturbance(Network.Disturbance d) {
        List<Object> subjects = new ArrayList<>();
        subjects.add(o("header", "Lines", "body", lineNames(d)));
        // The Delay subject appears only for a positive delay: 7 gives "About 7 minutes".
        if (d.delay > 0) subjects.add(o("header", "Delay", "body", "About " + d.delay + " minutes"));
        return o("type", "Disturbance", "id", d.id, "disturbanceType", d.type, "title", d.title, "description", d.description,
                "subjects", subjects);
    }

    // ---- places

    Place place(String id) {
        // net.resolve also gets coordinate strings here, as nearbyLocations passes latLong through
        // this method; whatever it can't resolve is a 404 with visual "FromToError".
        Place p = net.resolve(id);
        if (p == null) throw new Fail(404, "Unknown location: " + id, "FromToError");
        return p;
    }

    static String icon(Place p) {
        // Any type other than these four, or a null type, gets the generic "Location" icon.
        switch (p.type) {
            case "Station": return "Station";
            case "Stop": return "Stop";
            case "Poi": return "Poi";
            case "Current": return "Current";
            default: return "Location";
        }
    }

    Map<String, Object> normalLocation(Place p, User u) {
        // isSaved is true if the place is saved as a location or as a stop; a null user (no saved
        // data) gives false. A point of interest gets a null locationType.
        return o("type", "Normal", "id", p.id, "category", p.type, "place", p.place, "icon", icon(p),
                "isSaved", u != null && (u.locations.containsKey(p.id) || u.stops.containsKey(p.id)),
                "label", p.name, "displayLabel", p.fullName(), "latLong", p.latLong(),
                "locationType", p.type.equals("Poi") ? null : p.type);
    }

    private Object searchSection(User u, String query, List<String> types, int max) {
        // A missing or blank query searches nothing and returns an empty list without a label.
        if (query == null || query.isBlank()) return o("label", null, "locations", List.of());
        List<Object> out = new ArrayList<>();
        // An empty type list is passed as null, meaning no type filter; the label counts the hits,
        // e.g. "3 found for \"centr\"".
        for (Place p : net.search(query, types.isEmpty() ? null : new HashSet<>(types), max)) out.add(normalLocation(p, u));
        return o("label", out.size() + " found for \"" + query.trim() + "\"", "locations", out);
    }

    private Object defaultLocations(User u, String latLong) {
        List<Object> sections = new ArrayList<>();
        // The resolved position when the app sent coordinates; otherwise the current-location row
        // carries no coordinates and no Nearby section follows.
        Place here = latLong == null ? null : net.resolve(latLong);
        // The device's position (its coordinates once the app sends them) and the phone's contacts.
        sections.add(o("label", null, "locations", List.of(
                o("type", "Current", "icon", "Current", "label", "Current location", "displayLabel", here == null ? "Current location" : here.name,
                        "latLong", here == null ? null : here.latLong()),
                o("type", "Contacts", "icon", "Contacts", "label", "Contacts"))));
        if (here != null) {
            List<Object> near = new ArrayList<>();
            // The four stops or stations closest to the device's position.
            for (Place p : net.nearest(here.lat, here.lon, Set.of("Stop", "Station"), 4)) near.add(normalLocation(p, u));
            sections.add(o("label", "Nearby", "locations", near));
        }
        List<Object> saved = new ArrayList<>();
        for (String id : u.locations.keySet()) saved.add(normalLocation(place(id), u));
        for (String id : u.stops.keySet()) saved.add(normalLocation(place(id), u));
        // Saved locations first, then saved stops; like the sections below, left out when empty.
        if (!saved.isEmpty()) sections.add(o("label", "Saved", "locations", saved));
        List<Object> recent = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        // Destinations of recent searches in stored order (oldest first), each place once; a
        // destination without an id, such as a coordinate, is skipped.
        for (Map<String, Object> opts : u.recent.values()) {
            Place to = net.resolve(str(((Map<?, ?>) opts.get("to")).get("id")));
            if (to != null && to.id != null && listed.add(to.id)) recent.add(normalLocation(to, u));
        }
        if (!recent.isEmpty()) sections.add(o("label", "Recent", "locations", recent));
        return o("sections", sections);
    }

    private Map<String, Object> nearbyLocation(Place p, Place from) {
        // Distance is rounded to whole tens of metres: 1234.5 m gives Math.round(123.45) = 123, so
        // "1230 m".
        return o("id", p.id, "type", p.type, "label", p.name, "displayLabel", p.fullName(),
                "distance", Math.round(Network.metres(p, from) / 10) * 10 + " m", "icon", icon(p), "place", p.place, "locationType", p.type);
    }

    private Object nearbyLocations(String latLong, List<String> types, int max) {
        // The coordinates are required: place() answers 404 when they don't resolve.
        Place here = place(latLong);
        List<Object> out = new ArrayList<>();
        for (Place p : net.nearest(here.lat, here.lon, types.isEmpty() ? Set.of("Stop", "Station") : new HashSet<>(types), max))
            out.add(nearbyLocation(p, here));
        // A resolved point without an id (a plain coordinate) is labelled by its name alone,
        // anything else "Near" its name.
        return o("label", here.id == null ? here.name : "Near " + here.name, "locations", out);
    }

    private Object modalityAvailability(Map<String, Object> body) {
        Map<String, Object> first = new LinkedHashMap<>(), last = new LinkedHashMap<>();
        // A location comes as its id or as coordinates (the app's LatLng: a one-point encoded polyline).
        count(first, net.resolve(or(str(body.get("fromLocationId")), Polyline.firstPoint(str(body.get("fromCoordinates"))))));
        count(last, net.resolve(or(str(body.get("toLocationId")), Polyline.firstPoint(str(body.get("toCoordinates"))))));
        return o("firstMileAvailability", first, "lastMileAvailability", last);
    }

    private void count(Map<String, Object> out, Place p) {
        // Sums the asset counts per modality over all rental places within 1500 m: two places of
        // one modality with 3 and 4 assets give 7. Nothing near, or no place, leaves the map
        // empty.
        if (p == null) return;
        for (Map<String, Object> rent : net.rentals)
            if (Network.metres(p.lat, p.lon, num(rent.get("lat")), num(rent.get("lon"))) <= 1500)
                out.merge(str(rent.get("modality")), (int) num(rent.get("assets")), (a, b) -> (Integer) a + (Integer) b);
    }

    /** The data file's rental place of the modality near p (1500 m) that a mile takes: the one picked, else the nearest. */
    private Map<String, Object> offer(String modality, String picked, Place p) {
        // min with false ordering before true puts the picked place first whatever its distance,
        // and the nearest of the others otherwise; null when no place of the modality lies within
        // 1500 m, in which case journeyJson keeps the walk.
        ToDoubleFunction<Map<String, Object>> metres = f -> Network.metres(p.lat, p.lon, num(f.get("lat")), num(f.get("lon")));
        return net.rentals.stream().filter(f -> modality.equals(f.get("modality")) && metres.applyAsDouble(f) <= 1500)
                .min(Comparator.comparing((Map<String, Object> f) -> !f.get("id").equals(picked)).thenComparingDouble(metres)).orElse(null);
    }

    /**
     * A mile on the offer's vehicles in the walk's time: a public taxi is an on-demand vehicle leg of its provider, booked as
     * its message says; a shared vehicle is picked up at the offer's place (a first mile names it) and left as the place's
     * kind says.
     */
    private static Map<String, Object> mileLeg(String id, Leg l, Map<String, Object> offer, boolean firstMile) {
        // Both ends take the walk's own times, so the mile fits the planned journey; the ride's
        // end is the walk's destination.
        String modality = str(offer.get("modality")), provider = str(offer.get("provider"));
        Map<String, Object> from = legStop(l.a, l.dep, l.dep, null), to = legStop(l.b, l.arr, l.arr, null);
        if ("Taxi".equals(offer.get("type")))
            return o("type", "Vehicle", "id", id, "modality", modality, "modalityCode", modality, "from", from, "to", to, "icon", modality,
                    "intermediateStops", List.of(), "operatorName", provider,
                    "description", o("transportModeName", modality, "serviceLine", "Taxi", "serviceCode", null, "serviceDestination", l.b.name),
                    "serviceColor", null, "messages", List.of(o("description", "Book this ride with " + provider + " at least an hour ahead: "
                            + offer.get("phone"), "disturbanceId", null, "messageType", "Info")),
                    "ticketable", o("description", null, "isAvailable", false, "url", null, "disabledErrorCode", "NotSold"),
                    "occupancy", "Unknown", "withSurchargeTransportation", false, "onDemandTransportation", true, "wmoTransportation", false,
                    "operatorCode", offer.get("id"), "legStatus", "Retained");
        // Any modality other than a taxi becomes a leg typed by the modality with "Public"
        // removed; the collection point names the rental place only for a first mile, and the
        // return text depends on whether the place is a station.
        return o("type", modality.replace("Public", ""), "id", id, "from", from, "to", to, "icon", modality,
                "description", provider + " " + l.minutes() + " min (" + Math.round(Network.metres(l.a, l.b) / 10) * 10 + " m)",
                "isPublic", true, "cluster", null, "modalityCode", modality,
                "collectionPoint", o("facilityId", firstMile ? offer.get("id") : null, "modalityType", modality, "time", plannedActual(l.dep, l.dep),
                        "description", "Pick up at " + offer.get("name"), "assetId", null),
                "returnPoint", o("facilityId", null, "modalityType", modality, "time", plannedActual(l.arr, l.arr), "description",
                        "RentalStation".equals(offer.get("type")) ? "Return it to " + offer.get("name") : "Leave it near " + l.b.name, "assetId", null));
    }

    private Object locationDetails(Place p, Req r) {
        // Departures from the requested dateTime, else from now; only a stop gets any.
        Instant now = r.q("dateTime") != null ? time(r.q("dateTime")) : Instant.now();
        Map<String, List<Object>> byModality = new LinkedHashMap<>();
        if (p.isStop())
            for (Object[] d : net.departures(p.id, now, 12)) {
                Trip t = (Trip) d[0];
                List<Object> list = byModality.computeIfAbsent(t.line.modality, k -> new ArrayList<>());
                list.add(departure(t, (Integer) d[1]));
                // A mode's ad slot (ApiAdvertisementDepartureItem) follows its second departure; the ad stand-ins never fill it.
                if (list.size() == 2) list.add(o("departureType", "Advertisement", "advertisementParameters", ad("/departures/" + t.line.modality)));
            }
        List<Object> segments = new ArrayList<>();
        // Groups keep the order in which their modality first appeared, and each group with two or
        // more departures holds its ad as its third item.
        byModality.forEach((m, list) -> segments.add(o("modality", m, "departures", list)));
        List<Object> nearby = new ArrayList<>();
        // The five nearest stops or stations minus the place itself (by identity), so four or five
        // are listed.
        for (Place n : net.nearest(p.lat, p.lon, Set.of("Stop", "Station"), 5)) if (n != p) nearby.add(nearbyLocation(n, p));
        return o("title", p.fullName(), "departures", o("segments", segments), "nearby", o("locations", nearby));
    }

    private Map<String, Object> departure(Trip t, int i) {
        // The line's single delay and first disturbance apply to every departure of that line; the
        // label reads "+N min" when delayed and "Notice" otherwise.
        int delay = net.delay(t.line);
        String platform = t.platform(i);
        List<Network.Disturbance> ds = net.disturbancesOf(t.line);
        return o("departureType", "Departure", "title", t.line.number + " " + t.destination().name,
                "detail", t.line.name + " · " + t.line.operator, "isCancelled", false,
                "time", plannedActual(t.at(i), t.actualAt(i)), "clusterCode", t.place(i).id,
                "platform", platform == null ? null : o("planned", platform, "actual", platform),
                "message", ds.isEmpty() ? null : o("label", delay > 0 ? "+" + delay + " min" : "Notice", "type", "Warning", "remark", ds.get(0).title),
                "dataOwnerCode", t.line.operatorCode, "linePlanningNumber", t.line.id,
                "operatingDay", t.operatingDay(), "journeyNumber", t.journeyNumber());
    }

    // ---- journeys

    private Object plans(User u, Req r) {
        // Start and destination must resolve (404 otherwise); the same coordinates at both ends
        // are refused with 400 before any planning.
        Place from = place(r.q("from")), to = place(r.q("to"));
        String viaId = r.q("via");
        Place via = viaId == null || viaId.isEmpty() ? null : place(viaId);
        if (from.latLong().equals(to.latLong())) throw new Fail(400, "The start and the destination are the same place.", "FromToError");
        Instant at = r.q("dateTime") == null || r.q("dateTime").isEmpty() ? Instant.now() : time(r.q("dateTime"));
        boolean arriveBy = "Arrival".equalsIgnoreCase(r.q("travelType"));
        // With neither count given, 5 later journeys; "before=5" alone gives 5 earlier and none
        // later, since after then defaults to 0.
        int before = r.qi("before", 0), after = r.qi("after", before == 0 ? 5 : 0);
        Set<String> excluded = new HashSet<>(r.qs("modalitiesToExclude"));
        int extra = r.qi("extraInterchangeTime", 0);
        List<Journey> js = via == null ? net.plan(from, to, at, arriveBy, before, after, excluded, extra)
                : net.planVia(from, via, to, at, arriveBy, before, after, excluded, extra);
        // Nothing found is a 404 with "FromToError", not an empty list.
        if (js.isEmpty()) throw new Fail(404, "No journeys found between " + from.name + " and " + to.name + ".", "FromToError");
        // A shared vehicle or a public taxi asked for as the first or last mile rides where the walk to or from the stops was
        String miles = or(r.q("firstMile"), "Walking") + ":" + or(r.q("firstMilePickupLocation"), "") + ":" + or(r.q("lastMile"), "Walking");
        if (miles.contains("Public")) for (Journey j : js) j.miles = miles;
        Map<String, Object> options = o("from", plannerLocation(from), "to", plannerLocation(to), "via", via == null ? null : plannerLocation(via),
                "modalitiesToExclude", new ArrayList<>(excluded), "planWithAccessibility", "true".equals(r.q("planWithAccessibility")),
                "limitWalking", "true".equals(r.q("limitWalking")), "extraInterchangeTime", extra,
                "firstMile", or(r.q("firstMile"), "Walking"), "lastMile", or(r.q("lastMile"), "Walking"),
                "travelType", arriveBy ? "Arrival" : "Departure", "dateTime", at.toString());
        // Removing before putting moves a repeated search to the end; the loop then drops the
        // oldest until five remain, so a sixth new pair pushes out the first.
        String key = Journey.key(from) + "~" + Journey.key(to);
        u.recent.remove(key);
        u.recent.put(key, options);
        while (u.recent.size() > 5) u.recent.remove(u.recent.keySet().iterator().next());
        return planResponse(js, u, r);
    }

    /**
     * r is null when a single journey is reloaded by id: that answer then has no ad and no earlier
     * or later links.
     */
    private Map<String, Object> planResponse(List<Journey> js, User u, Req r) {
        Map<LocalDate, List<Object>> days = new LinkedHashMap<>();
        for (Journey j : js) {
            Map<String, Object> journey = journeyJson(j, u);
            boolean onDemand = ((List<?>) journey.get("legs")).stream()
                    .anyMatch(l -> Boolean.TRUE.equals(((Map<?, ?>) l).get("onDemandTransportation")));
            // Days come in the order of the journeys' departures, by the local date in the
            // network's zone, so journeys past midnight open a second section.
            List<Object> day = days.computeIfAbsent(j.dep().atZone(net.zone).toLocalDate(), k -> new ArrayList<>());
            day.add(o("type", "Journey", "id", j.id(), "journey", journey, "message", null,
                            "containsSurchargeTransportation", false, "containsOnDemandTransportation", onDemand, "containsWmoTransportation", false));
            // A plan's ad slot (ApiAdvertisementPlanItem, in the planner's first ad unit) follows its second journey; the ad stand-ins never fill it.
            if (r != null && j == js.get(Math.min(1, js.size() - 1)))
                day.add(o("type", "Advertisement", "advertisementParameters", ad("YOUR_AD_UNIT_PATH/JourneyAdvice/OverviewOne")));
        }
        List<Object> sections = new ArrayList<>();
        days.forEach((d, items) -> sections.add(o("date", d.atStartOfDay(net.zone).toInstant().toString(), "items", items)));
        String earlier = null, later = null;
        if (r != null) {
            // Earlier pages start one minute before the first journey and ask 5 before it; later
            // pages start one minute after the last and ask 5 after it.
            earlier = page(r, js.get(0).dep().minusSeconds(60), "before");
            later = page(r, js.get(js.size() - 1).dep().plusSeconds(60), "after");
        }
        return o("sections", sections, "earlier", earlier, "later", later);
    }

    /** The same plan request, for the journeys before or after a time. */
    private static String page(Req r, Instant t, String which) {
        // Copies the rest of the query, re-encoded, and sets the time, direction and page size
        // itself, so a later link stays a departure search even for an arrival search.
        StringBuilder sb = new StringBuilder(r.base).append(r.path).append('?');
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (List.of("dateTime", "before", "after", "travelType").contains(e.getKey())) continue;
            for (String v : e.getValue()) sb.append(enc(e.getKey())).append('=').append(enc(v)).append('&');
        }
        return sb.append("dateTime=").append(enc(t.toString())).append("&travelType=Departure&").append(which).append("=5").toString();
    }

    /** An ad slot's parameters (ApiAdvertisementParameters): its ad unit and a banner's size. */
    static Map<String, Object> ad(String unitId) { return o("unitId", unitId, "sizes", List.of(o("width", 320, "height", 100))); }

    /**
     * A place without id (a coordinate) is labelled "Current location".
     */
    static Map<String, Object> plannerLocation(Place p) { return o("id", p.id, "label", p.id == null ? "Current location" : p.fullName(), "latLong", p.latLong()); }

    /** A journey again from its id: the two ends (and the stopover) planned from its departure minute, with its miles. */
    Journey journey(String id) {
        // An id splits on '~' into start, destination, departure as epoch minutes, an optional
        // stopover and an optional trailing "m:" part with the miles; the miles use ':' and so
        // never split the id.
        String[] k = id == null ? new String[0] : id.split("~");
        if (k.length < 3) throw new Fail(404, "No journey " + id, "Error");
        Place from = place(k[0]), to = place(k[1]);
        // Epoch minutes back to an instant: 28000000 gives second 1680000000.
        Instant dep = Instant.ofEpochSecond(Long.parseLong(k[2]) * 60);
        String miles = k[k.length - 1].startsWith("m:") ? k[k.length - 1].substring(2) : null;
        // Replanned with 3 later journeys, no exclusions and no extra transfer time, and the miles
        // are set before id() is compared; a journey that this default search does not find again
        // is a 404.
        List<Journey> js = k.length > (miles == null ? 3 : 4) ? net.planVia(from, place(k[3]), to, dep, false, 0, 3, Set.of(), 0)
                : net.plan(from, to, dep, false, 0, 3, Set.of(), 0);
        for (Journey j : js) {
            j.miles = miles;
            if (j.id().equals(id)) return j;
        }
        throw new Fail(404, "No journey " + id, "Error");
    }

    /**
     * Turns a journey into the app's JSON: each leg gets id journeyId-index, fares and disturbance
     * messages are gathered on the way, and the summary follows the legs.
     */
    Map<String, Object> journeyJson(Journey j, User u) {
        List<Object> legs = new ArrayList<>(), icons = new ArrayList<>();
        Map<String, Object> message = null;
        int price = 0;
        for (int i = 0; i < j.legs.size(); i++) {
            Leg l = j.legs.get(i);
            String id = j.id() + "-" + i;
            // the walk from the start to the first stop, or from the last stop on, where the plan's mile offers a vehicle
            boolean firstMile = i == 0 && l.b.isStop(), lastMile = i == j.legs.size() - 1 && l.a.isStop();
            Map<String, Object> offer = l.trip == null && (firstMile || lastMile)
                    ? offer(j.mile(firstMile ? 0 : 2), firstMile ? j.mile(1) : "", l.a) : null;
            if (offer != null) {
                legs.add(mileLeg(id, l, offer, firstMile));
                icons.add(offer.get("modality"));
                continue;
            }
            if (l.trip == null) {
                legs.add(o("type", "Walking", "id", id, "from", legStop(l.a, l.dep, l.dep, null), "to", legStop(l.b, l.arr, l.arr, null),
                        "icon", "Walking", "description", "Walk " + l.minutes() + " min (" + Math.round(Network.metres(l.a, l.b) / 10) * 10 + " m)",
                        "modalityCode", "Walking", "missedTransfer", false));
                icons.add("Walking");
                continue;
            }
            // A Transition goes in only between two vehicle legs, with the wait in whole minutes;
            // a walk between vehicles is shown as that walk alone.
            if (i > 0 && j.legs.get(i - 1).trip != null)
                legs.add(o("type", "Transition", "id", id + "t", "icon", "Transfer", "missedTransfer", false,
                        "description", "Change at " + l.a.name + ", " + Duration.between(j.legs.get(i - 1).arr, l.dep).toMinutes() + " min"));
            Trip t = l.trip;
            List<Object> between = new ArrayList<>(), messages = new ArrayList<>();
            // Only the stops strictly between boarding and alighting.
            for (int s = l.from + 1; s < l.to; s++) between.add(legStop(t.place(s), t.at(s), t.actualAt(s), t.platform(s)));
            for (Network.Disturbance d : net.disturbancesOf(t.line)) {
                Map<String, Object> m = o("description", d.title, "disturbanceId", d.id, "messageType", "Warning");
                messages.add(m);
                // Overwritten on each disturbance, so the journey's message is the last one met.
                message = m;
            }
            // 100 cents plus 0.02 per straight-line metre, rounded: a 10 km leg costs 300.
            int cents = 100 + (int) Math.round(Network.metres(l.a, l.b) * 0.02);
            price += cents;
            legs.add(o("type", "Vehicle", "id", id, "modality", t.line.modality, "modalityCode", t.line.modality,
                    "from", legStop(l.a, t.at(l.from), t.actualAt(l.from), t.platform(l.from)),
                    "to", legStop(l.b, t.at(l.to), t.actualAt(l.to), t.platform(l.to)), "icon", t.line.modality,
                    "intermediateStops", between, "operatorName", t.line.operator,
                    "description", o("transportModeName", t.line.modality, "serviceLine", t.line.number, "serviceCode", t.journeyNumber(),
                            "serviceDestination", t.destination().name),
                    "serviceColor", o("backgroundColor", t.line.color, "foregroundColor", t.line.textColor),
                    "messages", messages, "ticketable", o("description", null, "isAvailable", true, "url", null, "disabledErrorCode", ""),
                    "occupancy", "Low", "withSurchargeTransportation", false, "onDemandTransportation", false, "wmoTransportation", false,
                    "operatorCode", t.line.operatorCode, "legStatus", "Retained"));
            icons.add(t.line.modality);
        }
        Leg first = j.legs.get(0), last = j.legs.get(j.legs.size() - 1);
        // A vehicle leg's real times at the ends, a walk's planned ones, since walks carry no
        // delay.
        Instant actualDep = first.trip == null ? first.dep : first.trip.actualAt(first.from);
        Instant actualArr = last.trip == null ? last.arr : last.trip.actualAt(last.to);
        List<double[]> points = new ArrayList<>();
        // Only both ends of each leg go into the bounds, not the stops between.
        for (Leg l : j.legs) { points.add(new double[] {l.a.lat, l.a.lon}); points.add(new double[] {l.b.lat, l.b.lon}); }
        double km = Network.metres(j.origin, j.destination) / 1000;
        boolean saved = u != null && u.journeys.containsKey(j.id());
        // The price is null when no leg is a vehicle; "%1$s" is left in shareText for the app to
        // fill.
        return o("id", j.id(), "status", "Normal", "departure", plannedActual(j.dep(), actualDep), "arrival", plannedActual(j.arr(), actualArr),
                "duration", Duration.between(j.dep(), j.arr()).toMinutes(), "numberOfChanges", j.changes(),
                "price", price == 0 ? null : o("basePrice", price, "priceInformationId", j.id()),
                "legIcons", icons, "message", message, "legs", legs,
                "departureFullName", j.origin.fullName(), "arrivalFullName", j.destination.fullName(),
                "bounds", Polyline.bounds(points),
                "shareText", "From " + j.origin.fullName() + " to " + j.destination.fullName() + " (%1$s), leaving "
                        + j.dep().atZone(net.zone).toLocalTime() + ", arriving " + j.arr().atZone(net.zone).toLocalTime(),
                "isSaved", saved, "ticketsAvailable", j.legs.stream().anyMatch(l -> l.trip != null), "occupancy", "Low",
                "co2Emission", o("emissionValue", Math.round(km * 35 * 10) / 10.0, "emissionLevel", "Low"),
                "banner", null, "playlistUrl", null);
    }

    private static Map<String, Object> legStop(Place p, Instant planned, Instant actual, String platform) {
        // A coordinate place has no id, so its coordinates stand as locationId; only stops get a
        // cluster and stop id.
        return o("locationId", p.id == null ? p.latLong() : p.id, "time", plannedActual(planned, actual), "fullName", p.fullName(),
                "platform", platform == null ? null : o("planned", platform, "actual", platform),
                "latLong", p.latLong(), "clusterId", p.isStop() ? p.id : null, "stopId", p.isStop() ? p.id : null);
    }

    static Map<String, Object> plannedActual(Instant planned, Instant actual) { return o("planned", planned.toString(), "actual", actual.toString()); }

    /**
     * Previews a saved route from now: modes become the excluded modalities, pathway the extra
     * transfer time and routePreviewAmount the count; an unknown route id is a 404.
     */
    private Object plansPreview(User u, String routeId) {
        Map<String, Object> rt = u.routes.get(routeId);
        if (rt == null) throw new Fail(404, "No route " + routeId, "Error");
        List<Object> out = new ArrayList<>();
        Place from = place(str(rt.get("departureId"))), to = place(str(rt.get("destinationId")));
        Set<String> excluded = new HashSet<>();
        if (rt.get("modes") instanceof List) for (Object m : (List<?>) rt.get("modes")) excluded.add(str(m));
        for (Journey j : net.plan(from, to, Instant.now(), false, 0, previewAmount(rt), excluded, (int) num(rt.get("pathway")))) {
            Map<String, Object> full = journeyJson(j, u);
            String platform = null;
            // The boarding platform of the first vehicle leg, if it has one.
            for (Leg l : j.legs) if (l.trip != null && platform == null) platform = l.trip.platform(l.from);
            out.add(o("id", j.id(), "status", "Normal", "platform", platform == null ? null : o("planned", platform, "actual", platform),
                    "departure", full.get("departure"), "arrival", full.get("arrival"), "duration", full.get("duration"),
                    "numberOfChanges", j.changes(), "message", full.get("message")));
        }
        return out;
    }

    private Object dateRange() {
        // From seven days back to sixty days ahead, both at local midnight in the network's zone.
        LocalDate today = LocalDate.now(net.zone);
        return o("dateRange", o("from", today.minusDays(7).atStartOfDay(net.zone).toInstant().toString(),
                "to", today.plusDays(60).atStartOfDay(net.zone).toInstant().toString()));
    }

    private Object priceInformation(Journey j) {
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (Leg l : j.legs) {
            if (l.trip == null) continue;
            // Same fare rule as journeyJson, so totalPrice equals the journey's basePrice; walks
            // are skipped.
            int cents = 100 + (int) Math.round(Network.metres(l.a, l.b) * 0.02);
            total += cents;
            items.add(o("description", l.trip.line.name + ", " + l.a.name + " – " + l.b.name, "price", cents));
        }
        return o("title", "Fare", "description", "Full fare, paid with a travel card.",
                "priceInformation", List.of(o("directionlabel", j.origin.fullName() + " → " + j.destination.fullName(), "items", items)),
                "callInformation", null, "orderSaldo", null, "checkSaldo", null, "totalPrice", total);
    }

    /** Map lines for the legs of the journey in the request body, from the coordinates of its stops. */
    private Object directions(Map<String, Object> body) {
        // Works on the journey JSON as the app sends it back (journeyJson's shape), not on a
        // replanned journey.
        Map<?, ?> journey = (Map<?, ?>) body.get("journey");
        if (journey == null) throw new Fail(400, "No journey", "Error");
        List<Object> legs = new ArrayList<>(), markers = new ArrayList<>();
        List<double[]> all = new ArrayList<>();
        for (Object o : (List<?>) journey.get("legs")) {
            Map<?, ?> leg = (Map<?, ?>) o;
            if (leg.get("from") == null || leg.get("to") == null) continue;
            List<double[]> pts = new ArrayList<>();
            pts.add(latLong(((Map<?, ?>) leg.get("from")).get("latLong")));
            if (leg.get("intermediateStops") instanceof List)
                for (Object s : (List<?>) leg.get("intermediateStops")) pts.add(latLong(((Map<?, ?>) s).get("latLong")));
            pts.add(latLong(((Map<?, ?>) leg.get("to")).get("latLong")));
            // Points missing or unreadable as "lat,lon" are dropped; a leg with no point left is
            // skipped and gets no marker.
            pts.removeIf(p -> p == null);
            if (pts.isEmpty()) continue;
            all.addAll(pts);
            legs.add(o("id", leg.get("id"), "bounds", Polyline.bounds(pts), "coordinates", Polyline.encode(pts)));
            markers.add(o("icon", str(leg.get("icon")), "coordinate", ((Map<?, ?>) leg.get("from")).get("latLong")));
        }
        // A body whose legs give no coordinates at all is refused with 400.
        if (all.isEmpty()) throw new Fail(400, "The journey has no coordinates", "Error");
        return o("bounds", Polyline.bounds(all), "legs", legs, "markers", markers);
    }

    private static double[] latLong(Object s) {
        if (s == null) return null;
        // "52.1, 4.3" gives {52.1, 4.3}; any other number of parts gives null, while a part that
        // is not a number throws and ends as a 500.
        String[] ll = str(s).split(",");
        return ll.length == 2 ? new double[] {Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())} : null;
    }

    private Trip trip(Req r) {
        // A missing line number looks up line "", and a line that doesn't exist or missing trip
        // keys end as 404 "No such trip".
        Line line = net.line(or(r.q("linePlanningNumber"), ""));
        if (line == null || r.q("journeyNumber") == null || r.q("operatingDay") == null) throw new Fail(404, "No such trip", "Error");
        // operatingDay must be an ISO date; any other form throws and is answered 500.
        return net.trip(line, r.q("journeyNumber"), LocalDate.parse(r.q("operatingDay")));
    }

    private Object timetable(Trip t) {
        Instant now = Instant.now();
        List<Object> stops = new ArrayList<>();
        List<double[]> route = new ArrayList<>();
        for (int i = 0; i < t.line.size(); i++) {
            Place p = t.place(i);
            route.add(new double[] {p.lat, p.lon});
            Map<String, Object> at = plannedActual(t.at(i), t.actualAt(i));
            // The first stop has no arrival and the last no departure; a stop is Departed once its
            // real time passed, else Delayed or OnTime by the line's delay.
            stops.add(o("fullName", p.name, "municipality", p.place, "latLong", p.latLong(), "clusterCode", p.id,
                    "arrival", i == 0 ? null : at, "departure", i == t.line.size() - 1 ? null : at,
                    "status", t.actualAt(i).isBefore(now) ? "Departed" : net.delay(t.line) > 0 ? "Delayed" : "OnTime", "occupancy", "Low"));
        }
        Instant end = t.actualAt(t.line.size() - 1);
        // The trip is Ended after its real last time and Planned before its real first time; in
        // between the line's delay decides.
        String status = end.isBefore(now) ? "Ended" : t.actualAt(0).isAfter(now) ? "Planned" : net.delay(t.line) > 0 ? "Delayed" : "OnTime";
        String dest = t.destination().name;
        // operatorCode is the line's 1-based position in the network's line list.
        return o("dataOwnerCode", t.line.operatorCode, "linePlanningNumber", t.line.id, "linePublicName", t.line.number,
                "operatorName", t.line.operator, "operatorCode", net.lines.indexOf(t.line) + 1,
                "serviceColor", o("backgroundColor", t.line.color, "foregroundColor", t.line.textColor),
                "journey", o("journeyNumber", t.journeyNumber(), "status", status,
                        "modality", o("modality", t.line.modality, "transportModeName", t.line.name),
                        "destination", o("planned", dest, "actual", dest), "intermediateStops", stops, "route", Polyline.encode(route)));
    }

    /** Where the vehicle is now: between the stops it last left and next reaches, by the clock. */
    private Object live(Trip t) {
        Instant now = Instant.now();
        int n = t.line.size();
        // Outside the trip's real first-to-last times nothing is live: "Unknown" before it starts,
        // "Arrived" after it ends.
        if (now.isBefore(t.actualAt(0)) || now.isAfter(t.actualAt(n - 1)))
            return o("isLive", false, "clusterCode", null, "status", now.isBefore(t.actualAt(0)) ? "Unknown" : "Arrived");
        int i = 0;
        while (i < n - 2 && !t.actualAt(i + 1).isAfter(now)) i++;
        Place a = t.place(i), b = t.place(i + 1);
        // Linear between two stops: left at 10:00, due at 10:10, now 10:04 gives f = 0.4, four
        // tenths of the way. Math.max(1, …) keeps two stops at the same time from dividing by
        // zero.
        double f = (double) Duration.between(t.actualAt(i), now).getSeconds()
                / Math.max(1, Duration.between(t.actualAt(i), t.actualAt(i + 1)).getSeconds());
        String here = String.format(Locale.ROOT, "%.6f,%.6f", a.lat + (b.lat - a.lat) * f, a.lon + (b.lon - a.lon) * f);
        return o("isLive", true, "lastKnownPosition", o("dateTime", now.toString(), "coordinates", here),
                "previousPosition", o("dateTime", t.actualAt(i).toString(), "coordinates", a.latLong()),
                "futurePosition", o("dateTime", t.actualAt(i + 1).toString(), "coordinates", b.latLong()),
                "clusterCode", a.id, "status", "Departed");
    }

    private Object shorten(Req r, Map<String, Object> body) {
        // Codes count up in base 36 from the number of links made: the first is "1", the tenth "a"
        // and the thirty-sixth "10".
        String code = Integer.toString(shortened.size() + 1, 36);
        shortened.put(code, str(body.get("long")));
        // validUntil is the body's "date" when given, else 30 days from today in the network's
        // zone.
        return o("url", r.base + "/s/" + code, "validUntil", or(str(body.get("date")), LocalDate.now(net.zone).plusDays(30).toString()));
    }

    // ---- user/*

    private Object user(Req r, String p, User u) {
        if (is(r, p, "DELETE", "user/consented-data")) {
            // Drops the whole User; this request still holds the old one's lock, and the next
            // request of this user starts an empty one.
            users.remove(r.user);
            return NO_CONTENT;
        }
        if (is(r, p, "GET", "user/locations")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : u.locations.values()) {
                // The place's own details, with the label and icon overridden by those the user
                // saved.
                Map<String, Object> n = normalLocation(place(str(l.get("id"))), u);
                n.put("label", l.get("label"));
                n.put("displayLabel", l.get("label"));
                n.put("icon", l.get("icon"));
                out.add(n);
            }
            return o("locations", out);
        }
        if (is(r, p, "PUT", "user/locations/{}")) {
            Map<String, Object> b = json(r);
            Place pl = place(r.p(0));
            // Saved under the resolved place's id; label falls back from "label" to "displayLabel"
            // to the place's name, icon to "Poi". Saving again replaces the entry in place.
            u.locations.put(pl.id, o("id", pl.id, "label", or(str(b.getOrDefault("label", b.get("displayLabel"))), pl.name),
                    "icon", or(str(b.get("icon")), "Poi")));
            return NO_CONTENT;
        }
        if (is(r, p, "DELETE", "user/locations/{}")) return removed(u.locations, r.p(0));
        if (is(r, p, "PUT", "user/stops/{}")) {
            Map<String, Object> b = json(r);
            Place pl = place(r.p(0));
            // Only a place that is a stop may be saved as one; anything else is a 400.
            if (!pl.isStop()) throw new Fail(400, pl.name + " is not a stop", "Error");
            u.stops.put(pl.id, o("id", pl.id, "label", or(str(b.getOrDefault("label", b.get("displayLabel"))), pl.name)));
            return NO_CONTENT;
        }
        if (is(r, p, "DELETE", "user/stops/{}")) return removed(u.stops, r.p(0));
        // A new route takes the next "route-N" id; the counter advances even if saveRoute then
        // refuses the route.
        if (is(r, p, "POST", "user/routes")) return saveRoute(u, "route-" + u.next++, json(r));
        if (is(r, p, "PUT", "user/routes/{}")) {
            // Updating needs an existing route; POST is the only way to add one.
            if (!u.routes.containsKey(r.p(0))) throw new Fail(404, "No route " + r.p(0), "Error");
            return saveRoute(u, r.p(0), json(r));
        }
        if (is(r, p, "DELETE", "user/routes/{}")) return removed(u.routes, r.p(0));
        if (is(r, p, "GET", "user/journeys")) {
            List<Object> future = new ArrayList<>(), past = new ArrayList<>();
            for (Map<String, Object> sj : u.journeys.values())
                (Instant.parse(str(sj.get("departure"))).isAfter(Instant.now()) ? future : past).add(sj);
            return o("futureJourneys", future, "pastJourneys", past);
        }
        if (is(r, p, "POST", "user/journeys")) {
            Map<String, Object> b = json(r);
            Map<?, ?> in = (Map<?, ?>) b.get("plannerParameters"), j = (Map<?, ?>) b.get("journey");
            if (in == null || j == null) throw new Fail(400, "plannerParameters and journey are needed", "Error");
            Place from = place(str(in.get("fromLocationId"))), to = place(str(in.get("toLocationId")));
            String via = str(in.get("viaLocationId"));
            // Saved under the journey's own id, so saving it again replaces it; start, destination
            // and stopover must resolve or nothing is stored.
            u.journeys.put(str(j.get("id")), o("id", j.get("id"), "fromLabel", from.fullName(), "toLabel", to.fullName(),
                    "departure", ((Map<?, ?>) j.get("departure")).get("planned"),
                    "savedJourneyOutputParameters", o("from", plannerLocation(from), "to", plannerLocation(to),
                            "via", via == null ? null : plannerLocation(place(via)), "modalitiesToExclude", in.get("modalitiesToExclude"),
                            "planWithAccessibility", in.get("planWithAccessibility"), "limitWalking", in.get("limitWalking"),
                            "extraInterchangeTime", (int) num(in.get("extraInterchangeTime")), "firstMile", or(str(in.get("firstMile")), "Walking"),
                            "lastMile", or(str(in.get("lastMile")), "Walking"), "travelType", or(str(in.get("travelType")), "Departure"),
                            "dateTime", in.get("dateTime"))));
            return NO_CONTENT;
        }
        if (is(r, p, "DELETE", "user/journeys")) {
            Object ids = json(r).get("ids");
            // Ids not saved are ignored, and the answer is the same empty 200 whatever was
            // removed.
            if (ids instanceof List) for (Object id : (List<?>) ids) u.journeys.remove(str(id));
            return NO_CONTENT;
        }
        throw new Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    private static Object removed(Map<String, Map<String, Object>> items, String id) {
        // A 404 when nothing is saved under that id.
        if (items.remove(id) == null) throw new Fail(404, "Nothing saved under " + id, "Error");
        return NO_CONTENT;
    }

    private Object saveRoute(User u, String id, Map<String, Object> body) {
        // Both places must resolve before anything is stored, and the same place at both ends is
        // refused.
        Place from = place(str(body.get("departureId"))), to = place(str(body.get("destinationId")));
        if (from == to) throw new Fail(400, "The start and the destination are the same place.", "FromToError");
        // A copy of the body with "id" set to the route's id, whatever id the body carried.
        Map<String, Object> rt = new LinkedHashMap<>(body);
        rt.put("id", id);
        u.routes.put(id, rt);
        return NO_CONTENT;
    }

    private Map<String, Object> routeOptions(Map<String, Object> rt) {
        String via = str(rt.get("stopoverId"));
        // Maps the saved route's fields to planner options: stopoverId to via, modes to excluded
        // modalities, pathway to extra transfer time, typeOfStartTime and typeOfEndTime to the
        // miles (default "Walking").
        return o("from", plannerLocation(place(str(rt.get("departureId")))), "to", plannerLocation(place(str(rt.get("destinationId")))),
                "via", via == null ? null : plannerLocation(place(via)), "modalitiesToExclude", or(rt.get("modes"), List.of()),
                "planWithAccessibility", rt.get("processExtendedAccessibility"), "limitWalking", rt.get("walkSpeed"),
                "extraInterchangeTime", (int) num(rt.get("pathway")), "firstMile", or(str(rt.get("typeOfStartTime")), "Walking"),
                "lastMile", or(str(rt.get("typeOfEndTime")), "Walking"), "travelType", "Departure", "dateTime", null);
    }

    private static int previewAmount(Map<String, Object> rt) {
        // A missing, zero or negative count gives 4.
        int n = (int) num(rt.get("routePreviewAmount"));
        return n > 0 ? n : 4;
    }

    // ---- the older Google walking route (WalkRoute screen)

    private Object walkRoute(Req r) {
        double[] a = latLong(r.q("origin")), b = latLong(r.q("destination"));
        if (a == null || b == null) throw new Fail(400, "origin and destination are needed", "Error");
        // Two straight steps through a corner at the origin's latitude and the destination's
        // longitude: from (52, 4) to (53, 5) the corner is (52, 5).
        double[] corner = {a[0], b[1]};
        List<Object> steps = List.of(o("polyline", o("points", Polyline.encode(List.of(a, corner)))),
                o("polyline", o("points", Polyline.encode(List.of(corner, b)))));
        return o("routes", List.of(o("legs", List.of(o("steps", steps)))), "status", "OK");
    }

    // ---- helpers

    Map<String, Object> json(Req r) {
        // A blank body and a JSON null both give an empty, writable map; anything that is not a
        // JSON object is a 400.
        if (r.body.isBlank()) return new LinkedHashMap<>();
        try {
            // Gson reads every JSON number in a Map as a Double, which is why handlers go through
            // str and num.
            @SuppressWarnings("unchecked") Map<String, Object> m = gson.fromJson(r.body, Map.class);
            return m == null ? new LinkedHashMap<>() : m;
        } catch (RuntimeException e) {
            throw new Fail(400, "The body is no JSON object: " + e.getMessage(), "Error");
        }
    }

    /** A time as the app sends it: an instant, a date-time with offset, or local ("yyyy-MM-ddTHH:mm[:ss]" or the older "yyyy-MM-ddTHHmm"). */
    Instant time(String s) {
        // Formats are tried from the strictest down; the two local forms are read in the network's
        // zone.
        try { return Instant.parse(s); } catch (RuntimeException ignored) { }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (RuntimeException ignored) { }
        try { return ZonedDateTime.parse(s).toInstant(); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(s).atZone(net.zone).toInstant(); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HHmm")).atZone(net.zone).toInstant(); } catch (RuntimeException ignored) { }
        // Nothing matched: the client's value is refused with 400 rather than replaced by now.
        throw new Fail(400, "Unreadable time: " + s, "Error");
    }

    String oldDate(Instant t) { return t.atZone(net.zone).format(OLD_DATE); }

    /**
     * Gives the other handler classes the same network that this server answers from.
     */
    Network net() { return net; }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Alternating key and value, which needs an even count; insertion order makes JSON fields
        // follow the argument order.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Whole Doubles print without ".0": 42.0 gives "42", 1.5 stays "1.5"; null stays null.
     */
    static String str(Object o) { return o == null ? null : o instanceof Double && (Double) o % 1 == 0 ? String.valueOf(((Double) o).longValue()) : o.toString(); }

    /**
     * null gives 0, a number its double value, anything else is parsed and throws if it isn't a
     * number.
     */
    static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(o.toString()); }

    /**
     * Only null is replaced; an empty string is kept as it is.
     */
    static <T> T or(T v, T otherwise) { return v == null ? otherwise : v; }

    private static int parseInt(String s, int otherwise) {
        // Trims first; an unreadable value gives the fallback rather than an error.
        try { return s == null ? otherwise : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return otherwise; }
    }

    /** A path segment: '+' stays itself. */
    static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    /** A query name or value: '+' is a space. */
    static String decodeQuery(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /**
     * Form encoding turns spaces into '+', which decodeQuery reads back as spaces when the client
     * follows a page link.
     */
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
}
