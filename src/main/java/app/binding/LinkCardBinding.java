/*
 * Binds a small card rooted at a CardView, either by inflating it from its layout resource or by
 * binding an existing view. bind finds a content layout, an info row child and a footer text, and
 * wraps the info row in an InfoRowBinding. The first absent view is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class LinkCardBinding implements ViewBinding {
    private final CardView root;

    public final LinearLayout contentLayout;
    public final CardView innerCard;
    public final InfoRowBinding infoRow;
    public final TextView footerText;

    private LinkCardBinding(CardView root, LinearLayout contentLayout, CardView innerCard, InfoRowBinding infoRow, TextView footerText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.innerCard = innerCard;
        this.infoRow = infoRow;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static LinkCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are ignored by LayoutInflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to LayoutInflater so the returned view is the card itself; attaching, if
        // asked, is done by the explicit addView below, which needs a non-null parent.
        View root = inflater.inflate(2131559327, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkCardBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Same ID that CardFormBinding uses for actionsLayout; each lookup searches only under
            // its own rootView.
            id = 2131362241;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Cast after the first lookup, so for a non-CardView root a missing content layout is
            // reported first; otherwise this line throws ClassCastException.
            CardView innerCard = (CardView) rootView;

            id = 2131362618;
            View infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }
            // A failure inside the nested bind names the info row's own missing child, not
            // 2131362618.
            InfoRowBinding binding_infoRow = InfoRowBinding.bind(infoRow);

            id = 2131362619;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new LinkCardBinding((CardView) rootView, contentLayout, innerCard, binding_infoRow, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
