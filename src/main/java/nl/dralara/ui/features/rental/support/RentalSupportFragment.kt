/*
 * Renders the rental support screen by observing RentalSupportViewModel's state and binding the
 * dial, email and FAQ rows to their icons, labels and click handlers. Each click first records a
 * help-click analytics event for its channel. It then hands off to the phone dialer, the email
 * composer or a custom tab.
 */
package nl.dralara.ui.features.rental.support

import analytics.HelpChannel
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import app.android.util.composeEmail
import app.android.util.dialPhone
import app.android.util.navigateBack
import app.android.util.observeValues
import app.binding.RentalHeaderLayoutBinding
import nl.dralara.R
import nl.dralara.domain.EmailMessage

class RentalSupportFragment : HiltRentalSupportFragment<RentalHeaderLayoutBinding>() {

    private val viewModel by viewModels<RentalSupportViewModel>()

    override val screenNameRes get() = R.string.rental_support_title

    override fun onViewReady(view: View, initialState: Boolean) {
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
        // Tied to viewLifecycleOwner, so observation stops with the view; a null state is skipped
        // and leaves the rows as they were.
        viewModel.getState().observeValues(viewLifecycleOwner) { viewState ->
            viewState?.run {
                binding.dialItem.setIcon(dial.iconRes)
                binding.dialItem.setLabel(dial.label)
                binding.dialItem.setClickListener { launchDial(dial) }

                binding.emailItem.setIcon(email.iconRes)
                binding.emailItem.setLabel(email.label)
                binding.emailItem.setClickListener { launchEmail(email.emailMessage) }

                binding.faqItem.setLabel(faq.label)
                binding.faqItem.setIcon(faq.iconRes)
                binding.faqItem.setClickListener { openFaq(faq.uri) }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): RentalHeaderLayoutBinding {
        return RentalHeaderLayoutBinding.inflate(inflater)
    }

    private fun launchEmail(emailMessage: EmailMessage) {
        analyticsService.trackHelpClick(R.string.screen_name_rental_support, HelpChannel.EMAIL)
        // The analytics event is recorded even if the fragment has no activity, in which case
        // composing the email is skipped.
        activity?.let { activity -> activity.composeEmail(emailMessage) }
    }

    private fun launchDial(dial: RentalSupportAction.Dial) {
        analyticsService.trackHelpClick(R.string.screen_name_rental_support, HelpChannel.PHONE)
        // dialUri arrives fully built from RentalSupportViewModel, with the tel: prefix already
        // included.
        activity?.let { activity -> activity.dialPhone(dial.dialUri, dial.missingApplicationRes) }
    }

    private fun openFaq(link: String) {
        analyticsService.trackHelpClick(R.string.screen_name_rental_support, HelpChannel.FAQ)
        openUrlWithCustomTabs(link)
    }
}
