/*
 * Concrete binding for cell_home_feedback_request. The constructor collects the root and the emoji
 * container into a two-slot array and hands the container to the base. It clears the root's tag,
 * links the root to this binding, and marks everything dirty, which schedules a first pass. The
 * layout has no variables or observable fields, so the single dirty bit only tracks whether a pass
 * is pending, and executeBindings just clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import nl.dralara.R;

/**
 * Data-binding implementation of CellHomeFeedbackRequestBinding for cell_home_feedback_request.
 */
public class CellHomeFeedbackRequestBindingImpl extends CellHomeFeedbackRequestBinding {

    /**
     * This maps the emoji container's ID to slot 1 of the bindings array. Slot 0 is the root,
     * which is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_feedback_request_emoji_container, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * One bit: everything. The layout declares no variables, so a pass only clears it.
     */
    private long mDirtyFlags = -1;

    public CellHomeFeedbackRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the slot count: the root at 0 and the container at 1. Adding an ID'd view to
        // the layout would need both this count and the map updated.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CellHomeFeedbackRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 matches onFieldChange always returning false, because there are no fields to
        // observe.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its layout tag once bound, so the mapper sees it only on the first bind.
        this.mboundView0.setTag(null);
        // This tags the root with this binding, so looking up the binding from the root view later
        // returns this instance.
        setRootTag(root);
        // This runs last, so the first rebind is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The initial -1 is also nonzero, so hasPendingBindings already reports true before
            // this call.
            mDirtyFlags = 0x1L;
        }
        // The rebind request is made outside the lock, which is held only for the flag write.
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
        // This returns false for every ID because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables or expressions to apply, a pass has nothing to do but mark itself
            // done.
            mDirtyFlags = 0;
        }
    }
}
