/*
 * Holds typed references to the views of the planner settings layout so callers can reach them
 * without repeated ID lookups. A caller gets an instance either from inflate, which inflates the
 * layout and passes the new root to bind, or from bind directly on a root that is already
 * inflated. bind is the only caller of the private constructor. It looks up each required child by
 * ID in a fixed order and throws at the first one it cannot find, so every instance it returns has
 * all fields non-null.
 */
package databinding;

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
 * Binding for the views that PlannerSettingsFragment touches.
 */
public final class FragmentPlannerSettingsBinding implements ViewBinding {
    /**
     * Same object that bind received. It is cast to LinearLayout, so a root of any other type
     * makes bind fail.
     */
    private final LinearLayout rootView;

    public final MaterialToolbar toolbar;
    public final EpoxyRecyclerView plannerSettingsRecyclerView;
    public final CheckBox firstOption;
    public final CheckBox secondOption;
    public final CheckBox thirdOption;
    public final CheckBox fourthOption;
    public final LinearLayout fifthOptionButton;
    public final CheckBox fifthOption;

    private FragmentPlannerSettingsBinding(LinearLayout rootView, MaterialToolbar toolbar, EpoxyRecyclerView plannerSettingsRecyclerView, CheckBox firstOption, CheckBox secondOption, CheckBox thirdOption, CheckBox fourthOption, LinearLayout fifthOptionButton, CheckBox fifthOption) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.plannerSettingsRecyclerView = plannerSettingsRecyclerView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOptionButton = fifthOptionButton;
        this.fifthOption = fifthOption;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so layout_
        // attributes on the root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlannerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that the root gets layout params generated by it. Attaching
        // is done by hand below, so the inflater returns the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_planner_settings, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlannerSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Example: if toolbar and planner_settings_recycler_view are found but first_option is
            // not, id still holds R.id.first_option when the block is left. The message then names
            // first_option, and no later lookup runs.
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

            id = R.id.fifth_option_button;
            LinearLayout fifthOptionButton = ViewBindings.findChildViewById(rootView, id);
            if (fifthOptionButton == null) {
                break missingId;
            }

            id = R.id.fifth_option;
            CheckBox fifthOption = ViewBindings.findChildViewById(rootView, id);
            if (fifthOption == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast comes after the lookups, so
            // a root of the wrong type fails here with ClassCastException rather than the
            // missing-view exception.
            return new FragmentPlannerSettingsBinding((LinearLayout) rootView, toolbar, plannerSettingsRecyclerView, firstOption, secondOption, thirdOption, fourthOption, fifthOptionButton, fifthOption);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
