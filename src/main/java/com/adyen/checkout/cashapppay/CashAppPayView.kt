/*
 * Renders the Cash App Pay input as a vertical layout holding one store-payment-method switch,
 * bound to the CashAppPayComponent that the a_2 base provides. Toggling the switch writes the
 * choice into the component's input data, then hands that same input data back through
 * updateInputData. Output data reaches this view through the observer registered in i and is only
 * logged.
 */
package com.adyen.checkout.cashapppay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import checkout.CashAppPayComponent
import checkout.CashAppPayDimens
import checkout.CashAppPayOutputData
import checkout.CashAppPayStrings
import com.adyen.checkout.components.ui.view.a_2
import databinding.CashAppPayViewBinding
import localization.LocalizationUtils
import logging.defaultLogTag
import logging.Logger

/**
 * View which renders InputFields to enable the customer to pay using the cashapppay Payment Method.
 */
internal class CashAppPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : a_2<CashAppPayComponent>(context, attrs, defStyleAttr), Observer<CashAppPayOutputData> {

    /**
     * Passing this as the parent places the inflated views, including the switch, inside this
     * view.
     */
    private val binding: CashAppPayViewBinding = CashAppPayViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        val padding = resources.getDimension(CashAppPayDimens.PADDING).toInt()
        // Left, top and right share one padding value, while the bottom padding stays at 0.
        setPadding(padding, padding, padding, 0)
    }

    // Sets up the store-payment-method switch.
    override fun a() {
        // The new value is written into input data before syncing, so updateInputData always sees
        // the switch's current state.
        binding.switchStorePaymentMethod.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            component.inputData.isStorePaymentMethod = isChecked
            syncStorePaymentMethod()
        }
        // GONE rather than INVISIBLE, so the switch takes no space when storing is not offered.
        binding.switchStorePaymentMethod.visibility = if (component.isStorePaymentMethodAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Pushes the input data once at setup, even if the user never touches the switch.
        syncStorePaymentMethod()
    }

    override fun d() {
        // no op
    }

    /**
     * Re-submits the component's own input data object, so whatever fields are already set on it
     * go through unchanged.
     */
    private fun syncStorePaymentMethod() {
        component.updateInputData(component.inputData)
    }

    override fun c(): Boolean {
        return component.isValid
    }

    override fun e() {
        // no op
    }

    // Applies the localized label to the switch.
    override fun h(localizedContext: Context) {
        LocalizationUtils.setLocalizedText(binding.switchStorePaymentMethod, CashAppPayStrings.LABEL, localizedContext)
    }

    /**
     * This view observes the component for as long as the given lifecycle owner allows, and
     * onChanged forwards each value it receives.
     */
    override fun i(lifecycleOwner: LifecycleOwner) {
        component.observe(lifecycleOwner, this)
    }

    /**
     * Only logs, so output data never changes what the view shows.
     */
    fun onOutputDataChanged(outputData: CashAppPayOutputData) {
        Logger.debug(tag = TAG) { "CashAppPayOutputData changed" }
    }

    override fun onChanged(value: CashAppPayOutputData) {
        onOutputDataChanged(value)
    }

    companion object {
        private val TAG: String = defaultLogTag()
    }
}
