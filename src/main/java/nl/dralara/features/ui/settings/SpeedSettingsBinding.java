/*
 * Holds typed references to the views of the speed_settings layout, whose root must be a
 * CoordinatorLayout. inflate creates the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all seven are found. The
 * fields are final and set once in the private constructor, so a binding always has every view; a
 * missing view makes bind throw instead.
 */
package nl.dralara.features.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that MaximumTimeSettingsFragment and SpeedSettingsFragment (features/ui/settings) touches.
 */
public final class SpeedSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as ViewBinding requires.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout settingsAppBarLayout;
    public final MaterialToolbar toolbar;
    public final MaterialToolbar navigateToolbar;
    public final ContentState stateLayout;
    public final ContentState loadingView;
    public final EpoxyRecyclerView settingsRecyclerView;
    public final LinearLayout saveButtonLayout;

    /**
     * Private, so bind is the only way to create a binding, and only after every view has been
     * found.
     */
    private SpeedSettingsBinding(CoordinatorLayout rootView, AppBarLayout settingsAppBarLayout, MaterialToolbar toolbar, MaterialToolbar navigateToolbar, ContentState stateLayout, ContentState loadingView, EpoxyRecyclerView settingsRecyclerView, LinearLayout saveButtonLayout) {
        this.rootView = rootView;
        this.settingsAppBarLayout = settingsAppBarLayout;
        this.toolbar = toolbar;
        this.navigateToolbar = navigateToolbar;
        this.stateLayout = stateLayout;
        this.loadingView = loadingView;
        this.settingsRecyclerView = settingsRecyclerView;
        this.saveButtonLayout = saveButtonLayout;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the root afterwards, so bind receives
        // the layout's own root. Inflating with attachToRoot true would return the parent instead.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.speed_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below, with id
        // still holding the id that was not found. The return inside the block runs only when
        // every lookup succeeds.
        missingId: {
            id = R.id.settings_app_bar_layout;
            AppBarLayout settingsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsAppBarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.navigate_toolbar;
            MaterialToolbar navigateToolbar = ViewBindings.findChildViewById(rootView, id);
            if (navigateToolbar == null) {
                break missingId;
            }

            id = R.id.state_layout;
            ContentState stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ContentState loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.settings_recycler_view;
            EpoxyRecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (settingsRecyclerView == null) {
                break missingId;
            }

            id = R.id.save_button_layout;
            LinearLayout saveButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (saveButtonLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CoordinatorLayout; any other root type
            // makes it throw ClassCastException.
            return new SpeedSettingsBinding((CoordinatorLayout) rootView, settingsAppBarLayout, toolbar, navigateToolbar, stateLayout, loadingView, settingsRecyclerView, saveButtonLayout);
        }
        // Turns the numeric id into its resource name for the message. For example, if the app bar
        // is found but the toolbar is not, id was last set to R.id.toolbar, so the toolbar's
        // resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
