/*
 * Binds a card rooted at a CardView that holds two plain Buttons, a Lottie animation, a message
 * text, two ConstraintLayouts and a circular progress indicator. bind finds seven children by ID
 * in a fixed order, uses the root itself as innerCard and passes all of them to the private
 * constructor. The first missing view stops binding with a NullPointerException naming its ID. The
 * fields are final and set once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingCardBinding implements ViewBinding {
    /**
     * Same object as innerCard; both come from the one rootView cast in bind.
     */
    private final CardView root;

    public final CardView innerCard;
    public final ConstraintLayout contentLayout;
    public final Button cancelButton;
    public final LottieAnimationView animationView;
    public final Button retryButton;
    public final TextView messageText;
    public final ConstraintLayout footerLayout;
    public final CircularProgressIndicator progressIndicator;

    /**
     * Private; cancelButton and retryButton are both Button, so their positions here must match
     * the call in bind or they swap silently.
     */
    private LoadingCardBinding(CardView root, CardView innerCard, ConstraintLayout contentLayout, Button cancelButton, LottieAnimationView animationView, Button retryButton, TextView messageText, ConstraintLayout footerLayout, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.innerCard = innerCard;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelButton;
        this.animationView = animationView;
        this.retryButton = retryButton;
        this.messageText = messageText;
        this.footerLayout = footerLayout;
        this.progressIndicator = progressIndicator;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static LoadingCardBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Cast first, so a root that is not a CardView throws ClassCastException before any
            // lookup runs.
            CardView innerCard = (CardView) rootView;

            id = 2131362630;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362631;
            // Held as android.widget.Button; a MaterialButton under this ID also passes the cast,
            // since it extends Button.
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = 2131362632;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = 2131362634;
            Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = 2131362683;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131362884;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131362887;
            // Last check, so the progress indicator is reported missing only when the six earlier
            // views exist.
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            return new LoadingCardBinding((CardView) rootView, innerCard, contentLayout, cancelButton, animationView, retryButton, messageText, footerLayout, progressIndicator);
        }
        // id holds the last assigned value, e.g. 2131362683 if messageText was the first missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
