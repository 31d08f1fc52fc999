package nl.dralara.ui.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.properties.Delegates
import resources.Styleable

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var icon: String? by Delegates.observable(null) { _, _, icon ->
        updateIcon(icon)
    }

    private fun updateIcon(icon: String?) {
        val iconResource = IconResourceLookup.find(icon)

        // An unknown or null key gives resource 0, which clears the image, and the content
        // description becomes null.
        setImageResource(iconResource?.drawableRes ?: 0)
        contentDescription = iconResource?.let { resources.getString(it.labelRes) }
    }

    init {
        scaleType = ScaleType.CENTER_INSIDE
        context.theme.obtainStyledAttributes(attrs, Styleable.IconView, 0, 0).apply {
            try {
                // The observable delegate fires on every assignment, so a missing attribute still
                // runs updateIcon(null).
                icon = getString(0)
            } finally {
                recycle()
            }
        }
    }
}
