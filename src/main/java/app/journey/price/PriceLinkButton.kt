/*
 * A link button shown on the price screen; subHeader and intentType default to null.
 */
package app.journey.price

import ui.components.nativecomposable.IconType

data class PriceLinkButton(
    val title: String,
    val subHeader: String? = null,
    val url: String,
    val iconType: IconType,
    val intentType: String? = null,
)
