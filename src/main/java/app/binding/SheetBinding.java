package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import nl.dralara.R;

/**
 * Binding for a layout that RentalMapLayoutBinding includes; its users touch no view inside it.
 */
public final class SheetBinding implements ViewBinding {
    private final LinearLayout rootView;

    private SheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout names no view inside its root, so only the root's type is checked (a wrong one
     * throws ClassCastException).
     */
    @NonNull
    public static SheetBinding bind(@NonNull View rootView) {
        return new SheetBinding((LinearLayout) rootView);
    }
}
