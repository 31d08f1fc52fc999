/*
 * An abstract FrameLayout for a text-bearing action control: subclasses supply the text, the
 * binding of a ListItem, and their own click and enabled behaviour.
 */
package app.lookup

import items.ListItem
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import yl.N_2

abstract class ActionTextView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attributeSet, defStyleAttr) {

    abstract fun setText(string: String)

    abstract fun bind(listItem: ListItem, scope: N_2)

    /**
     * Redeclared abstract, so each concrete subclass must implement it rather than inherit
     * FrameLayout's version.
     */
    abstract override fun setOnClickListener(l: View.OnClickListener?)

    abstract override fun setEnabled(enabled: Boolean)
}
