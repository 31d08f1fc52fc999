/*
 * Shows account info input steps as pages of a ViewPager2, one page per AccountInfoType in the
 * view model state. A next button and the back handler are the only ways to move between pages.
 * The button's enabled state follows personal info validity from AccountInfoService and is
 * re-evaluated on page change and on each non-null update. Pressing next on the last page marks
 * input complete and calls finishInput. Every back press is tracked together with that completion
 * flag.
 */
package nl.dralara.account.ui.account.info

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.viewpager2.adapter.FragmentStateAdapter
import em.AccountInfoInputKey
import em.AnalyticsScreen
import gl.AccountInfoService
import javax.inject.Inject
import mi.AccountInfoInputBinding
import ni.AccountInfoViewState
import nl.dralara.commons.utils.extensions.finishInput
import nl.dralara.ui.models.AccountInfoType
import nl.dralara.ui.util.DralaRaFragment
import om.track
import ri.AccountInfoViewModel
import ri.RentalInfoFragment
import yi.onPageSelected

class AccountInfoInputPagerFragment : DralaRaFragment<AccountInfoInputBinding>() {

    /**
     * Built from the fragment arguments; accessing it while arguments are null throws
     * IllegalStateException.
     */
    private val viewModel by NavArgsLazy(AccountInfoViewModel::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val accountInfoTypes by lazy { viewModel.state().types() }
    private val startIndex by lazy { viewModel.startIndex() }

    @Inject
    lateinit var accountInfoService: AccountInfoService

    /**
     * Indexes by pager position, so it may only be read while the binding exists.
     */
    private val currentType get() = accountInfoTypes[binding.accountInfoInputPager.currentItem]
    /**
     * Null on the last page. For example, with types [RentalInfo] at index 0, getOrNull(1) is null
     * and the button text stays unchanged. indexOf uses the first match, so duplicate types
     * resolve from their first occurrence.
     */
    private val nextType get() = accountInfoTypes.getOrNull(accountInfoTypes.indexOf(currentType) + 1)

    private var titleResId: Int? = null
    private var complete: Boolean = false

    private fun updateNextButton() {
        val next = nextType
        when (currentType) {
            AccountInfoType.RentalInfo -> {

                // Enabled only when the personal info value is non-null and isValid() returns
                // true; a null value disables the button.
                binding.nextButton.isEnabled = accountInfoService
                    .personalInfo()
                    .value
                    ?.isValid() ?: false
                next?.let { binding.nextButton.text = getString(it.titleRes) }
            }
        }
    }

    override fun setupPager(view: View, savedState: Boolean) {
        val accountInfoTypes = viewModel.state().types()

        binding.accountInfoInputPager.adapter = InfoPagerAdapter(this, accountInfoTypes)
        // Swiping is off, so page changes happen only through the next button and onBackPressed.
        binding.accountInfoInputPager.isUserInputEnabled = false

        binding.accountInfoInputPager.onPageSelected {
            updateNextButton()
        }
        accountInfoService.personalInfo().observe(viewLifecycleOwner) {
            // Null emissions are skipped, leaving the button in its previous state.
            it ?: return@observe
            updateNextButton()
        }

        binding.nextButton.setOnClickListener {
            // With three pages, presses on items 0 and 1 advance the pager; a press on item 2
            // completes the input. With a single page, the first press completes it.
            if (binding.accountInfoInputPager.currentItem < binding.accountInfoInputPager.adapter!!.itemCount - 1)
                binding.accountInfoInputPager.currentItem += 1
            else{
                complete = true
                finishInput()
            }
        }
    }

    private inner class InfoPagerAdapter(
        fragment: Fragment,
        private val accountInfoTypes: List<AccountInfoType>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = accountInfoTypes.size

        override fun createFragment(position: Int): Fragment {
            // Used as an exhaustive expression, so a new AccountInfoType needs a branch here to
            // compile.
            return when (accountInfoTypes[position]) {
                AccountInfoType.RentalInfo -> RentalInfoFragment()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Tracking runs on every back press, before deciding where back goes.
        track(this, AnalyticsScreen.RentalAccountInfoInput, bundleOf(
            AccountInfoInputKey.IsRentalAccountInfoInputComplete.name to complete
        ))
        // Once input is complete, back uses the default handling. Otherwise, on any page after the
        // first it steps back one page and returns true to consume the event.
        return when {
            complete -> super.onBackPressed()
            binding.accountInfoInputPager.currentItem > 0 -> {
                binding.accountInfoInputPager.currentItem -= 1
                true
            }
            else -> super.onBackPressed()
        }
    }

    override fun createBinding(inflater: LayoutInflater) = AccountInfoInputBinding.inflate(inflater)
    override fun createViewState() = AccountInfoViewState()
    override fun getTitleResId() = titleResId
}
