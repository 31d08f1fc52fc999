/*
 * One leg of a travel option, with titles, an optional direction and duration, and planned and
 * delayed times and platforms at both ends. Only icon, title and the two end titles are required.
 * Every other field may be null and is written as JSON null by TizenMessage.getJson. All fields
 * are set once in a single constructor.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TizenDataTravelDetail {
    @NonNull
    public final String icon;

    @NonNull
    public final String title;

    @Nullable
    public final String direction;

    /**
     * Boxed Long: an absent duration stays null and serializes as null, whereas a primitive would
     * read as 0.
     */
    @Nullable
    public final Long duration;

    @NonNull
    public final String departure_title;

    @Nullable
    public final Long departure_timestamp;

    /**
     * Delayed times are separate nullable fields beside the planned ones, so a leg may have a
     * planned time with no delayed time.
     */
    @Nullable
    public final Long departure_delayed_timestamp;

    @NonNull
    public final String arrival_title;

    @Nullable
    public final Long arrival_timestamp;

    @Nullable
    public final Long arrival_delayed_timestamp;

    @Nullable
    public final String departure_platform;

    @Nullable
    public final String arrival_platform;

    /**
     * Platform change fields sit beside the plain platform fields and may be null independently of
     * them.
     */
    @Nullable
    public final String departure_platform_change;

    @Nullable
    public final String arrival_platform_change;

    /**
     * Parameter order differs from field order: duration comes before direction here. Those two
     * differ in type (Long and String), so swapping them fails to compile, but the many adjacent
     * String and Long parameters further down can be swapped without any error.
     */
    public TizenDataTravelDetail(@NonNull String icon,
                                 @NonNull String title,
                                 @Nullable Long duration,
                                 @Nullable String direction,
                                 @NonNull String departure_title,
                                 @Nullable Long departure_timestamp,
                                 @Nullable Long departure_delayed_timestamp,
                                 @NonNull String arrival_title,
                                 @Nullable Long arrival_timestamp,
                                 @Nullable Long arrival_delayed_timestamp,
                                 @Nullable String departure_platform,
                                 @Nullable String arrival_platform,
                                 @Nullable String departure_platform_change,
                                 @Nullable String arrival_platform_change) {
        this.icon = icon;
        this.title = title;
        this.direction = direction;
        this.duration = duration;
        this.departure_title = departure_title;
        this.departure_timestamp = departure_timestamp;
        this.departure_delayed_timestamp = departure_delayed_timestamp;
        this.arrival_title = arrival_title;
        this.arrival_timestamp = arrival_timestamp;
        this.arrival_delayed_timestamp = arrival_delayed_timestamp;
        this.departure_platform = departure_platform;
        this.arrival_platform = arrival_platform;
        this.departure_platform_change = departure_platform_change;
        this.arrival_platform_change = arrival_platform_change;
    }

    @Override
    public String toString() {
        return "TizenDataTravelDetails{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", direction='" + direction + '\'' +
                ", departure_title='" + departure_title + '\'' +
                ", departure_timestamp=" + departure_timestamp +
                ", departure_delayed_timestamp=" + departure_delayed_timestamp +
                ", arrival_title='" + arrival_title + '\'' +
                ", arrival_timestamp=" + arrival_timestamp +
                ", arrival_delayed_timestamp=" + arrival_delayed_timestamp +
                ", arrival_platform=" + arrival_platform +
                ", departure_platform=" + departure_platform +
                ", arrival_platform_change=" + arrival_platform_change +
                ", departure_platform_change=" + departure_platform_change +
                '}';
    }
}
