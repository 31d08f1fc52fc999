// Stand-in for Adyen Checkout's components-core v5 (not served): one way to pay, by its type and name.
package com.adyen.checkout.components.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethod(
    val type: String? = null,
    val name: String? = null,
) : Parcelable
