/*
 * One travel option: its list of legs plus summary times, a transfer count and a duration. Unlike
 * the nullable Long fields of each leg, these summary values are primitives, so they can never be
 * null and always appear as numbers in the JSON.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

import java.util.List;

public class TizenDataTravelOption {
    @NonNull
    public final List<TizenDataTravelDetail> details;

    public final long departure_timestamp;

    /**
     * The delayed time is stored alongside the planned one, and a caller with no delay information
     * must still pass some value, since a long cannot be null.
     */
    public final long departure_delayed_timestamp;

    public final long arrival_timestamp;

    public final long arrival_delayed_timestamp;

    public final int transfers;

    public final long duration;

    /**
     * The longs come in the order departure, departure delayed, arrival, arrival delayed, then
     * duration after transfers; any swap among them still compiles.
     */
    public TizenDataTravelOption(@NonNull List<TizenDataTravelDetail> details,
                                 long departure_timestamp,
                                 long departure_delayed_timestamp,
                                 long arrival_timestamp,
                                 long arrival_delayed_timestamp,
                                 int transfers,
                                 long duration) {
        this.details = details;
        this.departure_timestamp = departure_timestamp;
        this.departure_delayed_timestamp = departure_delayed_timestamp;
        this.arrival_timestamp = arrival_timestamp;
        this.arrival_delayed_timestamp = arrival_delayed_timestamp;
        this.transfers = transfers;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "TizenDataTravelOption{" +
                "details='" + details + '\'' +
                ", departure_timestamp='" + departure_timestamp + '\'' +
                ", departure_delayed_timestamp='" + departure_delayed_timestamp + '\'' +
                ", arrival_timestamp='" + arrival_timestamp + '\'' +
                ", arrival_delayed_timestamp='" + arrival_delayed_timestamp + '\'' +
                ", transfers='" + transfers + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
