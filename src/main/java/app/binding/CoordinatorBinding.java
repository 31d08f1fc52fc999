/*
 * Inflates or binds a screen layout rooted at a CoordinatorLayout. inflate loads the layout
 * resource, optionally adds it to a parent and passes the root to bind. bind resolves seventeen
 * child views by ID in a fixed order. Any absent view aborts binding with a NullPointerException
 * naming the first missing ID, so callers get either a holder with every field set or no holder at
 * all. The fields mix platform widgets, Material buttons, a ComposeView, a LottieAnimationView and
 * a ContentState view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import nl.dralara.ui.components.deprecated_view.ContentState;

public final class CoordinatorBinding implements ViewBinding {
    /**
     * The same view bind received, cast to CoordinatorLayout only when the constructor is called,
     * after every lookup.
     */
    private final CoordinatorLayout root;

    public final Guideline guideline;
    public final ComposeView composeView;
    public final ContentState contentState;
    public final ConstraintLayout stateLayout;
    public final TextView titleText;
    public final MaterialButton primaryButton;
    public final FrameLayout frameContainer;
    public final ConstraintLayout panelLayout;
    public final ConstraintLayout footerLayout;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView valueText;
    public final TextView captionText;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final TextView footnoteText;
    public final LottieAnimationView animationView;

    /**
     * The seventeen child arguments follow root in the order bind passes them; subtitleText,
     * detailText, valueText and captionText are four TextViews in a row, so a swap there compiles
     * but mislabels the fields.
     */
    private CoordinatorBinding(CoordinatorLayout root, Guideline guideline, ComposeView composeView, ContentState contentState, ConstraintLayout stateLayout, TextView titleText, MaterialButton primaryButton, FrameLayout frameContainer, ConstraintLayout panelLayout, ConstraintLayout footerLayout, TextView subtitleText, TextView detailText, TextView valueText, TextView captionText, MaterialButton secondaryButton, MaterialButton tertiaryButton, TextView footnoteText, LottieAnimationView animationView) {
        this.root = root;
        this.guideline = guideline;
        this.composeView = composeView;
        this.contentState = contentState;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.frameContainer = frameContainer;
        this.panelLayout = panelLayout;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.footnoteText = footnoteText;
        this.animationView = animationView;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout that inflate produced or bind received; after inflate with
        // attachToParent true, it is already a child of parent.
        return root;
    }

    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so LayoutInflater has nothing to build layout params from and the
        // root's layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout root itself
        // rather than parent; a non-null parent still supplies the layout params.
        View root = inflater.inflate(2131558814, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null; a null parent here ends in
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after the add, so a missing child still throws but leaves the inflated root
        // attached to parent.
        return bind(root);
    }

    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Each check follows one pattern: assign id, look the child up under rootView, break if
        // null. The block ends in return, so control reaches the code after it only through a
        // break.
        missingId: {
            id = 2131362598;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = 2131363247;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = 2131363248;
            // The view under this ID must be a ContentState or a subclass; otherwise the cast
            // throws ClassCastException before the null check.
            ContentState contentState = (ContentState) ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            id = 2131363249;
            ConstraintLayout stateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = 2131363250;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363251;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = 2131363252;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131363253;
            ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = 2131363254;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131363255;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363256;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = 2131363257;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131363258;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131363259;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = 2131363260;
            MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = 2131363261;
            TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = 2131363262;
            // Checked last, so an absent animation view is reported only when all sixteen earlier
            // views were found.
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // The root is cast here, after every lookup; a root that is not a CoordinatorLayout
            // passes all the checks and then fails with ClassCastException.
            return new CoordinatorBinding((CoordinatorLayout) rootView, guideline, composeView, contentState, stateLayout, titleText, primaryButton, frameContainer, panelLayout, footerLayout, subtitleText, detailText, valueText, captionText, secondaryButton, tertiaryButton, footnoteText, animationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // E.g. a layout lacking only frameContainer breaks out with id set to 2131363252, and the
        // message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
