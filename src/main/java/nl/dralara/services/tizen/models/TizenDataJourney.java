/*
 * One journey entry inside a TizenDataJourneys list: an id, a timestamp and the departure and
 * arrival titles, all required and immutable.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

public class TizenDataJourney {
    @NonNull
    public final String id;

    /**
     * Boxed Long that Gson writes as a plain JSON number, while toString wraps it in quotes.
     */
    @NonNull
    public final Long timestamp;

    @NonNull
    public final String departure_title;

    @NonNull
    public final String arrival_title;

    public TizenDataJourney(@NonNull String id, @NonNull Long timestamp, @NonNull String departure_title, @NonNull String arrival_title) {
        this.id = id;
        this.timestamp = timestamp;
        this.departure_title = departure_title;
        this.arrival_title = arrival_title;
    }

    @Override
    public String toString() {
        return "TizenDataJourney{" +
                "id='" + id + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", departure_title='" + departure_title + '\'' +
                ", arrival_title='" + arrival_title + '\'' +
                '}';
    }
}
