/*
 * Pushes a label, a start icon and a click listener onto one MaterialButton. A bit mask records
 * which values changed, so executeBindings rebinds only the stale ones. Each setter stores its
 * value, sets its bit under the object lock, then calls the inherited methods. executeBindings
 * copies and clears the mask, then applies each value whose own bit or bit 8 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import adapters.TextBindingAdapter;
import app.ui.extensions.ViewColorsKt;

public class ButtonBinding extends OnClickAction {

    private static final SparseIntArray sViewsWithIds;

    private final MaterialButton button;

    /**
     * Bits: 1 label, 2 icon, 4 click handler, 8 all three; every read and write is inside
     * synchronized(this).
     */
    private long dirtyFlags;

    public ButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, p(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1L;

        button = (MaterialButton) bindings[0];
        button.setTag(null);
        t(root);

        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear happen in one locked step, so a setter that runs during the rest of this
        // method sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String label = this.label;
        Integer iconResId = this.iconResId;
        View.OnClickListener onClickHandler = this.onClickHandler;

        // Every mask includes bit 8. For example, after only setLabel the mask is 1: 1 & 0x9 is
        // nonzero, while 1 & 0xa and 1 & 0xc are zero, so only the text is rebound.
        long dirtyLabel = dirtyFlags & 0x9L;
        long dirtyIcon = dirtyFlags & 0xaL;
        if ((dirtyFlags & 0xcL) != 0) {
            button.setOnClickListener(onClickHandler);
        }
        if (dirtyLabel != 0) {
            TextBindingAdapter.bindText(button, label);
        }
        if (dirtyIcon != 0) {
            ViewColorsKt.setStartIcon(button, iconResId, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Assigns rather than ORs; pending bits are dropped, but bit 8 alone still makes
     * executeBindings apply all three values.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        s();
    }

    @Override
    public void setIconResId(Integer value) {
        this.iconResId = value;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        a(1);
        super.s();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        a(2);
        super.s();
    }

    @Override
    public void setOnClickHandler(View.OnClickListener onClickHandler) {
        this.onClickHandler = onClickHandler;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        a(3);
        super.s();
    }

    static {
        sViewsWithIds = null;
    }
}
