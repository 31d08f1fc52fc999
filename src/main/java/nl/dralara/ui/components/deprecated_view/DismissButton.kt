/*
 * Frame layout that inflates view_dismiss_button and attaches it as its own child when
 * constructed.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.dralara.R

class DismissButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_dismiss_button, this, true)
    }
}
