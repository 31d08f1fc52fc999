/*
 * Texts of up to three characters get the narrow weight 0.1, and longer ones get 0.25.
 */
package nl.dralara.domain

enum class PlatformTextSize(
    val textViewWeight: Float,
) {
    Short(0.1f),
    Long(0.25f),
    ;

    companion object {
        fun get(platformText: String): PlatformTextSize {
            return if (platformText.length <= 3) Short else Long
        }
    }
}
