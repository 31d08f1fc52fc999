/*
 * Holds typed references to the lock bottom sheet: its card, a Lottie lock icon, a status text, a
 * circular progress indicator, and OK and support buttons. inflate inflates the layout and passes
 * the root to bind. bind treats the root view itself as the card. It then looks up the five
 * remaining views in order and throws naming the first missing one. The trip screen's binding
 * reaches this class through its own bind, passing the sheet's view.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import nl.dralara.R;

/**
 * Binding for the lock bottom sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class FragmentRentalTripLockBinding implements ViewBinding {
    /**
     * Same object as lockBottomSheetContainer; the root is held as a FrameLayout here and as a
     * CardView there.
     */
    private final FrameLayout rootView;

    /**
     * Not found by ID but taken from the root itself, because the lookup helper searches the
     * root's descendants rather than the root.
     */
    public final CardView lockBottomSheetContainer;
    public final LottieAnimationView lockIcon;
    public final TextView lockStatus;
    public final CircularProgressIndicator lockProgressIndicator;
    public final Button lockOkButton;
    public final Button lockSupportButton;

    private FragmentRentalTripLockBinding(FrameLayout rootView, CardView lockBottomSheetContainer, LottieAnimationView lockIcon, TextView lockStatus, CircularProgressIndicator lockProgressIndicator, Button lockOkButton, Button lockSupportButton) {
        this.rootView = rootView;
        this.lockBottomSheetContainer = lockBottomSheetContainer;
        this.lockIcon = lockIcon;
        this.lockStatus = lockStatus;
        this.lockProgressIndicator = lockProgressIndicator;
        this.lockOkButton = lockOkButton;
        this.lockSupportButton = lockSupportButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalTripLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalTripLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only. The manual addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rental_trip_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalTripLockBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The sheet's root is its card.
            CardView lockBottomSheetContainer = (CardView) rootView;

            // The cast to CardView just above runs before any lookup. A root that is not a
            // CardView ends bind with ClassCastException before the missing-view path can be
            // reached.
            id = R.id.lock_icon;
            LottieAnimationView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.lock_status;
            TextView lockStatus = ViewBindings.findChildViewById(rootView, id);
            if (lockStatus == null) {
                break missingId;
            }

            id = R.id.lock_progress_indicator;
            CircularProgressIndicator lockProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (lockProgressIndicator == null) {
                break missingId;
            }

            // Example: with lock_icon, lock_status and lock_progress_indicator present but
            // lock_ok_button absent, id stays R.id.lock_ok_button. The message names it, and
            // lock_support_button is not checked.
            id = R.id.lock_ok_button;
            Button lockOkButton = ViewBindings.findChildViewById(rootView, id);
            if (lockOkButton == null) {
                break missingId;
            }

            id = R.id.lock_support_button;
            Button lockSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (lockSupportButton == null) {
                break missingId;
            }

            // CardView is a FrameLayout subclass, so the same root passes both this cast and the
            // earlier CardView cast.
            return new FragmentRentalTripLockBinding((FrameLayout) rootView, lockBottomSheetContainer, lockIcon, lockStatus, lockProgressIndicator, lockOkButton, lockSupportButton);
        }
        // getResourceName gives the package:id/entry name of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
