/*
 * Wraps the start-trip sheet layout in typed view references. inflate builds the view tree and
 * passes it to bind, which looks up each required child by ID and either returns a complete
 * binding or throws, naming the first ID it could not find. The card at the root is both the
 * container field and the FrameLayout that getRoot returns, so the two are one object. Code that
 * already holds the view tree can call bind directly and skip inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the start-trip bottom sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class FragmentRentalTripStartBinding implements ViewBinding {
    /**
     * This is the same object as startTripBottomSheetContainer; bind casts the card to
     * FrameLayout, which works because CardView extends FrameLayout.
     */
    private final FrameLayout rootView;

    public final CardView startTripBottomSheetContainer;
    /**
     * This is a nested binding for the included heading, not a View; reach the heading's views
     * through its own fields.
     */
    public final RentalTripHeadingBinding startTripBottomSheetHeading;
    public final TextView startTripBottomSheetBody;
    public final Button startTripBottomSheetCancelButton;
    public final Button startTripBottomSheetStartButton;

    private FragmentRentalTripStartBinding(FrameLayout rootView, CardView startTripBottomSheetContainer, RentalTripHeadingBinding startTripBottomSheetHeading, TextView startTripBottomSheetBody, Button startTripBottomSheetCancelButton, Button startTripBottomSheetStartButton) {
        this.rootView = rootView;
        this.startTripBottomSheetContainer = startTripBottomSheetContainer;
        this.startTripBottomSheetHeading = startTripBottomSheetHeading;
        this.startTripBottomSheetBody = startTripBottomSheetBody;
        this.startTripBottomSheetCancelButton = startTripBottomSheetCancelButton;
        this.startTripBottomSheetStartButton = startTripBottomSheetStartButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalTripStartBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalTripStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params and attaching
        // is done by hand below; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rental_trip_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalTripStartBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the failed ID, so
        // the code after the block can name it; only a full pass reaches the return inside.
        missingId: {
            // The sheet's root is its card.
            CardView startTripBottomSheetContainer = (CardView) rootView;

            id = R.id.start_trip_bottom_sheet_heading;
            View startTripBottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
            if (startTripBottomSheetHeading == null) {
                break missingId;
            }
            // RentalTripHeadingBinding.bind resolves the heading's children here, so any exception
            // it throws escapes before the body and buttons are checked.
            RentalTripHeadingBinding binding_startTripBottomSheetHeading = RentalTripHeadingBinding.bind(startTripBottomSheetHeading);

            id = R.id.start_trip_bottom_sheet_body;
            TextView startTripBottomSheetBody = ViewBindings.findChildViewById(rootView, id);
            if (startTripBottomSheetBody == null) {
                break missingId;
            }

            id = R.id.start_trip_bottom_sheet_cancel_button;
            Button startTripBottomSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (startTripBottomSheetCancelButton == null) {
                break missingId;
            }

            id = R.id.start_trip_bottom_sheet_start_button;
            Button startTripBottomSheetStartButton = ViewBindings.findChildViewById(rootView, id);
            if (startTripBottomSheetStartButton == null) {
                break missingId;
            }

            return new FragmentRentalTripStartBinding((FrameLayout) rootView, startTripBottomSheetContainer, binding_startTripBottomSheetHeading, startTripBottomSheetBody, startTripBottomSheetCancelButton, startTripBottomSheetStartButton);
        }
        // Example: if the cancel button is absent, the heading and body pass, id holds the cancel
        // button's ID, and the message carries its full resource name; the start button is never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
