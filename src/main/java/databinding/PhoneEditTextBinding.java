/*
 * Gives typed access to the phone_edit_text layout: a country spinner, the number field and a
 * clear button, under a LinearLayout root. inflate creates the layout and passes its root to bind,
 * which finds the three children in that order and throws naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that PhoneEditText touches.
 */
public final class PhoneEditTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Spinner countrySpinner;
    public final EditText editTextPhone;
    public final ImageButton imageButtonClearNumber;

    private PhoneEditTextBinding(LinearLayout rootView, Spinner countrySpinner, EditText editTextPhone, ImageButton imageButtonClearNumber) {
        this.rootView = rootView;
        this.countrySpinner = countrySpinner;
        this.editTextPhone = editTextPhone;
        this.imageButtonClearNumber = imageButtonClearNumber;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching; the caller places
        // the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only lets it generate layout params for the root; the root is not
        // attached at this step.
        View root = inflater.inflate(R.layout.phone_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneEditTextBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order, so the first missing view decides the error. With no
            // spinner, the message names country_spinner even if the others are missing too.
            id = R.id.country_spinner;
            Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }

            id = R.id.edit_text_phone;
            EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone == null) {
                break missingId;
            }

            id = R.id.image_button_clear_number;
            ImageButton imageButtonClearNumber = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonClearNumber == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view; the root cast needs a
            // LinearLayout.
            return new PhoneEditTextBinding((LinearLayout) rootView, countrySpinner, editTextPhone, imageButtonClearNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
