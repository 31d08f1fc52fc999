/*
 * Wraps a rental_map_no_results layout whose root is a LinearLayout, holding typed references to
 * its content column, image and text. Both inflate overloads end in bind. bind looks each child up
 * by ID in a fixed order and builds the binding only when all three are found; otherwise it throws
 * a NullPointerException naming the first ID it could not find.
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
 * Binding for the rental map's no-results view.
 */
public final class RentalMapNoResultsBinding implements ViewBinding {
    /**
     * Same object as noResultsContainer, because bind passes the root view in for both.
     */
    private final LinearLayout rootView;

    public final LinearLayout noResultsContainer;
    public final LinearLayout noResultsContent;
    public final ImageView noResultsImage;
    public final TextView noResultsText;

    private RentalMapNoResultsBinding(LinearLayout rootView, LinearLayout noResultsContainer, LinearLayout noResultsContent, ImageView noResultsImage, TextView noResultsText) {
        this.rootView = rootView;
        this.noResultsContainer = noResultsContainer;
        this.noResultsContent = noResultsContent;
        this.noResultsImage = noResultsImage;
        this.noResultsText = noResultsText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static RentalMapNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalMapNoResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build layout params from the
        // parent, and addView below does the attaching. When attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.rental_map_no_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalMapNoResultsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // A root that is not a LinearLayout throws ClassCastException here, before any child
            // lookup runs.
            LinearLayout noResultsContainer = (LinearLayout) rootView;

            id = R.id.no_results_content;
            LinearLayout noResultsContent = ViewBindings.findChildViewById(rootView, id);
            if (noResultsContent == null) {
                break missingId;
            }

            id = R.id.no_results_image;
            ImageView noResultsImage = ViewBindings.findChildViewById(rootView, id);
            if (noResultsImage == null) {
                break missingId;
            }

            id = R.id.no_results_text;
            TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
            if (noResultsText == null) {
                break missingId;
            }

            return new RentalMapNoResultsBinding((LinearLayout) rootView, noResultsContainer, noResultsContent, noResultsImage, noResultsText);
        }
        // getResourceName gives the qualified name, such as package:id/no_results_image when the
        // image is the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
