/*
 * Maps view types to views for this component. Only ProcessingPaymentViewType is supported.
 */
package app.session

import Y9.PaymentView
import Y9.ViewFactory
import Y9.ViewType
import android.content.Context
import com.adyen.checkout.ui.core.internal.ui.view.ProcessingPaymentView

class ProcessingViewFactory : ViewFactory {

    override fun createView(viewType: ViewType, context: Context): PaymentView =
        when (viewType) {
            // Any other type throws IllegalArgumentException, so new view types need a branch
            // here.
            ProcessingPaymentViewType -> ProcessingPaymentView(context)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
}
