package nl.dralara.ui.features.account.info

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.J_2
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
        // Only the first-name field gets the delayed scroll.
        viewBinding.personalInfoFirstName.setOnFocusChangeListener { focusedView, hasFocus ->
            if (hasFocus) {
                val focusedInput = focusedView as TextInputEditText
                // Scroll the focused field into view after a short delay
                lifecycleScope.launch {
                    // 250 ms passes before the scroll runs.
                    delay(250)

                    // The offset is the navigation bar dimension in pixels, not a measured
                    // keyboard height.
                    val keyboardHeight  = resourceService.dimensionPixelSize(R.dimen.navigation_bar_size)
                    val offset = keyboardHeight
                    viewBinding.personalInfoScrollView.scrollToView(focusedInput, offset)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): TextInputFormBinding {
        return TextInputFormBinding.inflate(inflater)
    }

    override fun getInputFields(viewBinding: TextInputFormBinding): List<TextInputEditText> {
        return listOf(
            viewBinding.personalInfoFirstName,
            viewBinding.personalInfoLastName,
            viewBinding.personalInfoEmailAddress
        )
    }

    override val inputStateFlow: J_2<AccountProfile>
        get() = accountInfoService.accountState

    override val toolbar: MaterialToolbar
        get() = binding.personalInfoToolbar

    override fun saveInputs(viewBinding: TextInputFormBinding) {
        // Null text becomes an empty string, so the profile never holds null fields.
        val firstName = viewBinding.personalInfoFirstName.text?.toString() ?: ""
        val lastName = viewBinding.personalInfoLastName.text?.toString() ?: ""
        val email = viewBinding.personalInfoEmailAddress.text?.toString() ?: ""

        // The profile is rebuilt from all three fields on each change.
        val newState = AccountProfile(firstName, lastName, email)
        accountInfoService.setAccountState(newState)
    }

    override fun populateInputs(viewBinding: TextInputFormBinding, state: AccountProfile) {
        // saveInputs updates the same state observed here. Setting text unconditionally would fire
        // the watcher again, saving and repopulating in a loop and moving the cursor.
        viewBinding.personalInfoFirstName.setTextIfChanged(state.firstName)
        viewBinding.personalInfoLastName.setTextIfChanged(state.lastName)
        viewBinding.personalInfoEmailAddress.setTextIfChanged(state.email)
    }
}
