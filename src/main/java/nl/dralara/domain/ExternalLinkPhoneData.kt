/*
 * ExternalLink for phone targets that adds a missingApplicationRes string resource id.
 */
package nl.dralara.domain

import androidx.annotation.StringRes

data class ExternalLinkPhoneData(
    override val url: String,
    override val description: String,
    @StringRes val missingApplicationRes: Int,
) : ExternalLink
