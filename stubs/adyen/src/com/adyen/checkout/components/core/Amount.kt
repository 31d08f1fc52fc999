// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): an amount
// of money in minor units, as the configurations carry it.
package com.adyen.checkout.components.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Amount(
    var currency: String? = null,
    var value: Long = 0,
) : Parcelable
