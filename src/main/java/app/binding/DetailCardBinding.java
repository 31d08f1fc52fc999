/*
 * Binds a detail card whose root is a CardView, exposing twenty-four public final fields. bind
 * runs twenty-three ID lookups in order, treats the root itself as innerCard and wraps the info
 * row child in a nested InfoRowBinding. It then hands everything to the private constructor. The
 * first missing view stops the walk and is reported by resource name in a NullPointerException, so
 * any holder returned has no null field. Nothing updates the fields after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import nl.dralara.ui.components.deprecated_view.DismissButton;

public final class DetailCardBinding implements ViewBinding {
    /**
     * Same view as innerCard, since bind casts the single rootView for both; exposed through
     * getRoot.
     */
    private final CardView root;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconView;
    public final TextView messageText;
    public final LinearLayout buttonRow;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    /**
     * Not a child lookup: this refers to the root card itself.
     */
    public final CardView innerCard;
    public final ConstraintLayout contentLayout;
    public final InfoRowBinding infoRow;
    public final LinearLayout detailsLayout;
    public final TextView detailTitle;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final TextView detailText;
    public final TextView captionText;
    public final LinearLayout footerLayout;
    /**
     * Typed as plain View, so bind does no cast for it and any view class under that ID is
     * accepted.
     */
    public final View dividerView;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    /**
     * The view under this ID must be a DismissButton or a subclass, or the cast in bind throws
     * ClassCastException.
     */
    public final DismissButton dismissButton;
    public final Guideline startGuideline;
    public final Guideline endGuideline;

    /**
     * The argument order here and in the constructor call at the end of bind must agree;
     * firstButton, secondButton and thirdButton are all MaterialButton, so a swap compiles and
     * silently mislabels the buttons.
     */
    private DetailCardBinding(CardView root, TextView titleText, TextView subtitleText, ImageView iconView, TextView messageText, LinearLayout buttonRow, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, CardView innerCard, ConstraintLayout contentLayout, InfoRowBinding infoRow, LinearLayout detailsLayout, TextView detailTitle, ImageView leadingIcon, ImageView trailingIcon, TextView detailText, TextView captionText, LinearLayout footerLayout, View dividerView, ImageView badgeIcon, TextView badgeText, DismissButton dismissButton, Guideline startGuideline, Guideline endGuideline) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.messageText = messageText;
        this.buttonRow = buttonRow;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.innerCard = innerCard;
        this.contentLayout = contentLayout;
        this.infoRow = infoRow;
        this.detailsLayout = detailsLayout;
        this.detailTitle = detailTitle;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.detailText = detailText;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.dismissButton = dismissButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Lookups run in field order, so the error names the earliest absent view; e.g. if
        // badgeText and endGuideline are both missing, the walk stops at 2131362304.
        missingId: {
            id = 2131362283;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362285;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362286;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131362287;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131362288;
            LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = 2131362289;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362290;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131362291;
            MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            // Placed after eight lookups, so a root that is not a CardView is detected, by
            // ClassCastException, only when titleText through thirdButton all exist.
            CardView innerCard = (CardView) rootView;

            id = 2131362293;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362294;
            View infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }
            // The nested bind may throw with an ID from the info row's own children, e.g. its
            // label, rather than 2131362294.
            InfoRowBinding binding_infoRow = InfoRowBinding.bind(infoRow);

            id = 2131362295;
            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = 2131362296;
            TextView detailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailTitle == null) {
                break missingId;
            }

            id = 2131362297;
            ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = 2131362298;
            ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = 2131362299;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = 2131362300;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131362301;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131362302;
            // No cast here, because dividerView is held as a plain View.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362303;
            ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = 2131362304;
            TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = 2131362305;
            DismissButton dismissButton = (DismissButton) ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = 2131362526;
            // Both guidelines are checked last, so their absence is reported only after every
            // other view has been found.
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = 2131362527;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // Runs only when all twenty-three lookups and the nested InfoRowBinding bind
            // succeeded; the root is cast again to the same CardView already held in innerCard.
            return new DetailCardBinding((CardView) rootView, titleText, subtitleText, iconView, messageText, buttonRow, firstButton, secondButton, thirdButton, innerCard, contentLayout, binding_infoRow, detailsLayout, detailTitle, leadingIcon, trailingIcon, detailText, captionText, footerLayout, dividerView, badgeIcon, badgeText, dismissButton, startGuideline, endGuideline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced; the
        // text is the fixed prefix joined by concat to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
