/*
 * Holds typed references to the toolbar, the Epoxy list and four check boxes of the planner
 * settings layout. inflate inflates the layout without attaching it, adds it to the parent only
 * when asked, and hands the root to bind. bind looks up the six views in a fixed order and throws,
 * naming the id, at the first one that is missing.
 */
package nl.dralara.features.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;

/**
 * Binding for the views that PlannerSettingsFragment (features/ui/plannersettings) touches.
 */
public final class PlannerSettingsBinding implements ViewBinding {
    /**
     * The root has to be a LinearLayout, because bind casts the given view to that type.
     */
    private final LinearLayout rootView;

    public final MaterialToolbar toolbar;
    public final EpoxyRecyclerView plannerSettingsRecyclerView;
    /**
     * The four check boxes are named by position only; which option each one stands for is set by
     * the layout and the screen that uses it.
     */
    public final CheckBox firstOption;
    public final CheckBox secondOption;
    public final CheckBox thirdOption;
    public final CheckBox fourthOption;

    private PlannerSettingsBinding(LinearLayout rootView, MaterialToolbar toolbar, EpoxyRecyclerView plannerSettingsRecyclerView, CheckBox firstOption, CheckBox secondOption, CheckBox thirdOption, CheckBox fourthOption) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.plannerSettingsRecyclerView = plannerSettingsRecyclerView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlannerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // It always inflates unattached so that the returned view is the layout's root. When
        // attachToParent is set, parent has to be non-null for addView.
        View root = inflater.inflate(R.layout.planner_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlannerSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The order of checks is toolbar, list, then first to fourth option, so if several views
        // are missing only the earliest one in this order is reported.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.planner_settings_recycler_view;
            EpoxyRecyclerView plannerSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (plannerSettingsRecyclerView == null) {
                break missingId;
            }

            id = R.id.first_option;
            CheckBox firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }

            id = R.id.second_option;
            CheckBox secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }

            id = R.id.third_option;
            CheckBox thirdOption = ViewBindings.findChildViewById(rootView, id);
            if (thirdOption == null) {
                break missingId;
            }

            id = R.id.fourth_option;
            CheckBox fourthOption = ViewBindings.findChildViewById(rootView, id);
            if (fourthOption == null) {
                break missingId;
            }

            // This is reached only when all six lookups succeeded, so every public field is
            // non-null.
            return new PlannerSettingsBinding((LinearLayout) rootView, toolbar, plannerSettingsRecyclerView, firstOption, secondOption, thirdOption, fourthOption);
        }
        // The message carries the id's resource name, such as its entry name under the app
        // package, rather than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
