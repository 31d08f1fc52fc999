/*
 * Configures an alert dialog that shows a title and body about the payment service cost, with a
 * close button that has no listener.
 */
package nl.dralara.ui.features.rental.main.trip

import androidx.appcompat.app.AlertDialog

object PaymentServiceCostDialog : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(nl.dralara.R.string.payment_service_cost_info_title)
        builder.setMessage(nl.dralara.R.string.payment_service_cost_info_body)
        builder.setNegativeButton(nl.dralara.R.string.close, null)
    }
}
