/*
 * ExternalLink for email: the url defaults empty, and the EmailMessage holds the content.
 */
package nl.dralara.domain

data class ExternalLinkEmailData(
    override val url: String = "",
    override val description: String,
    val emailMessage: EmailMessage,
) : ExternalLink
