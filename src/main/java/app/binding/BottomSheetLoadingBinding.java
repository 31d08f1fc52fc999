/*
 * Gives typed access to the loading bottom sheet's message text. The inflate overloads read the
 * bottom_sheet_loading layout and pass its root to bind. bind checks for the single required child
 * and builds the binding only when it is there, so loadingBottomSheetMessage is never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that ContentStateBottomSheet (deprecated_view) touches.
 */
public final class BottomSheetLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView loadingBottomSheetMessage;

    private BottomSheetLoadingBinding(LinearLayout rootView, TextView loadingBottomSheetMessage) {
        this.rootView = rootView;
        this.loadingBottomSheetMessage = loadingBottomSheetMessage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the root afterwards makes the returned view the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.bottom_sheet_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetLoadingBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.loading_bottom_sheet_message;
            TextView loadingBottomSheetMessage = ViewBindings.findChildViewById(rootView, id);
            if (loadingBottomSheetMessage == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new BottomSheetLoadingBinding((LinearLayout) rootView, loadingBottomSheetMessage);
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
