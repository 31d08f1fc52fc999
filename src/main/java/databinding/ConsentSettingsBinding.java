/*
 * Finds the toolbar, loader, state view and Epoxy recycler of the consent_settings layout and
 * keeps them beside the CoordinatorLayout root. Both inflate overloads create the layout and hand
 * it to bind, which looks up the views by ID in a fixed order. bind either returns a binding whose
 * view fields are all non-null or throws a NullPointerException naming the first ID it could not
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that ConsentSettingsFragment (consent/ui) touches.
 */
public final class ConsentSettingsBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final ProgressBar consentSettingLoader;
    public final ContentState stateView;
    public final EpoxyRecyclerView consentSettingRecycler;

    /**
     * Private, so bind is the only path to an instance, and it gets there only after all four
     * lookups succeed.
     */
    private ConsentSettingsBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, ProgressBar consentSettingLoader, ContentState stateView, EpoxyRecyclerView consentSettingRecycler) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.consentSettingLoader = consentSettingLoader;
        this.stateView = stateView;
        this.consentSettingRecycler = consentSettingRecycler;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // while the parent still supplies its layout parameters; attaching is done by hand below.
        View root = inflater.inflate(R.layout.consent_settings, parent, false);
        // attachToParent true needs a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.consent_setting_loader;
            ProgressBar consentSettingLoader = ViewBindings.findChildViewById(rootView, id);
            if (consentSettingLoader == null) {
                break missingId;
            }

            id = R.id.state_view;
            ContentState stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.consent_setting_recycler;
            EpoxyRecyclerView consentSettingRecycler = ViewBindings.findChildViewById(rootView, id);
            if (consentSettingRecycler == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in does not have a
            // CoordinatorLayout root.
            return new ConsentSettingsBinding((CoordinatorLayout) rootView, toolbar, consentSettingLoader, stateView, consentSettingRecycler);
        }
        // Converts the numeric ID into its resource name, so the exception text names the view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
