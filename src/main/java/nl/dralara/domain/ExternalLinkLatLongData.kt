/*
 * ExternalLink that also carries NavigationParams with its url and description.
 */
package nl.dralara.domain

data class ExternalLinkLatLongData(
    override val url: String,
    override val description: String,
    val navigationParams: NavigationParams,
) : ExternalLink
