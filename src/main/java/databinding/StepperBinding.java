/*
 * Binds the stepper layout, whose root is a merge tag. inflate puts the layout's views straight
 * into the given parent and passes that parent to bind, which looks up the minus button, value
 * text and plus button beneath it. The caller's parent becomes the binding's root, and getRoot
 * returns it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that Stepper touches.
 */
public final class StepperBinding implements ViewBinding {
    private final View rootView;

    public final ImageButton minusButton;
    public final TextView valueText;
    public final ImageButton plusButton;

    private StepperBinding(View rootView, ImageButton minusButton, TextView valueText, ImageButton plusButton) {
        this.rootView = rootView;
        this.minusButton = minusButton;
        this.valueText = valueText;
        this.plusButton = plusButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout's root is a merge tag: its views go straight into parent, which becomes the root.
     */
    @NonNull
    public static StepperBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Annotations are not enforced at run time, and a merge layout cannot be inflated without
        // a parent to take its views, so a null parent is rejected here with the argument's name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.stepper, parent);
        return bind(parent);
    }

    @NonNull
    public static StepperBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // For example, if minus_button is found but value_text is not, id still holds
        // R.id.value_text when the block is left, and the exception names that view.
        missingId: {
            id = R.id.minus_button;
            ImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
            if (minusButton == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.plus_button;
            ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
            if (plusButton == null) {
                break missingId;
            }

            return new StepperBinding(rootView, minusButton, valueText, plusButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
