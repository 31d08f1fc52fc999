/*
 * Holds one product row's display fields, with the price already formatted.
 */
package app.calrivik

import ui.components.nativecomposable.IconType

data class CalriVikItem(
    val id: String,
    val icons: List<IconType>,
    val name: String,
    val regions: String?,
    val price: String
)
