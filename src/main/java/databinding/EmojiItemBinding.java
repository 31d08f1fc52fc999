/*
 * Wraps the emoji_item layout: a FrameLayout root holding one ImageView. inflate builds the layout
 * and hands it to bind, which returns a binding only when emoji_image is found and otherwise
 * throws a NullPointerException naming that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that HomeEpoxyController (features/home) touches.
 */
public final class EmojiItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView emojiImage;

    private EmojiItemBinding(FrameLayout rootView, ImageView emojiImage) {
        this.rootView = rootView;
        this.emojiImage = emojiImage;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated FrameLayout rather than the parent; the parent
        // only shapes its layout parameters.
        View root = inflater.inflate(R.layout.emoji_item, parent, false);
        // A null parent with attachToParent true throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.emoji_image;
            ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
            // With one required view, the break is taken only when emoji_image is absent.
            if (emojiImage == null) {
                break missingId;
            }

            return new EmojiItemBinding((FrameLayout) rootView, emojiImage);
        }
        // The resource name of the missing ID goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
