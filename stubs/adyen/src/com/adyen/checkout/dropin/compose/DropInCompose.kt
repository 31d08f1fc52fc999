// Stand-in for Adyen Checkout's drop-in-compose v5 (not served; the drop-in itself is): the composable
// launcher of the served drop-in and the composable start of a payment, on the served drop-in's own
// result contract and DropIn.startPayment.
package com.adyen.checkout.dropin.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult
import com.adyen.checkout.dropin.DropInResultContract
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.internal.ui.model.DropInResultContractParams

@Composable
fun rememberLauncherForDropInResult(
    callback: DropInCallback,
): ManagedActivityResultLauncher<DropInResultContractParams, DropInResult?> =
    rememberLauncherForActivityResult(DropInResultContract()) { callback.onDropInResult(it) }

/** Starts the drop-in once for these payment methods and this configuration. */
@Composable
fun DropIn.startPayment(
    dropInLauncher: ManagedActivityResultLauncher<DropInResultContractParams, DropInResult?>,
    paymentMethodsApiResponse: PaymentMethodsApiResponse,
    checkoutConfiguration: CheckoutConfiguration,
    serviceClass: Class<out DropInService>,
) {
    val context = LocalContext.current
    LaunchedEffect(paymentMethodsApiResponse, checkoutConfiguration) {
        DropIn.startPayment(context, dropInLauncher, paymentMethodsApiResponse, checkoutConfiguration, serviceClass)
    }
}
