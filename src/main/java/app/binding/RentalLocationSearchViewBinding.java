/*
 * Binds the rental_location_search_view layout, a FrameLayout root holding a background view, a
 * text input and a clear icon. inflate creates the tree and passes it to bind, which fetches the
 * three views in a fixed order and stops at the first one missing. Only a complete set produces a
 * binding, so each public field is non-null for the binding's lifetime and points at the live
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that RentalLocationSearchView touches.
 */
public final class RentalLocationSearchViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class with this ID.
     */
    public final View locationSearchBackground;
    public final EditText locationSearchInput;
    public final ImageView locationSearchClear;

    private RentalLocationSearchViewBinding(FrameLayout rootView, View locationSearchBackground, EditText locationSearchInput, ImageView locationSearchClear) {
        this.rootView = rootView;
        this.locationSearchBackground = locationSearchBackground;
        this.locationSearchInput = locationSearchInput;
        this.locationSearchClear = locationSearchClear;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalLocationSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalLocationSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning this layout's root rather than parent. addView then
        // attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.rental_location_search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalLocationSearchViewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The order sets which ID is reported. With the background present but the input
            // missing, id ends as location_search_input, and the clear icon is never looked up.
            id = R.id.location_search_background;
            View locationSearchBackground = ViewBindings.findChildViewById(rootView, id);
            if (locationSearchBackground == null) {
                break missingId;
            }

            id = R.id.location_search_input;
            EditText locationSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (locationSearchInput == null) {
                break missingId;
            }

            id = R.id.location_search_clear;
            ImageView locationSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (locationSearchClear == null) {
                break missingId;
            }

            return new RentalLocationSearchViewBinding((FrameLayout) rootView, locationSearchBackground, locationSearchInput, locationSearchClear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
