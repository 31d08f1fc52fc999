/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the made-up
 * network read from api-server-network.json (places, stops, lines, disturbances), its timetable
 * (every line runs both ways at a fixed headway between its first and last start) and a small
 * journey planner over it (walk to a stop, at most one change, walk from the last stop).
 */
package stubs.api;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Network {

    static final class Place {
        String id, type, name, place;
        double lat, lon;
        boolean platforms;

        boolean isStop() { return "Stop".equals(type) || "Station".equals(type); }
        String latLong() { return String.format(Locale.ROOT, "%.6f,%.6f", lat, lon); }
        String fullName() { return name.contains(place) ? name : name + ", " + place; }
    }

    static final class Line {
        String id, number, name, modality, operator, operatorCode, color, textColor, first, last;
        int headway;
        List<List<Object>> stops;

        int size() { return stops.size(); }
        /** Stop i of direction dir (0 = as listed, 1 = reversed). */
        String stop(int dir, int i) { return (String) stops.get(dir == 0 ? i : size() - 1 - i).get(0); }
        /** Minutes from the trip's first stop to stop i of direction dir. */
        int offset(int dir, int i) {
            int listed = ((Number) stops.get(dir == 0 ? i : size() - 1 - i).get(1)).intValue();
            return dir == 0 ? listed : ((Number) stops.get(size() - 1).get(1)).intValue() - listed;
        }
        int indexOf(int dir, String stopId) {
            for (int i = 0; i < size(); i++) if (stop(dir, i).equals(stopId)) return i;
            return -1;
        }
    }

    static final class Disturbance {
        String id, type, title, description;
        List<String> lines;
        int delay;
    }

    /** One run of a line in one direction, starting at its first stop at start. */
    final class Trip {
        final Line line;
        final int dir;
        final ZonedDateTime start;

        Trip(Line line, int dir, ZonedDateTime start) { this.line = line; this.dir = dir; this.start = start; }

        Instant at(int i) { return start.plusMinutes(line.offset(dir, i)).toInstant(); }
        Instant actualAt(int i) { return at(i).plus(Duration.ofMinutes(delay(line))); }
        Place place(int i) { return places.get(line.stop(dir, i)); }
        Place destination() { return place(line.size() - 1); }
        /** Direction and the start's minute of the day, e.g. 10930 for direction 1 at 09:30. */
        String journeyNumber() { return String.valueOf(dir * 10000 + start.getHour() * 60 + start.getMinute()); }
        String operatingDay() { return start.toLocalDate().toString(); }
        String platform(int i) { return place(i).platforms ? String.valueOf(dir + 1 + 2 * lines.indexOf(line) % 4) : null; }
    }

    /** A leg: a ride on trip from stop index from to index to, or (trip null) a walk between two places. */
    static final class Leg {
        final Trip trip;
        final int from, to;
        final Place a, b;
        final Instant dep, arr;

        Leg(Trip trip, int from, int to) {
            this.trip = trip; this.from = from; this.to = to;
            this.a = trip.place(from); this.b = trip.place(to); this.dep = trip.at(from); this.arr = trip.at(to);
        }
        Leg(Place a, Place b, Instant dep, Instant arr) {
            this.trip = null; this.from = -1; this.to = -1; this.a = a; this.b = b; this.dep = dep; this.arr = arr;
        }
        int minutes() { return (int) Duration.between(dep, arr).toMinutes(); }
    }

    static final class Journey {
        final Place origin, destination;
        final List<Leg> legs;
        Place via;
        /** The first and last mile the plan asked for, "firstMile:firstMilePickupLocation:lastMile"; null: walking. */
        String miles;

        Journey(Place origin, Place destination, List<Leg> legs) { this.origin = origin; this.destination = destination; this.legs = legs; }
        Instant dep() { return legs.get(0).dep; }
        Instant arr() { return legs.get(legs.size() - 1).arr; }
        int changes() { return (int) Math.max(0, legs.stream().filter(l -> l.trip != null).count() - 1); }
        /** Enough to plan it again: the two ends, the departure minute, the stopover and the miles. */
        String id() {
            return key(origin) + "~" + key(destination) + "~" + dep().getEpochSecond() / 60 + (via == null ? "" : "~" + key(via))
                    + (miles == null ? "" : "~m:" + miles);
        }
        /** Part i of the miles: 0 the first mile, 1 its pick-up place, 2 the last mile. */
        String mile(int i) { return miles == null ? "" : miles.split(":", -1)[i]; }

        static String key(Place p) { return p.id != null ? p.id : "@" + p.latLong(); }
    }

    final ZoneId zone;
    final int minimumAppVersion, transferMinutes;
    final Map<String, Place> places = new LinkedHashMap<>();
    final List<Line> lines;
    final List<Disturbance> disturbances;
    final Map<String, Object> calamity;
    final List<Map<String, Object>> products, regions, rentals;

    private static final class Data {
        String timeZone;
        int minimumAppVersion, transferMinutes;
        List<Place> places;
        List<Line> lines;
        List<Disturbance> disturbances;
        Map<String, Object> calamity;
        List<Map<String, Object>> products, regions, rentals;
    }

    Network() {
        Data d;
        try (InputStreamReader in = new InputStreamReader(
                Network.class.getResourceAsStream("/api-server-network.json"), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(in, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("api-server-network.json could not be read", e);
        }
        zone = ZoneId.of(d.timeZone);
        // -Dapi-server.minimumAppVersion=N overrides the data's minimum, e.g. to see the kill switch
        minimumAppVersion = Integer.getInteger("api-server.minimumAppVersion", d.minimumAppVersion);
        transferMinutes = d.transferMinutes;
        for (Place p : d.places) places.put(p.id, p);
        lines = d.lines;
        disturbances = d.disturbances;
        calamity = d.calamity;
        products = d.products;
        regions = d.regions;
        rentals = d.rentals;
    }

    // ---- places

    /** A place by id, or a coordinate place for "lat,lng" (also "@lat,lng"); null if neither. */
    Place resolve(String ref) {
        if (ref == null || ref.isEmpty()) return null;
        Place p = places.get(ref);
        if (p != null) return p;
        String[] ll = ref.replaceFirst("^@", "").split(",");
        if (ll.length != 2) return null;
        try {
            Place c = new Place();
            c.type = "Current";
            c.lat = Double.parseDouble(ll[0].trim());
            c.lon = Double.parseDouble(ll[1].trim());
            Place near = nearest(c.lat, c.lon, null, 1).get(0);
            c.name = "Near " + near.name;
            c.place = near.place;
            return c;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Places whose name and town hold every word of the query, best first; types null = all. */
    List<Place> search(String query, Set<String> types, int max) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        List<Place> found = new ArrayList<>();
        for (Place p : places.values()) {
            if (types != null && !types.contains(p.type)) continue;
            String text = (p.name + " " + p.place).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(p);
        }
        String first = words.length > 0 ? words[0] : "";
        found.sort(Comparator.comparing((Place p) -> !p.name.toLowerCase(Locale.ROOT).startsWith(first))
                .thenComparing(p -> rank(p.type)));
        return found.subList(0, Math.min(max, found.size()));
    }

    private static int rank(String type) { return List.of("Station", "Stop", "Address", "Poi").indexOf(type); }

    List<Place> nearest(double lat, double lon, Set<String> types, int max) {
        List<Place> all = new ArrayList<>();
        for (Place p : places.values()) if (types == null || types.contains(p.type)) all.add(p);
        all.sort(Comparator.comparingDouble(p -> metres(lat, lon, p.lat, p.lon)));
        return all.subList(0, Math.min(max, all.size()));
    }

    static double metres(Place a, Place b) { return metres(a.lat, a.lon, b.lat, b.lon); }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Walking minutes at 80 m a minute, at least one. */
    static int walkMinutes(Place a, Place b) { return (int) Math.max(1, Math.ceil(metres(a, b) / 80)); }

    Line line(String id) {
        for (Line l : lines) if (l.id.equals(id)) return l;
        return null;
    }

    /** Minutes late that the line's disturbances add. */
    int delay(Line line) {
        int d = 0;
        for (Disturbance x : disturbances) if (x.lines.contains(line.id)) d += x.delay;
        return d;
    }

    List<Disturbance> disturbancesOf(Line line) {
        List<Disturbance> out = new ArrayList<>();
        for (Disturbance x : disturbances) if (x.lines.contains(line.id)) out.add(x);
        return out;
    }

    // ---- timetable

    /** The first trip that reaches stop index i at or after time. */
    Trip nextTrip(Line line, int dir, int i, Instant time) {
        LocalDate day = time.atZone(zone).toLocalDate().minusDays(1);
        long span = Duration.between(LocalTime.parse(line.first), LocalTime.parse(line.last)).toMinutes();
        for (int d = 0; d < 4; d++) {
            ZonedDateTime first = day.plusDays(d).atTime(LocalTime.parse(line.first)).atZone(zone);
            long late = Duration.between(first.plusMinutes(line.offset(dir, i)).toInstant(), time).getSeconds();
            long k = late <= 0 ? 0 : (late + 60L * line.headway - 1) / (60L * line.headway);
            if (k * line.headway <= span) return new Trip(line, dir, first.plusMinutes(k * line.headway));
        }
        throw new IllegalStateException("no trip of " + line.id);
    }

    /** The trip of a line by its journey number on an operating day. */
    Trip trip(Line line, String journeyNumber, LocalDate day) {
        int n = Integer.parseInt(journeyNumber);
        return new Trip(line, n / 10000, day.atStartOfDay(zone).plusMinutes(n % 10000));
    }

    /** The next departures at a stop from time on, over all lines and directions, soonest first. */
    List<Object[]> departures(String stopId, Instant time, int count) {
        List<Object[]> out = new ArrayList<>();
        for (Line l : lines)
            for (int dir = 0; dir < 2; dir++) {
                int i = l.indexOf(dir, stopId);
                if (i < 0 || i == l.size() - 1) continue;
                Instant t = time;
                for (int k = 0; k < count; k++) {
                    Trip trip = nextTrip(l, dir, i, t);
                    out.add(new Object[] {trip, i});
                    t = trip.at(i).plusSeconds(60);
                }
            }
        out.sort(Comparator.comparing(o -> ((Trip) o[0]).at((Integer) o[1])));
        return out.subList(0, Math.min(count, out.size()));
    }

    // ---- planner

    /** A way through the network: stops to walk to and from and one or two rides. */
    private static final class Route {
        final Place board, alight;
        final int walkIn, walkOut;
        final Line[] lines;
        final int[] dirs, from, to;

        Route(Place board, int walkIn, Place alight, int walkOut, Line[] lines, int[] dirs, int[] from, int[] to) {
            this.board = board; this.walkIn = walkIn; this.alight = alight; this.walkOut = walkOut;
            this.lines = lines; this.dirs = dirs; this.from = from; this.to = to;
        }
    }

    /** Stops that a place is reached from, with the minutes walked: itself if a stop, else the three nearest within 2 km. */
    private Map<Place, Integer> access(Place p) {
        Map<Place, Integer> out = new LinkedHashMap<>();
        if (p.isStop()) out.put(p, 0);
        for (Place s : nearest(p.lat, p.lon, Set.of("Stop", "Station"), 3))
            if (!out.containsKey(s) && metres(p, s) <= 2000 && (out.isEmpty() || !p.isStop())) out.put(s, walkMinutes(p, s));
        return out;
    }

    private List<Route> routes(Place origin, Place destination, Set<String> excluded) {
        List<Route> out = new ArrayList<>();
        Map<Place, Integer> ins = access(origin), outs = access(destination);
        for (Map.Entry<Place, Integer> in : ins.entrySet())
            for (Map.Entry<Place, Integer> off : outs.entrySet()) {
                Place b = in.getKey(), a = off.getKey();
                if (b == a) continue;
                for (Line l1 : lines) {
                    if (excluded.contains(l1.modality)) continue;
                    for (int d1 = 0; d1 < 2; d1++) {
                        int i = l1.indexOf(d1, b.id);
                        if (i < 0) continue;
                        int j = l1.indexOf(d1, a.id);
                        if (j > i) {
                            out.add(new Route(b, in.getValue(), a, off.getValue(), new Line[] {l1}, new int[] {d1},
                                    new int[] {i}, new int[] {j}));
                            continue;
                        }
                        for (int x = i + 1; x < l1.size(); x++)
                            for (Line l2 : lines) {
                                if (l2 == l1 || excluded.contains(l2.modality)) continue;
                                for (int d2 = 0; d2 < 2; d2++) {
                                    int k = l2.indexOf(d2, l1.stop(d1, x)), m = l2.indexOf(d2, a.id);
                                    if (k >= 0 && m > k)
                                        out.add(new Route(b, in.getValue(), a, off.getValue(), new Line[] {l1, l2},
                                                new int[] {d1, d2}, new int[] {i, k}, new int[] {x, m}));
                                }
                            }
                    }
                }
            }
        return out;
    }

    /** The journey along a route that takes the given first trip. */
    private Journey ride(Place origin, Place destination, Route r, Trip first, int transfer) {
        List<Leg> legs = new ArrayList<>();
        Leg ride = new Leg(first, r.from[0], r.to[0]);
        if (r.walkIn > 0) legs.add(new Leg(origin, r.board, ride.dep.minusSeconds(60L * r.walkIn), ride.dep));
        legs.add(ride);
        if (r.lines.length == 2) {
            Trip second = nextTrip(r.lines[1], r.dirs[1], r.from[1], ride.arr.plusSeconds(60L * transfer));
            ride = new Leg(second, r.from[1], r.to[1]);
            legs.add(ride);
        }
        if (r.walkOut > 0) legs.add(new Leg(r.alight, destination, ride.arr, ride.arr.plusSeconds(60L * r.walkOut)));
        return new Journey(origin, destination, legs);
    }

    /**
     * Journeys from origin to destination around time, none beaten by another (leaving later and
     * arriving sooner), in order of departure: with arriveBy false, up to before of them leaving
     * before time and up to after leaving at or after it; with arriveBy true, the last after
     * journeys arriving by time (and before more ahead of them).
     */
    List<Journey> plan(Place origin, Place destination, Instant time, boolean arriveBy, int before, int after,
                       Set<String> excluded, int extraTransfer) {
        List<Journey> all = new ArrayList<>();
        List<Route> routes = routes(origin, destination, excluded);
        // on past midnight into the next day's first runs, so that an evening's later page has journeys
        Instant from = time.minus(Duration.ofHours(3)), to = time.plus(Duration.ofHours(12));
        for (Route r : routes)
            for (Instant t = from.plusSeconds(60L * r.walkIn); ; ) {
                Trip trip = nextTrip(r.lines[0], r.dirs[0], r.from[0], t);
                if (trip.at(r.from[0]).isAfter(to)) break;
                all.add(ride(origin, destination, r, trip, transferMinutes + extraTransfer));
                t = trip.at(r.from[0]).plusSeconds(60);
            }
        double walk = metres(origin, destination);
        if (routes.isEmpty() && walk <= 3000 || walk <= 600) {
            for (int m = -180; m <= 180; m += 15) {
                Instant dep = time.plusSeconds(60L * m);
                all.add(new Journey(origin, destination, List.of(
                        new Leg(origin, destination, dep, dep.plusSeconds(60L * walkMinutes(origin, destination))))));
            }
        }
        List<Journey> best = new ArrayList<>();
        for (int a = 0; a < all.size(); a++) {
            Journey j = all.get(a);
            boolean beaten = false;
            for (int b = 0; b < all.size() && !beaten; b++) {
                Journey k = all.get(b);
                beaten = b != a && !k.dep().isBefore(j.dep()) && !k.arr().isAfter(j.arr())
                        && (k.dep().isAfter(j.dep()) || k.arr().isBefore(j.arr()) || b < a);
            }
            if (!beaten) best.add(j);
        }
        best.sort(Comparator.comparing(Journey::dep));
        int split = 0;
        while (split < best.size() && (arriveBy ? !best.get(split).arr().isAfter(time) : best.get(split).dep().isBefore(time))) split++;
        if (arriveBy) return best.subList(Math.max(0, split - after - before), split);
        return best.subList(Math.max(0, split - before), Math.min(best.size(), split + after));
    }

    /** Journeys from origin via a stopover to destination: each first part with the soonest second part after it. */
    List<Journey> planVia(Place origin, Place via, Place destination, Instant time, boolean arriveBy, int before, int after,
                          Set<String> excluded, int extraTransfer) {
        List<Journey> out = new ArrayList<>();
        for (Journey a : plan(origin, via, time, arriveBy, before, after, excluded, extraTransfer)) {
            Instant next = a.arr().plusSeconds(60L * (transferMinutes + extraTransfer));
            List<Journey> b = plan(via, destination, next, false, 0, 1, excluded, extraTransfer);
            if (b.isEmpty()) continue;
            List<Leg> legs = new ArrayList<>(a.legs);
            legs.addAll(b.get(0).legs);
            Journey j = new Journey(origin, destination, legs);
            j.via = via;
            out.add(j);
        }
        return out;
    }
}
