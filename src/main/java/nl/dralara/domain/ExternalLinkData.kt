/*
 * Plain ExternalLink with a url and description and nothing more.
 */
package nl.dralara.domain

data class ExternalLinkData(
    override val url: String,
    override val description: String,
) : ExternalLink
