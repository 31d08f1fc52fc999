// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): what every
// configuration (the checkout's, the drop-in's, a payment method's) tells: where and for whom it runs.
package com.adyen.checkout.components.core.internal

import android.os.Parcelable
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale

interface Configuration : Parcelable {
    val shopperLocale: Locale?
    val environment: Environment
    val clientKey: String
    val analyticsConfiguration: AnalyticsConfiguration?
    val amount: Amount?
}
