/*
 * Holds typed references to the support screen's toolbar and its contact, e-mail and chat rows,
 * each row typed as a LinearLayout. inflate inflates the layout and passes the root to bind. bind
 * looks up the four views in order and throws naming the first ID it cannot find, so a returned
 * binding has all four set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;

/**
 * Binding for the views that RentalSupportFragment (rental/ui/support) touches: the toolbar and the contact, e-mail and chat rows.
 */
public final class FragmentRentalSupportBinding implements ViewBinding {
    /**
     * A CoordinatorLayout cast from the view bind received.
     */
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final LinearLayout contactRow;
    public final LinearLayout emailRow;
    public final LinearLayout chatRow;

    private FragmentRentalSupportBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, LinearLayout contactRow, LinearLayout emailRow, LinearLayout chatRow) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contactRow = contactRow;
        this.emailRow = emailRow;
        this.chatRow = chatRow;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only. Adding to it is done below, and that requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rental_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalSupportBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Example: if toolbar and contact_row exist but email_row does not, id is
            // R.id.email_row at the break. chat_row is never looked up, and the message names
            // email_row.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.contact_row;
            LinearLayout contactRow = ViewBindings.findChildViewById(rootView, id);
            if (contactRow == null) {
                break missingId;
            }

            id = R.id.email_row;
            LinearLayout emailRow = ViewBindings.findChildViewById(rootView, id);
            if (emailRow == null) {
                break missingId;
            }

            id = R.id.chat_row;
            LinearLayout chatRow = ViewBindings.findChildViewById(rootView, id);
            if (chatRow == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The cast to CoordinatorLayout comes
            // after them.
            return new FragmentRentalSupportBinding((CoordinatorLayout) rootView, toolbar, contactRow, emailRow, chatRow);
        }
        // getResourceName yields the package:id/entry name of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
