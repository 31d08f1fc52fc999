/*
 * Gives typed access to the planner map's no-results view: a title, an image and a message under a
 * LinearLayout root. The root doubles as noResultsContainer. bind finds the three children in that
 * order and throws on the first one missing.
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
 * Binding for the planner map's no-results view.
 */
public final class PlannerMapNoResultsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as the root; it is public, while the root field is private behind getRoot.
     */
    public final LinearLayout noResultsContainer;
    public final TextView title;
    public final ImageView image;
    public final TextView message;

    private PlannerMapNoResultsBinding(LinearLayout rootView, LinearLayout noResultsContainer, TextView title, ImageView image, TextView message) {
        this.rootView = rootView;
        this.noResultsContainer = noResultsContainer;
        this.title = title;
        this.image = image;
        this.message = message;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlannerMapNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlannerMapNoResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.planner_map_no_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlannerMapNoResultsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Cast rather than looked up, because the container is the root, which a
            // descendant-only search never returns. A root of another class fails here before any
            // lookup.
            LinearLayout noResultsContainer = (LinearLayout) rootView;

            // When called from PlannerMapBinding, this search starts at the included view, so the
            // detail sheet's title, which shares this ID, lies outside it.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new PlannerMapNoResultsBinding((LinearLayout) rootView, noResultsContainer, title, image, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing image, for example, gives a message ending in image, and message is then never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
