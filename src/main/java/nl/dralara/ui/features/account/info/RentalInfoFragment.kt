/*
 * Edits the rental info page as three text fields, mapped in order to an AccountProfile's first
 * name, last name and email. Each save builds a whole new profile from all three fields and hands
 * it to the injected AccountStateHolder, whose accountState is also the LiveData that
 * populateInputs is fed from. Focusing the first field scrolls the form after a delay.
 */
package nl.dralara.ui.features.account.info

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.account.AccountProfile
import app.android.util.closeOnStop
import app.binding.TextInputFormBinding
import app.journey.AccountStateHolder
import app.platform.ResourceService
import app.ui.extensions.scrollToView
import app.ui.extensions.setTextIfChanged
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.ui.features.account.domain.AccountInfoType

class RentalInfoFragment : BaseAccountInfoFragment<TextInputFormBinding>(AccountInfoType.RentalInfo) {
    @Inject lateinit var resourceService: ResourceService
    @Inject lateinit var accountInfoService: AccountStateHolder

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)

        closeOnStop()

        val viewBinding = binding
        viewBinding.firstInput.setOnFocusChangeListener { focusedView, hasFocus ->
            if (hasFocus) {
                // The cast holds because this listener is set only on firstInput, a
                // TextInputEditText.
                val focusedInput = focusedView as TextInputEditText
                // Scroll the focused field into view after a short delay
                lifecycleScope.launch {
                    delay(250)

                    // The offset is the navigation_bar_size dimension in pixels, passed to
                    // scrollToView together with the focused field.
                    val keyboardHeight  = resourceService.dimensionPixelSize(R.dimen.navigation_bar_size)
                    val offset = keyboardHeight
                    viewBinding.scroll.scrollToView(focusedInput, offset)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): TextInputFormBinding {
        return TextInputFormBinding.inflate(inflater)
    }

    override fun getInputFields(viewBinding: TextInputFormBinding): List<TextInputEditText> {
        return listOf(
            viewBinding.firstInput,
            viewBinding.secondInput,
            viewBinding.thirdInput
        )
    }

    override val inputStateFlow: LiveData<AccountProfile>
        get() = accountInfoService.accountState

    override val toolbar: MaterialToolbar
        get() = binding.toolbar

    override fun saveInputs(viewBinding: TextInputFormBinding) {
        // A null Editable becomes an empty string, so the profile always gets non-null values.
        val firstName = viewBinding.firstInput.text?.toString() ?: ""
        val lastName = viewBinding.secondInput.text?.toString() ?: ""
        val email = viewBinding.thirdInput.text?.toString() ?: ""

        val newState = AccountProfile(firstName, lastName, email)
        accountInfoService.setAccountState(newState)
    }

    override fun populateInputs(viewBinding: TextInputFormBinding, state: AccountProfile) {
        // Because accountState also receives the profiles written by saveInputs, these calls can
        // run in response to the fields' own edits.
        viewBinding.firstInput.setTextIfChanged(state.firstName)
        viewBinding.secondInput.setTextIfChanged(state.lastName)
        viewBinding.thirdInput.setTextIfChanged(state.email)
    }
}
