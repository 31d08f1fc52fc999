/*
 * Shows the rental general conditions with a checkbox and reports acceptance to the calling
 * fragment. On view ready it first posts false under the RentalGeneralConditions key, so leaving
 * without accepting still yields false, and only the primary button replaces it with true. The
 * checkbox writes its state into the view model's LiveData, and observing that LiveData sets both
 * the checkbox and whether the primary button is enabled.
 */
package nl.dralara.ui.features.rental.main.booking

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.CheckBoxFormBinding
import nl.dralara.domain.FragmentResult
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResult
import app.rental.booking.ConditionsAcceptedViewModel

class RentalConditionsFragment : HiltRentalConditionsFragment<CheckBoxFormBinding>() {
    override val screenNameRes: Int = 2132017437

    private val viewModel: ConditionsAcceptedViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): CheckBoxFormBinding = CheckBoxFormBinding.inflate(inflater)

    override fun onViewReady(
        view: View,
        initialState: Boolean,
    ) {
        sendConditionsResult(false)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.checkBox.setOnClickListener { onConditionsCheckedChanged(binding, it) }
        binding.secondaryButton.setOnClickListener(::showRentalTerms)
        binding.tertiaryButton.setOnClickListener(::showPrivacyPolicy)
        binding.primaryButton.setOnClickListener(::onAcceptConditions)
        // A null value, as before the checkbox is first touched, leaves the checkbox and button as
        // the layout defines them.
        viewModel.getConditionsAccepted().observe(viewLifecycleOwner) { isChecked ->
            isChecked?.let {
                binding.checkBox.isChecked = it
                binding.primaryButton.isEnabled = it
            }
        }
    }

    /**
     * Navigating back (dismissKeyboard dispatches a back press) sends no result, so the false result
     * sent on view ready still stands.
     */
    private fun onNavigationClick(view: View) {
        dismissKeyboard()
    }

    private fun onConditionsCheckedChanged(
        binding: CheckBoxFormBinding,
        view: View,
    ) {
        viewModel.getConditionsAccepted().value = binding.checkBox.isChecked
    }

    private fun showRentalTerms(view: View) {
        // Both links join the same base string with a page-specific string before opening the
        // result in a Custom Tab.
        openUrlWithCustomTabs(getString(2132019399) + getString(2132017872))
    }

    private fun showPrivacyPolicy(view: View) {
        openUrlWithCustomTabs(getString(2132019399) + getString(2132017874))
    }

    private fun onAcceptConditions(view: View) {
        // The true result replaces the earlier false one before dismissKeyboard leaves the screen.
        sendConditionsResult(true)
        dismissKeyboard()
    }

    private fun sendConditionsResult(isConditionsAccepted: Boolean) {
        setFragmentResult(
            FragmentResult.RequestKey.RentalGeneralConditions,
            bundleOf(
                "IsRentalGeneralConditionsAccepted" to isConditionsAccepted,
            ),
        )
    }
}
