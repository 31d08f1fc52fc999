/*
 * Holds a banner's texts, light and dark colours, link and icon; only the subtitle may be null.
 */
package journey.detail

import nl.dralara.domain.ColorLightDark

data class JourneyBanner(
    val title: String,
    val subtitle: String?,
    val backgroundColor: ColorLightDark,
    val contentColor: ColorLightDark,
    val borderColor: ColorLightDark,
    val url: String,
    val icon: String,
)
