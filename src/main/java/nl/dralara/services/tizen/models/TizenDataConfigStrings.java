/*
 * Bundle of nine display labels delivered with the config payload. Every field is a required
 * string, set once in the constructor and written to JSON under its own field name.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

public class TizenDataConfigStrings {
    @NonNull
    public final String done;

    @NonNull
    public final String my_locations;

    @NonNull
    public final String my_journeys;

    @NonNull
    public final String open_phone;

    @NonNull
    public final String retry;

    @NonNull
    public final String transfer;

    @NonNull
    public final String travel_duration;

    @NonNull
    public final String try_again;

    @NonNull
    public final String popup_launch_notice;

    /**
     * Arguments are positional and all of type String, in the same order as the field
     * declarations, so swapping two of them still compiles and silently puts a label under the
     * wrong key; check call sites against this order when adding or reordering a label.
     */
    public TizenDataConfigStrings(@NonNull String  done,
                                  @NonNull String  my_locations,
                                  @NonNull String  my_journeys,
                                  @NonNull String  open_phone,
                                  @NonNull String  retry,
                                  @NonNull String  transfer,
                                  @NonNull String  travel_duration,
                                  @NonNull String  try_again,
                                  @NonNull String  popup_launch_notice) {
        this.done = done;
        this.my_locations = my_locations;
        this.my_journeys = my_journeys;
        this.open_phone = open_phone;
        this.retry = retry;
        this.transfer = transfer;
        this.travel_duration = travel_duration;
        this.try_again = try_again;
        this.popup_launch_notice = popup_launch_notice;
    }

    @Override
    public String toString() {
        // Lists every label in declaration order, and the wrapping quotes make leading or trailing
        // spaces visible in logs.
        return "TizenDataConfigStrings{" +
                "done='" + done + '\'' +
                ", my_locations='" + my_locations + '\'' +
                ", my_journeys='" + my_journeys + '\'' +
                ", open_phone='" + open_phone + '\'' +
                ", retry='" + retry + '\'' +
                ", transfer='" + transfer + '\'' +
                ", travel_duration='" + travel_duration + '\'' +
                ", try_again='" + try_again + '\'' +
                ", popup_launch_notice='" + popup_launch_notice + '\'' +
                '}';
    }
}
