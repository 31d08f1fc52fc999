/*
 * Holds the icon, title and message of the empty-state layout under its LinearLayout root. The
 * one-argument inflate delegates with no parent and no attaching. The three-argument form
 * inflates, adds the root to the parent if asked, and then calls bind. bind resolves the three
 * children by ID in a fixed order and fails on the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that ContentState (view) touches.
 */
public final class ViewEmptyStateBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView emptyStateIcon;
    public final TextView emptyStateTitle;
    public final TextView emptyStateMessage;

    private ViewEmptyStateBinding(LinearLayout rootView, ImageView emptyStateIcon, TextView emptyStateTitle, TextView emptyStateMessage) {
        this.rootView = rootView;
        this.emptyStateIcon = emptyStateIcon;
        this.emptyStateTitle = emptyStateTitle;
        this.emptyStateMessage = emptyStateMessage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent, so whoever
        // adds it to a container later has to supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere. That view must hold all three IDs below it, because
     * findChildViewById searches its descendants and does not match the view itself.
     */
    @NonNull
    public static ViewEmptyStateBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.empty_state_icon;
            ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateIcon == null) {
                break missingId;
            }

            id = R.id.empty_state_title;
            TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateTitle == null) {
                break missingId;
            }

            id = R.id.empty_state_message;
            TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateMessage == null) {
                break missingId;
            }

            return new ViewEmptyStateBinding((LinearLayout) rootView, emptyStateIcon, emptyStateTitle, emptyStateMessage);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so the error
        // reports an absent message view by its resource name, not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
