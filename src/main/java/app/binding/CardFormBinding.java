/*
 * Binds a card-style form layout by resolving eleven child views by ID, treating the root itself
 * as innerCard and nesting an InfoRowBinding for the info row. It then builds a holder whose
 * public final fields callers use directly. Lookups run in declaration order and stop at the first
 * absent view, which becomes a NullPointerException carrying its resource name. A successful bind
 * therefore leaves no field null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CardFormBinding implements ViewBinding {
    /**
     * Same view as innerCard; both come from the single rootView that bind casts to CardView.
     */
    private final CardView root;

    public final MaterialButton confirmButton;
    public final MaterialCheckBox checkBox;
    public final MaterialButton cancelButton;
    public final TextView titleText;
    public final MaterialButton moreButton;
    public final TextView descriptionText;
    public final CardView innerCard;
    public final LinearLayout actionsLayout;
    public final InfoRowBinding infoRow;
    public final ConstraintLayout contentLayout;
    public final TextView footerText;
    public final MaterialButton closeButton;

    /**
     * Parameter order must match the argument list in bind exactly; four arguments are
     * MaterialButton, so swapping two of them would still compile but attach the wrong buttons to
     * the fields.
     */
    private CardFormBinding(CardView root, MaterialButton confirmButton, MaterialCheckBox checkBox, MaterialButton cancelButton, TextView titleText, MaterialButton moreButton, TextView descriptionText, CardView innerCard, LinearLayout actionsLayout, InfoRowBinding infoRow, ConstraintLayout contentLayout, TextView footerText, MaterialButton closeButton) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.moreButton = moreButton;
        this.descriptionText = descriptionText;
        this.innerCard = innerCard;
        this.actionsLayout = actionsLayout;
        this.infoRow = infoRow;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardFormBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The order of the checks decides which ID the error names: with both confirmButton and
        // closeButton absent, the break happens at the first check, so the message names
        // 2131362234.
        missingId: {
            id = 2131362234;
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = 2131362235;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = 2131362236;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = 2131362237;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362238;
            MaterialButton moreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = 2131362239;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // This cast comes after six lookups, so for a root that is not a CardView a missing
            // earlier view is reported first; only when those six exist does this line throw
            // ClassCastException.
            CardView innerCard = (CardView) rootView;

            id = 2131362241;
            LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = 2131362242;
            View infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }
            // InfoRowBinding.bind checks its own five children and throws with its own ID if one
            // is absent, so the reported name may belong to the nested row rather than to this
            // layout.
            InfoRowBinding binding_infoRow = InfoRowBinding.bind(infoRow);

            id = 2131362243;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362244;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131362245;
            MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Reached only when no check broke out; the root is cast a second time here, to the
            // same CardView already held in innerCard.
            return new CardFormBinding((CardView) rootView, confirmButton, checkBox, cancelButton, titleText, moreButton, descriptionText, innerCard, actionsLayout, binding_infoRow, contentLayout, footerText, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric ID into its package:type/entry form so the message
        // names the view readably.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
