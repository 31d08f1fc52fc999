package nl.dralara.ui.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.dralara.R

class DismissButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, the layout's views become children of this FrameLayout.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.dismiss_button, this, true)
    }
}
