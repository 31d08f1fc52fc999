/*
 * Shows the general rental conditions and reports the user's acceptance to whoever opened the
 * screen. It sends a result keyed by ConditionsResultKey.RentalGeneralConditions. The flag is sent
 * as false when the view is ready. The checkbox writes into RentalConditionsViewModel, whose
 * accepted value sets both the checkbox and whether the accept button is enabled. Pressing accept
 * sends true and leaves the screen.
 */
package nl.dralara.rental.ui.trip

import analytics.AnalyticsService
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentRentalConditionsBinding
import di.RentalComponent
import fragmentresult.send
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.commons.utils.extensions.navigateUp
import nl.dralara.rental.R as RentalR
import nl.dralara.ui.util.DralaRaFragment
import rentaltrip.RentalConditionsViewModel
import resultkeys.ConditionsArgument
import resultkeys.ConditionsResultKey

internal class RentalConditionsFragment : DralaRaFragment<FragmentRentalConditionsBinding>() {
    override val screenNameResId: Int = R.string.analytics_screen_rental_conditions
    @Inject lateinit var analyticsHelper: AnalyticsService

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, viewModelFactory).get(RentalConditionsViewModel::class.java) }

    override val viewModelClasses = listOf(RentalConditionsViewModel::class.java)

    override fun createBinding(inflater: LayoutInflater) = FragmentRentalConditionsBinding.inflate(inflater)

    override fun createComponent(): RentalComponent = RentalComponent()

    override fun onViewReady(
        view: View,
        savedInstanceState: Boolean
    ) {
        // Report the conditions as not accepted until the user confirms them
        setConditionsAccepted(false)

        with(binding) {
            toolbar.setNavigationOnClickListener(::navigateBack)
            // Runs after the click has toggled the box, so the handler reads the new checked
            // state.
            acceptCheckbox.setOnClickListener { onAcceptChanged(this, it) }
            readConditionsButton.setOnClickListener(::openConditionsUrl)
            acceptButton.setOnClickListener(::onAcceptClicked)

            viewModel.accepted.observe(viewLifecycleOwner) { accepted ->
                if (accepted == null) return@observe

                // Setting the box from the view model's value keeps it in step with the stored
                // state, for example when the view is rebuilt.
                acceptCheckbox.isChecked = accepted
                // The accept button can be pressed only while accepted is true.
                acceptButton.isEnabled = accepted
            }
        }
    }

    private fun navigateBack(view: View) {
        navigateUp()
    }

    private fun onAcceptChanged(
        binding: FragmentRentalConditionsBinding,
        view: View
    ) {
        viewModel.setAccepted(binding.acceptCheckbox.isChecked)
    }

    private fun openConditionsUrl(view: View) {
        // The base URL and the endpoint are joined with nothing in between, so any slash must
        // already be part of one of the two strings.
        openWebPage("${getString(R.string.web_base_url)}${getString(RentalR.string.conditions_read_conditions_url_endpoint)}")
    }

    private fun onAcceptClicked(view: View) {
        // The result is sent before leaving, so the caller gets true, which replaces the false
        // sent on view ready.
        setConditionsAccepted(true)
        navigateUp()
    }

    private fun setConditionsAccepted(accepted: Boolean) {
        // The bundle holds one boolean, stored under the name of the
        // IsRentalGeneralConditionsAccepted constant.
        send(
            ConditionsResultKey.RentalGeneralConditions,
            bundleOf(
                ConditionsArgument.IsRentalGeneralConditionsAccepted.name to accepted
            )
        )
    }
}
