/*
 * Shows the rental support screen, with three rows for contact, email and chat. The rows are
 * filled from the state that RentalSupportViewModel publishes. Each time the state changes, the
 * titles are rewritten and each row's tap handler is bound again. A contact tap shows an alert, an
 * email tap shows a dialog and a chat tap shows a toast, all through the host activity.
 */
package nl.dralara.rental.ui.support

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentRentalSupportBinding
import di.RentalComponent
import email.EmailAddress
import helpers.showAlert
import helpers.showDialog
import helpers.showToast
import nl.dralara.R
import nl.dralara.commons.utils.extensions.navigateUp
import nl.dralara.rental.ui.detail.rental_facility.FacilityItem
import nl.dralara.ui.util.DralaRaFragment
import rentalsupport.RentalSupportViewModel

internal class RentalSupportFragment : DralaRaFragment<FragmentRentalSupportBinding>() {
    override val screenNameResId: Int = R.string.analytics_screen_rental_support

    /**
     * Created on first access, which happens in onViewReady, so viewModelFactory must be ready by
     * then; NONE means no locking, so access only from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, viewModelFactory).get(RentalSupportViewModel::class.java) }

    override fun createBinding(inflater: LayoutInflater) = FragmentRentalSupportBinding.inflate(inflater)

    override fun createComponent(): RentalComponent = RentalComponent()

    override fun onViewReady(
        view: View,
        savedInstanceState: Boolean
    ) {
        with(binding) {
            toolbar.setNavigationOnClickListener(::navigateBack)

            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; a null
            // state is skipped and leaves the rows as they were.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                if (state == null) return@observe

                with(contactRow) {
                    title = state.contact.title
                    subtitle = state.contact.subtitle
                    // The listener captures this emission's state, so a tap always acts on the
                    // latest contact data.
                    setOnRowClickListener { openContact(state.contact) }
                }

                with(emailRow) {
                    title = state.email.title
                    subtitle = state.email.subtitle
                    setOnRowClickListener { openEmail(state.email.address) }
                }

                with(chatRow) {
                    description = state.chat.description
                    title = state.chat.title
                    setOnRowClickListener { openChat(state.chat.text) }
                }
            }
        }
    }

    private fun navigateBack(view: View) {
        navigateUp()
    }

    private fun openContact(contact: FacilityItem.Contact) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.showAlert(contact.number, contact.label)
    }

    private fun openEmail(address: EmailAddress) {
        activity?.showDialog(address)
    }

    private fun openChat(text: String) {
        activity?.showToast(text)
    }
}
