/*
 * Wraps one journey row in typed references to its loading indicator, cancelled label, departure
 * and arrival times with their delays, arrow, duration, platform and transfer count. inflate
 * builds the row and calls bind, which resolves all ten children by ID in field order. If they are
 * all present, bind wraps them in a new binding. Otherwise it throws with the resource name of the
 * first ID that was missing. What each view shows is left to the code that holds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that RouteJourneys touches.
 */
public final class JourneyItemBinding implements ViewBinding {
    /**
     * This is the row root, cast to LinearLayout in bind and returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * This is the only ProgressBar; the other children are text views apart from the arrow image.
     */
    public final ProgressBar homeJourneyLoading;
    public final TextView homeJourneyCancelled;
    /**
     * Departure and arrival each have a separate delay view, so a time and its delay can be set
     * independently.
     */
    public final TextView homeJourneyDeparture;
    public final TextView homeJourneyDepartureDelay;
    public final ImageView homeJourneyArrow;
    public final TextView homeJourneyArrival;
    public final TextView homeJourneyArrivalDelay;
    public final TextView homeJourneyDuration;
    public final TextView homeJourneyPlatform;
    public final TextView homeJourneyTransfers;

    /**
     * Eight parameters are TextViews and are matched by position only, so swapping two of them
     * here or in bind's final call still compiles but binds the wrong view to a field.
     */
    private JourneyItemBinding(LinearLayout rootView, ProgressBar homeJourneyLoading, TextView homeJourneyCancelled, TextView homeJourneyDeparture, TextView homeJourneyDepartureDelay, ImageView homeJourneyArrow, TextView homeJourneyArrival, TextView homeJourneyArrivalDelay, TextView homeJourneyDuration, TextView homeJourneyPlatform, TextView homeJourneyTransfers) {
        this.rootView = rootView;
        this.homeJourneyLoading = homeJourneyLoading;
        this.homeJourneyCancelled = homeJourneyCancelled;
        this.homeJourneyDeparture = homeJourneyDeparture;
        this.homeJourneyDepartureDelay = homeJourneyDepartureDelay;
        this.homeJourneyArrow = homeJourneyArrow;
        this.homeJourneyArrival = homeJourneyArrival;
        this.homeJourneyArrivalDelay = homeJourneyArrivalDelay;
        this.homeJourneyDuration = homeJourneyDuration;
        this.homeJourneyPlatform = homeJourneyPlatform;
        this.homeJourneyTransfers = homeJourneyTransfers;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JourneyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This creates a detached row with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JourneyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by hand below and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.journey_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JourneyItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Each of the ten lookups leaves id set before its null check, so a break reports exactly
        // the view that was absent.
        missingId: {
            id = R.id.home_journey_loading;
            ProgressBar homeJourneyLoading = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyLoading == null) {
                break missingId;
            }

            id = R.id.home_journey_cancelled;
            TextView homeJourneyCancelled = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyCancelled == null) {
                break missingId;
            }

            id = R.id.home_journey_departure;
            TextView homeJourneyDeparture = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyDeparture == null) {
                break missingId;
            }

            id = R.id.home_journey_departure_delay;
            TextView homeJourneyDepartureDelay = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyDepartureDelay == null) {
                break missingId;
            }

            id = R.id.home_journey_arrow;
            ImageView homeJourneyArrow = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyArrow == null) {
                break missingId;
            }

            // Arrival is checked only after departure, its delay and the arrow, so a row missing
            // several views reports the earliest in this sequence.
            id = R.id.home_journey_arrival;
            TextView homeJourneyArrival = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyArrival == null) {
                break missingId;
            }

            id = R.id.home_journey_arrival_delay;
            TextView homeJourneyArrivalDelay = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyArrivalDelay == null) {
                break missingId;
            }

            id = R.id.home_journey_duration;
            TextView homeJourneyDuration = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyDuration == null) {
                break missingId;
            }

            id = R.id.home_journey_platform;
            TextView homeJourneyPlatform = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyPlatform == null) {
                break missingId;
            }

            id = R.id.home_journey_transfers;
            TextView homeJourneyTransfers = ViewBindings.findChildViewById(rootView, id);
            if (homeJourneyTransfers == null) {
                break missingId;
            }

            // The argument order must match the constructor exactly; see the note on the
            // constructor.
            return new JourneyItemBinding((LinearLayout) rootView, homeJourneyLoading, homeJourneyCancelled, homeJourneyDeparture, homeJourneyDepartureDelay, homeJourneyArrow, homeJourneyArrival, homeJourneyArrivalDelay, homeJourneyDuration, homeJourneyPlatform, homeJourneyTransfers);
        }
        // Example: if home_journey_platform is missing, eight lookups pass, id holds that ID, the
        // transfers view is never checked, and the message carries the platform ID's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
