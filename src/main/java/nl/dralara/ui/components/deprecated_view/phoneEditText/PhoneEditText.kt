package nl.dralara.ui.components.deprecated_view.phoneEditText

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import countrypicker.Country
import countrypicker.CountryAdapter
import countrypicker.CountryList
import databinding.PhoneEditTextBinding
import java.util.Locale

class PhoneEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: PhoneEditTextBinding = PhoneEditTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var selectedCountry: Country? = null

    // Callbacks
    var onClearPhoneNumber: (() -> Unit)? = null
    var onPhoneNumberChanged: ((prefix: String?, number: String) -> Unit)? = null

    init {
        // The default locale's country is matched against the codes in CountryList, compared
        // case-insensitively; otherwise the first country in the list is used.
        val countryCode = Locale.getDefault().country

        // Haal de lijst van landen op
        val countries = CountryList.countries()

        // Zoek het land met een case-insensitive vergelijking
        val country = countries.firstOrNull {
            it.code.lowercase(Locale.ROOT) == countryCode.lowercase(Locale.ROOT)
        } ?: countries.first()
        selectedCountry = country

        val countryIndex = countries.indexOf(country)

        val adapter = CountryAdapter(context, countries)

        binding.countrySpinner.let {
            it.adapter = adapter
            it.setSelection(countryIndex)
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Reports the new dial code together with whatever number is currently typed.
                    selectedCountry = countries[position]
                    onPhoneNumberChanged?.invoke(selectedCountry?.dialCode, getInput())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Do nothing.
                }
            }
        }

        binding.editTextPhone.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val phone = s.toString()
                    val phoneLength = phone.length

                    // The clear button is shown only while there is text.
                    binding.imageButtonClearNumber.isVisible = phoneLength > 0

                    // Check if we've added a "0" at the start.
                    // Example: the user has filled in "0651"
                    if (phoneLength > 1 && phone[0] == '0') {
                        val newValue = phone.substring(1, phoneLength)

                        // Replacing the text re-enters this watcher, which strips any further
                        // leading zero, e.g. "00651" becomes "0651", then "651".
                        setText(newValue)
                        // Setting new text moves the cursor to the start; put it back at the end
                        // of the current text.
                        this@PhoneEditText.binding.editTextPhone.setSelection(getInput().length)
                    }

                    onPhoneNumberChanged?.invoke(selectedCountry?.dialCode, getInput())
                }

                override fun afterTextChanged(s: Editable?) {
                    // Do nothing.
                }
            })
        }

        binding.imageButtonClearNumber.let {
            it.setOnClickListener { view -> clearPhoneNumber(view) }
        }
    }

    fun setText(phoneNumber: String) {
        // Skipping an unchanged value avoids re-running the text watcher and moving the cursor.
        if (getInput() != phoneNumber) {
            binding.editTextPhone.setText(phoneNumber)
        }
    }

    // Callback handling
    private fun clearPhoneNumber(view: View) {
        // Clearing also fires onTextChanged, which hides the clear button and reports an empty
        // number before onClearPhoneNumber runs.
        setText("")
        onClearPhoneNumber?.invoke()
    }

    private fun getInput() = binding.editTextPhone.text.toString()
}
