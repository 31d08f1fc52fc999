/*
 * Holds typed references to the rental conditions screen: a toolbar, a button to read the
 * conditions, an accept check box and an accept button. inflate inflates the layout and passes the
 * root to bind. bind looks up the four views in order and either returns a binding with all of
 * them set or throws naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;

/**
 * Binding for the views that RentalConditionsFragment (rental/ui/trip) touches.
 */
public final class FragmentRentalConditionsBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so the layout root must be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final MaterialToolbar toolbar;
    public final Button readConditionsButton;
    public final CheckBox acceptCheckbox;
    public final Button acceptButton;

    private FragmentRentalConditionsBinding(LinearLayout rootView, MaterialToolbar toolbar, Button readConditionsButton, CheckBox acceptCheckbox, Button acceptButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.readConditionsButton = readConditionsButton;
        this.acceptCheckbox = acceptCheckbox;
        this.acceptButton = acceptButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching is done below, and with
        // attachToParent true it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_rental_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalConditionsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Example: with toolbar and read_conditions_button present but accept_checkbox absent,
            // the break leaves id at R.id.accept_checkbox, and the message names that ID.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.read_conditions_button;
            Button readConditionsButton = ViewBindings.findChildViewById(rootView, id);
            if (readConditionsButton == null) {
                break missingId;
            }

            id = R.id.accept_checkbox;
            CheckBox acceptCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (acceptCheckbox == null) {
                break missingId;
            }

            id = R.id.accept_button;
            Button acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views. The cast to LinearLayout happens
            // here, after them.
            return new FragmentRentalConditionsBinding((LinearLayout) rootView, toolbar, readConditionsButton, acceptCheckbox, acceptButton);
        }
        // getResourceName converts the missing numeric ID into its package:id/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
