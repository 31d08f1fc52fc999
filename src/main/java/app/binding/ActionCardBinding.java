/*
 * Holds typed references to the views of a card layout whose root is a CardView. The static bind
 * method fills them in once, and they do not change afterwards. bind looks up seven child views by
 * resource ID in a fixed order, wraps the header child in a TwoLineRowBinding and hands everything
 * to the private constructor. Callers then read the public final fields directly. If any lookup
 * fails, no instance is created and a NullPointerException names the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

public final class ActionCardBinding implements ViewBinding {
    /**
     * Same object as innerCard, because bind passes the one rootView, cast to CardView, for both.
     */
    private final CardView root;

    public final CardView innerCard;
    public final LinearLayout contentLayout;
    public final TwoLineRowBinding headerRow;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final TextView captionText;

    /**
     * Private, so instances come only from bind, which has already null-checked every view passed
     * in.
     */
    private ActionCardBinding(CardView root, CardView innerCard, LinearLayout contentLayout, TwoLineRowBinding headerRow, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton, TextView captionText) {
        this.root = root;
        this.innerCard = innerCard;
        this.contentLayout = contentLayout;
        this.headerRow = headerRow;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.captionText = captionText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ActionCardBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a CardView fails here with
            // ClassCastException rather than with the missing-view message.
            CardView innerCard = (CardView) rootView;

            id = 2131362570;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362571;
            View headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }
            // The nested bind resolves the header's own two children; if one of them is missing,
            // the exception thrown there names that inner ID rather than this layout's header ID.
            TwoLineRowBinding binding_headerRow = TwoLineRowBinding.bind(headerRow);

            id = 2131362572;
            // If a view exists under this ID but is of another type, the cast throws
            // ClassCastException instead of reaching the null check.
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362573;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131362574;
            MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131362575;
            MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = 2131362576;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new ActionCardBinding((CardView) rootView, innerCard, contentLayout, binding_headerRow, firstButton, secondButton, thirdButton, fourthButton, captionText);
        }
        // id still holds the value assigned just before the failing lookup; e.g. if only
        // captionText is absent, every earlier check passes and the name reported is the one for
        // 2131362576.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
