/*
 * Hosts the account info pages in a ViewPager2 driven by one continue button. Pages come from the
 * navigation arguments and swiping is off, so only code such as the button's goToNextPage changes
 * pages. On each page change and each account state update, the button is enabled only when the
 * state is complete, and its label is the next page's title or a default text. A fragment result
 * is posted as incomplete when the view is ready and as complete in onPagerFinished.
 */
package nl.dralara.ui.features.account.info

import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.account.ui.AccountInfoInputPagerFragmentArgs
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResult
import app.binding.PagerButtonBinding
import app.journey.AccountStateHolder
import app.ui.extensions.addPageSelectedListener
import app.ui.extensions.attachPagerBackCallback
import app.ui.extensions.goToNextPage
import javax.inject.Inject
import nl.dralara.domain.FragmentResult
import nl.dralara.ui.features.account.domain.AccountInfoType

class AccountInfoInputPagerFragment : BaseAccountInfoInputPagerFragment<PagerButtonBinding>() {
    private val viewModel by navArgs<AccountInfoInputPagerFragmentArgs>()
    @Inject lateinit var accountInfoService: AccountStateHolder

    private val infoTypesLazy = lazy { infoTypesFromViewModel }
    private val pagerCountLazy = lazy { typeCount }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private var pagerTitleRes: Int? = null

    /**
     * Reads finalContinueButtonTextRes from the arguments; through defaultButtonTextRes it becomes
     * the label when no page follows.
     */
    private val typeCount: Int get() = viewModel.finalContinueButtonTextRes
    private val infoTypesFromViewModel: List<AccountInfoType>
        get() = viewModel.inputTypes.infoTypes

    private val infoTypes: List<AccountInfoType> get() = infoTypesLazy.value
    private val defaultButtonTextRes: Int get() = pagerCountLazy.value
    private val currentInfoType: AccountInfoType get() = infoTypes[binding.pager.currentItem]
    /**
     * Example: with the list [RentalInfo] on page 0, index 1 is out of range, so this is null and
     * the default label is used.
     */
    private val nextInfoType: AccountInfoType? get() = infoTypes.getOrNull(infoTypes.indexOf(currentInfoType) + 1)

    override val screenNameRes: Int? get() = pagerTitleRes

    override fun onViewReady(view: View, initialState: Boolean) {
        // Posts false first, so a listener sees the input as incomplete until onPagerFinished
        // runs.
        sendResult(false)

        val infoTypes = viewModel.inputTypes.infoTypes
        val pagerBinding = binding
        pagerBinding.pager.adapter = InputPagerAdapter(this, infoTypes)
        pagerBinding.pager.isUserInputEnabled = false;
        val pager = pagerBinding.pager
        pager.addPageSelectedListener { updateContinueButton() }
        accountInfoService.accountState.observe(viewLifecycleOwner) { state ->
            if (state != null) updateContinueButton()
        }

        onBackPressedCallback = pager.attachPagerBackCallback(this)
        pagerBinding.button.setOnClickListener {
            pager.goToNextPage(::onPagerFinished)
        }
    }

    override fun createBinding(inflater: LayoutInflater): PagerButtonBinding =
        PagerButtonBinding.inflate(inflater)

    private fun onPagerFinished() {
        sendResult(true)
        // Stops the pager's back callback from intercepting back presses once input is finished.
        onBackPressedCallback.isEnabled = false
        dismissKeyboard()
    }

    private fun sendResult(isInputComplete: Boolean) {
        setFragmentResult(
            FragmentResult.RequestKey.RentalAccountInfoInput,
            bundleOf("IsRentalAccountInfoInputComplete" to isInputComplete)
        )
    }

    private fun updateContinueButton() {
        // The when is exhaustive over AccountInfoType, so a new constant needs a branch here and
        // in createFragment.
        when (currentInfoType) {
            AccountInfoType.RentalInfo -> {
                // A null state counts as incomplete, which keeps the button disabled.
                val isComplete = accountInfoService.accountState.value?.isComplete ?: false
                binding.button.isEnabled = isComplete
                binding.button.setText(getString(nextInfoType?.titleRes ?: defaultButtonTextRes))
            }
        }
    }

    private inner class InputPagerAdapter(
        fragment: Fragment,
        private val accountInfoTypes: List<AccountInfoType>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = accountInfoTypes.size

        override fun createFragment(position: Int): Fragment {
            return when (accountInfoTypes[position]) {
                AccountInfoType.RentalInfo -> RentalInfoFragment()
            }
        }
    }
}
