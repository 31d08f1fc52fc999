/*
 * Base binding type for the cell_home_planner layout, exposing the planner container as a
 * ConstraintLayout. The inflate and bind overloads without a component use the default component.
 * They then defer to ViewDataBinding, which builds the concrete binding for this layout ID, such
 * as CellHomePlannerBindingImpl. The container arrives through the constructor and stays fixed for
 * the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nl.dralara.R;

/**
 * Data binding for the home planner card; HomeEpoxyController sizes its container to the header height.
 */
public abstract class CellHomePlannerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout homePlannerContainer;

    /**
     * The subclass shown passes 0 here, since the layout has nothing observable to track.
     */
    protected CellHomePlannerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout homePlannerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.homePlannerContainer = homePlannerContainer;
    }

    @NonNull
    public static CellHomePlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is supplied here, so callers without a component share the
        // four-argument path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomePlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing the layout ID lets ViewDataBinding pick the matching binding class for
        // cell_home_planner.
        return ViewDataBinding.<CellHomePlannerBinding>inflateInternal(inflater, R.layout.cell_home_planner, root, attachToRoot, component);
    }

    @NonNull
    public static CellHomePlannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomePlannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view having been inflated from cell_home_planner, because the
        // lookup uses that layout ID.
        return (CellHomePlannerBinding) bind(component, view, R.layout.cell_home_planner);
    }
}
