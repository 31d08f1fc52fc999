/*
 * An image view that draws an icon chosen by name, either from the icon XML attribute or by
 * setting icon later. Each name is resolved through parseIconType to an image and a content
 * description, and the image is centered without being scaled up.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.properties.Delegates
import nl.dralara.R
import ui.components.nativecomposable.parseIconType

class IconView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

  // Every assignment rebinds, including null. A name that is no IconType clears both the image and
  // the content description.
  var icon: String? by Delegates.observable<String?>(null) { _, _, newValue ->
    bindIcon(newValue)
  }

  init {
    scaleType = ImageView.ScaleType.CENTER_INSIDE

    // Assigning icon here fires the observer, so an icon given in XML is bound during
    // construction. The typed array is recycled even if reading fails.
    context.theme.obtainStyledAttributes(attrs, R.styleable.IconView, 0, 0).apply {
      try {
        icon = getString(R.styleable.IconView_icon)
      } finally {
        recycle()
      }
    }
  }

  private fun bindIcon(icon: String?) {
    val resource = icon?.let { parseIconType(it) }
    // Resource id 0 clears the image.
    setImageResource(resource?.iconRes ?: 0)
    contentDescription = resource?.contentDescriptionRes?.let { getResources().getString(it) }
  }
}
