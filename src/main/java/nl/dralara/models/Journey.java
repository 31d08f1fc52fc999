/*
 * A planned journey with planned and realtime times, fare info and legs. Both duration strings
 * come from one shared date-difference helper, and the end stops come from the first and last
 * legs.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Journey implements Serializable {
    public String id;
    public Date departure;
    public Date realtimeDeparture;
    public Date arrival;
    public Date realtimeArrival;
    public int numberOfChanges;
    public FareInfo fareInfo;
    public String fasterJourneyId;
    public RealtimeInfo realtimeInfo;
    public List<Leg> legs;

    public String getDuration() {
        return getDuration(departure, arrival);
    }

    /**
     * Each end falls back to its planned time on its own when its realtime value is null.
     */
    public String getRealtimeDuration() {
        return getDuration(realtimeDeparture != null ? realtimeDeparture : departure, realtimeArrival != null ? realtimeArrival : arrival);
    }

    private static String getDuration(Date a, Date b) {
        long diff = b.getTime() - a.getTime();

        Long diffMinutes = diff / 1000 / 60;

        // Formats whole minutes as hours:mm, so 125 minutes gives "2:05". Integer division drops
        // leftover seconds.
        String journeyLength = (diffMinutes / 60) + ":" + (diffMinutes % 60 < 10 ? "0" + (diffMinutes % 60) : diffMinutes % 60);
        return journeyLength;
    }

    public Stop getDepartureStop() {
        return getFirstLeg() == null ? null : getFirstLeg().getFirstStop();
    }

    public Stop getArrivalStop() {
        return getLastLeg() == null ? null : getLastLeg().getLastStop();
    }

    /**
     * An empty leg list gives null, which makes getDepartureStop and getArrivalStop return null
     * too.
     */
    public Leg getFirstLeg() {
        return legs.isEmpty() ? null : legs.get(0);
    }

    public Leg getLastLeg() {
        return legs.isEmpty() ? null : legs.get(legs.size() - 1);
    }
}
