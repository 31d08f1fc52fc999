/*
 * Base form fragment for one AccountInfoType page that ties its text fields to a shared state.
 * When the view is ready it sets up the toolbar, makes every text change in any input field call
 * saveInputs, and refills the fields through populateInputs whenever inputStateFlow emits a
 * non-null value. Subclasses supply the fields, the toolbar, the LiveData and the save and
 * populate steps.
 */
package nl.dralara.ui.features.account.info

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import app.account.AccountInfo
import app.android.util.dismissKeyboard
import app.ui.extensions.clearTextWatcher
import com.google.android.material.textfield.TextInputEditText
import nl.dralara.base.BindingFragment
import nl.dralara.ui.features.account.domain.AccountInfoType

abstract class AccountInfoBaseFragment<B : ViewBinding, S : AccountInfo>(private val infoType: AccountInfoType) : BindingFragment<B>() {
    private val screenId = infoType.screenId
    override val screenNameRes: Int? get() = screenId

    override fun onViewReady(view: View, initialState: Boolean) {
        val viewBinding = binding

        toolbar.setNavigationOnClickListener { dismissKeyboard() }
        toolbar.title = getString(infoType.titleRes)

        val inputFields = getInputFields(viewBinding)
        // Existing watchers are cleared first, since onViewReady can run again for a new view and
        // stacked watchers would each call saveInputs.
        inputFields.forEach { it.clearTextWatcher() }
        inputFields.forEach { field ->
            val listener = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {
                    saveInputs(viewBinding)
                }
            }

            field.addTextChangedListener(listener)
            // The tag keeps a reference to this watcher on the field itself.
            field.tag = listener
        }

        inputStateFlow.observe(viewLifecycleOwner) { state ->
            if (state != null) populateInputs(viewBinding, state)
        }
    }

    protected abstract fun getInputFields(viewBinding: B): List<TextInputEditText>

    protected abstract val inputStateFlow: LiveData<S>

    protected abstract val toolbar: Toolbar

    protected abstract fun saveInputs(viewBinding: B)

    protected abstract fun populateInputs(viewBinding: B, state: S)
}
