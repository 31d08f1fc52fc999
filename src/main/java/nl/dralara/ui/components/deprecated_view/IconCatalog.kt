package nl.dralara.ui.components.deprecated_view

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import nl.dralara.R
import ui.components.nativecomposable.parseIconType

/**
 * The drawable of a leg icon by its IconType name, with the width of its slot in a row of leg
 * icons: the gauss width for moped and shared bicycle, the icon width for the others.
 */
object IconCatalog {

  class Entry(@DrawableRes val drawableRes: Int, @DimenRes val widthRes: Int)

  fun find(name: String): Entry? =
    parseIconType(name)?.let { type ->
      val widthRes =
        if (name == "PrivateMoped" || name == "PublicBicycle") R.dimen.leg_gauss_size else R.dimen.leg_icon_size
      Entry(type.iconRes, widthRes)
    }
}
