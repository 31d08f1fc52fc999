/*
 * Concrete binding for cell_home_planner. It maps the root and the planner container into a
 * two-slot array, then passes the container to the base. Next it drops the root's tag, ties the
 * root to this binding, and invalidates to schedule the first pass. With no variables or observed
 * fields, mDirtyFlags only says whether a pass is pending, and executeBindings simply resets it to
 * 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import nl.dralara.R;

/**
 * Data-binding implementation of CellHomePlannerBinding for cell_home_planner.
 */
public class CellHomePlannerBindingImpl extends CellHomePlannerBinding {

    /**
     * The planner container's ID maps to slot 1. Slot 0 holds the root, which is located by its
     * tag rather than through this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_planner_container, 1);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * One bit: everything. The layout declares no variables, so a pass only clears it.
     */
    private long mDirtyFlags = -1;

    public CellHomePlannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 counts the root slot and the container slot. A new ID'd view in the layout would
        // need this count and the map changed together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CellHomePlannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 agrees with onFieldChange never reporting a change.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root loses its layout tag once bound, so the mapper sees it only on the first bind.
        this.mboundView0.setTag(null);
        // After this, the binding can be recovered from the root view's tag.
        setRootTag(root);
        // Invalidation comes after the fields are assigned, so a scheduled pass never runs against
        // an unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 0x1L replaces the initial -1; both are nonzero and so both count as pending.
            mDirtyFlags = 0x1L;
        }
        // This is called after the lock is released, so the flag write is the only work done under
        // the monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable ID is rejected, as the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is the whole pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
