/*
 * Holds typed references to the toolbar and the Epoxy list of the settings layout. inflate
 * inflates unattached, optionally adds the view to the parent, then calls bind. bind finds both
 * views under the root and throws, naming the first missing id, if either is absent.
 */
package nl.dralara.features.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;

/**
 * Binding for the views that SettingsFragment (features/ui/settings) touches.
 */
public final class SettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Uses R.id.toolbar, the same id that PlannerSettingsBinding looks up. The lookup is made
     * under this binding's own root, so the two layouts do not clash.
     */
    public final MaterialToolbar toolbar;
    public final EpoxyRecyclerView settingsRecyclerView;

    private SettingsBinding(LinearLayout rootView, MaterialToolbar toolbar, EpoxyRecyclerView settingsRecyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.settingsRecyclerView = settingsRecyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout's root comes back. With attachToParent set, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The toolbar is checked first, so if both views are missing only R.id.toolbar is named.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.settings_recycler_view;
            EpoxyRecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (settingsRecyclerView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type fails here with
            // ClassCastException.
            return new SettingsBinding((LinearLayout) rootView, toolbar, settingsRecyclerView);
        }
        // The id is resolved to its resource name so the exception says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
