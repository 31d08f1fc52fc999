/*
 * Wraps the rental_map_settings_bottom_sheet layout, rooted at a CardView, exposing its dismiss
 * button and a single SwitchMaterial toggle. inflate creates the view tree and hands it to bind.
 * bind resolves the dismiss button before the toggle and throws a NullPointerException naming the
 * first of them not found beneath the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import nl.dralara.R;

/**
 * Binding for the rental map's settings sheet: one toggle.
 */
public final class RentalMapSettingsBottomSheetBinding implements ViewBinding {
    /**
     * Same CardView as settingsBottomSheetContainer; both come from the one root passed to bind.
     */
    private final CardView rootView;

    public final CardView settingsBottomSheetContainer;
    public final ImageButton settingsDismiss;
    public final SwitchMaterial settingsToggle;

    private RentalMapSettingsBottomSheetBinding(CardView rootView, CardView settingsBottomSheetContainer, ImageButton settingsDismiss, SwitchMaterial settingsToggle) {
        this.rootView = rootView;
        this.settingsBottomSheetContainer = settingsBottomSheetContainer;
        this.settingsDismiss = settingsDismiss;
        this.settingsToggle = settingsToggle;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalMapSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalMapSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation while attaching stays manual. addView
        // below runs only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.rental_map_settings_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalMapSettingsBottomSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The root itself is the container, so it is cast rather than looked up; a root that
            // is not a CardView throws ClassCastException.
            CardView settingsBottomSheetContainer = (CardView) rootView;

            id = R.id.settings_dismiss;
            // findChildViewById searches beneath the root, and the result's type comes from the
            // assignment. A view with this ID but another class therefore fails with
            // ClassCastException.
            ImageButton settingsDismiss = ViewBindings.findChildViewById(rootView, id);
            if (settingsDismiss == null) {
                break missingId;
            }

            id = R.id.settings_toggle;
            SwitchMaterial settingsToggle = ViewBindings.findChildViewById(rootView, id);
            if (settingsToggle == null) {
                break missingId;
            }

            return new RentalMapSettingsBottomSheetBinding((CardView) rootView, settingsBottomSheetContainer, settingsDismiss, settingsToggle);
        }
        // If both children are absent the message names settings_dismiss, since it is checked
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
