/*
 * Holds the back button, map container, map loader, map error text and ViewPager2 of the
 * fragment_leg_detail layout, with its FrameLayout root. The inflate overloads build the tree and
 * pass it to bind, which looks up the five IDs in a fixed order. If all are present it returns the
 * binding; at the first absent one it throws a NullPointerException naming that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import nl.dralara.R;

/**
 * Binding for the views that LegFragment (journey/ui/leg) touches.
 */
public final class FragmentLegDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageButton backButton;
    public final FrameLayout legMapContainer;
    public final ProgressBar legMapLoader;
    public final TextView legMapError;
    public final ViewPager2 legPager;

    /**
     * Private, so every instance comes from bind with all five views found.
     */
    private FragmentLegDetailBinding(FrameLayout rootView, ImageButton backButton, FrameLayout legMapContainer, ProgressBar legMapLoader, TextView legMapError, ViewPager2 legPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.legMapContainer = legMapContainer;
        this.legMapLoader = legMapLoader;
        this.legMapError = legMapError;
        this.legPager = legPager;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLegDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLegDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the FrameLayout root rather than the parent; the
        // parent only gives it layout parameters until the add below.
        View root = inflater.inflate(R.layout.fragment_leg_detail, parent, false);
        // With attachToParent true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLegDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // The map container is also a FrameLayout, the same type as the root, but it is found
            // by its own ID.
            id = R.id.leg_map_container;
            FrameLayout legMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (legMapContainer == null) {
                break missingId;
            }

            id = R.id.leg_map_loader;
            ProgressBar legMapLoader = ViewBindings.findChildViewById(rootView, id);
            if (legMapLoader == null) {
                break missingId;
            }

            id = R.id.leg_map_error;
            TextView legMapError = ViewBindings.findChildViewById(rootView, id);
            if (legMapError == null) {
                break missingId;
            }

            id = R.id.leg_pager;
            ViewPager2 legPager = ViewBindings.findChildViewById(rootView, id);
            if (legPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed view's root is not a FrameLayout.
            return new FragmentLegDetailBinding((FrameLayout) rootView, backButton, legMapContainer, legMapLoader, legMapError, legPager);
        }
        // Turns the first missing ID into its resource name, so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
