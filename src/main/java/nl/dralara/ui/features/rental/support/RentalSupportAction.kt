/*
 * The three kinds of entry on the rental support screen: a web link, a phone dial and an email,
 * each with an id, icon and label. Because the class is sealed, a when over its subtypes can be
 * exhaustive.
 */
package nl.dralara.ui.features.rental.support

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.dralara.R
import nl.dralara.domain.EmailMessage

sealed class RentalSupportAction {

    abstract val id: String

    /**
     * Both defaults apply when an argument is omitted; RentalSupportViewModel passes its own
     * iconRes but keeps the default missing-application message.
     */
    data class ExternalLink(
        override val id: String,
        @DrawableRes val iconRes: Int = R.drawable.ic_arrow_forward,
        val label: String,
        val uri: String,
        @StringRes val missingApplicationRes: Int = R.string.external_link_missing_error
    ) : RentalSupportAction()

    data class Dial(
        override val id: String,
        @DrawableRes val iconRes: Int,
        val label: String,
        val dialUri: String,
        @StringRes val missingApplicationRes: Int
    ) : RentalSupportAction()

    data class Email(
        override val id: String,
        @DrawableRes val iconRes: Int,
        val label: String,
        val emailMessage: EmailMessage
    ) : RentalSupportAction()
}
