/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the trip a
 * journey leg rides (timetable/trip), found from the leg's operator, service code, boarding stop and
 * planned departure over the lines of the data file; its keys open the trip's timetable.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;

import java.time.Instant;
import java.time.ZonedDateTime;

final class TripLookup {

    private TripLookup() { }

    /** The endpoints of this file. */
    static Object route(ApiServer s, ApiServer.Req r, String p) {
        if (!is(r, p, "GET", "timetable/trip")) throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
        Network net = s.net();
        int n;
        Instant departure;
        try {
            n = Integer.parseInt(r.q("serviceCode"));
            departure = Instant.parse(r.q("departureTime"));
        } catch (RuntimeException e) {
            throw new ApiServer.Fail(400, "serviceCode and departureTime are required", "Error");
        }
        int dir = n / 10000;
        for (Network.Line line : net.lines) {
            if (!line.operatorCode.equals(r.q("operatorCode")) || dir > 1) continue;
            int i = line.indexOf(dir, String.valueOf(r.q("stopId")));
            if (i < 0) continue;
            ZonedDateTime start = departure.minusSeconds(60L * line.offset(dir, i)).atZone(net.zone);
            if (start.getHour() * 60 + start.getMinute() != n % 10000) continue;
            Network.Trip t = net.trip(line, r.q("serviceCode"), start.toLocalDate());
            String destination = r.q("serviceDestination");
            if (destination != null && !destination.isEmpty() && !destination.equals(t.destination().name)) continue;
            return o("dataOwnerCode", line.operatorCode, "linePlanningNumber", line.id,
                    "journeyNumber", t.journeyNumber(), "operatingDay", t.operatingDay());
        }
        throw new ApiServer.Fail(404, "No trip of " + r.q("operatorCode") + " " + r.q("serviceCode") + " at " + r.q("stopId"), "Error");
    }
}
