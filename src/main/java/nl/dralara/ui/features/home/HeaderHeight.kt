package nl.dralara.ui.features.home

/**
 * The most that home's top bar may take, in dp (MeasureHeightContent hands it on as the bar's
 * maxHeight); -1 leaves the bar its own height.
 */
internal data class HeaderHeight(val height: Int = -1)
