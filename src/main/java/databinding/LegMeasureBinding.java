/*
 * Wraps the leg_measure layout in typed references to three text fields, a badge and an alerts
 * container. inflate builds the tree and hands it to bind, which resolves five children by ID in
 * field order and returns the binding. If any child is missing, bind throws with that child's
 * resource name instead.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that LegFragment (journey/ui/leg), which measures a page with it touches.
 */
public final class LegMeasureBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * These four are TextViews with short IDs; each is bound to the first descendant the lookup
     * finds with that ID.
     */
    public final TextView transportModel;
    public final TextView badge;
    public final TextView depart;
    public final TextView track;
    /**
     * This is a LinearLayout; adding children to it is left to the code that holds the binding.
     */
    public final LinearLayout alertsContainer;

    private LegMeasureBinding(LinearLayout rootView, TextView transportModel, TextView badge, TextView depart, TextView track, LinearLayout alertsContainer) {
        this.rootView = rootView;
        this.transportModel = transportModel;
        this.badge = badge;
        this.depart = depart;
        this.track = track;
        this.alertsContainer = alertsContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegMeasureBinding inflate(@NonNull LayoutInflater inflater) {
        // This creates a detached tree with no parent layout params, ready to be measured or added
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LegMeasureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; when attachToParent is true it must be non-null for
        // the addView below.
        View root = inflater.inflate(R.layout.leg_measure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegMeasureBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // A miss breaks out with id holding the ID that failed, and the lookups after it are
        // skipped.
        missingId: {
            id = R.id.transport_model;
            TextView transportModel = ViewBindings.findChildViewById(rootView, id);
            if (transportModel == null) {
                break missingId;
            }

            id = R.id.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.depart;
            TextView depart = ViewBindings.findChildViewById(rootView, id);
            if (depart == null) {
                break missingId;
            }

            id = R.id.track;
            TextView track = ViewBindings.findChildViewById(rootView, id);
            if (track == null) {
                break missingId;
            }

            id = R.id.alerts_container;
            LinearLayout alertsContainer = ViewBindings.findChildViewById(rootView, id);
            if (alertsContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five lookups pass.
            return new LegMeasureBinding((LinearLayout) rootView, transportModel, badge, depart, track, alertsContainer);
        }
        // Example: without track, three lookups pass, id holds track, alerts_container is never
        // checked, and the message names track's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
