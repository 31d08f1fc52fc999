package app.text

import app.platform.ResourceService
import android.text.SpannableStringBuilder
import android.text.SpannedString
import nl.dralara.R

/**
 * Builds tip texts as bullet lists.
 */
class TipTextBuilder(
    private val resourceService: ResourceService,
    private val spannableFormatter: BulletTextFormatter
) {

    /**
     * Builds the first tip as a bullet list of three texts.
     */
    fun buildFirstTip(): CharSequence {
        // Texts appear as bullets in the order given here. The intermediate builder is copied into
        // an immutable SpannedString at the end.
        val builder = SpannableStringBuilder()
        builder.append(
            spannableFormatter.buildBulletListFromArray(
                resourceService.formatString(R.string.payments_always_follow_through),
                resourceService.formatString(R.string.payments_monitor_the_screen),
                resourceService.formatString(R.string.payments_if_gate_opens)
            )
        )
        // The bullet spans come from buildBulletList and are carried over by the copy.
        return SpannedString(builder)
    }

    /**
     * Builds the second tip as a bullet list of three texts.
     */
    fun buildSecondTip(): CharSequence {
        // Built the same way as the first tip, with three texts in fixed order.
        val builder = SpannableStringBuilder()
        builder.append(
            spannableFormatter.buildBulletListFromArray(
                resourceService.formatString(R.string.payments_never_leave_the_gate_closed),
                resourceService.formatString(R.string.payments_never_open_the_gate),
                resourceService.formatString(R.string.payments_never_force_the_gate),
            )
        )
        return SpannedString(builder)
    }

    /**
     * Builds the third tip as a bullet list of three texts.
     */
    fun buildThirdTip(): CharSequence {
        // Built the same way as the first tip, with three texts in fixed order.
        val builder = SpannableStringBuilder()
        builder.append(
            spannableFormatter.buildBulletListFromArray(
                resourceService.formatString(R.string.payments_if_no_internet),
                resourceService.formatString(R.string.payments_if_app_not_working),
                resourceService.formatString(R.string.payments_if_payment_becomes_unuseful)
            )
        )
        return SpannedString(builder)
    }
}
