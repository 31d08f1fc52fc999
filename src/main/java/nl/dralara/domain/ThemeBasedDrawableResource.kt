/*
 * Chooses a light or dark resource id; one-id construction serves both modes.
 */
package nl.dralara.domain

data class ThemeBasedDrawableResource(
    private val lightModeId: Int,
    private val darkModeId: Int,
) {
    constructor(id: Int) : this(id, id)

    fun get(isDarkMode: Boolean): Int = if (isDarkMode) darkModeId else lightModeId
}
