/*
 * Base binding type for the cell_home_feedback_request layout, exposing the emoji container view.
 * The static inflate and bind overloads fill in the default component when none is given. They
 * then go through ViewDataBinding, which builds the concrete binding for this layout ID, such as
 * CellHomeFeedbackRequestBindingImpl. Subclasses pass the container into the constructor, so the
 * field is set once and never reassigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nl.dralara.R;

/**
 * Data binding for the home feedback request card; HomeEpoxyController fills its emoji row on bind.
 */
public abstract class CellHomeFeedbackRequestBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout homeFeedbackRequestEmojiContainer;

    /**
     * localFieldCount is passed to the base unchanged. The subclass shown passes 0 because the
     * layout has no observable fields.
     */
    protected CellHomeFeedbackRequestBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout homeFeedbackRequestEmojiContainer) {
        super(bindingComponent, root, localFieldCount);
        this.homeFeedbackRequestEmojiContainer = homeFeedbackRequestEmojiContainer;
    }

    @NonNull
    public static CellHomeFeedbackRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload only adds the default component, so both inflate paths end in the same
        // call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomeFeedbackRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout ID tells ViewDataBinding which binding class to build. root and attachToRoot
        // are used as in an ordinary layout inflate.
        return ViewDataBinding.<CellHomeFeedbackRequestBinding>inflateInternal(inflater, R.layout.cell_home_feedback_request, root, attachToRoot, component);
    }

    @NonNull
    public static CellHomeFeedbackRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomeFeedbackRequestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from cell_home_feedback_request, since the
        // lookup is keyed by that layout ID.
        return (CellHomeFeedbackRequestBinding) bind(component, view, R.layout.cell_home_feedback_request);
    }
}
