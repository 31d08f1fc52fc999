/*
 * Starts an Adyen Drop-in payment once its requirements are available, and reports cancellation
 * back to the caller. The loading Result goes through NTContentState, whose content hands the
 * unwrapped requirements to NTDropIn.
 */
package ui.components.nativecomposable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.compose.rememberLauncherForDropInResult
import com.adyen.checkout.dropin.compose.startPayment
import nl.dralara.services.library.AdyenDropInService
import components.NTContentState

@Composable
private fun NTDropIn(
    dropInCallback: DropInCallback,
    dropInRequirements: DropInRequirements,
) {
    // The remembered launcher delivers Drop-in results to dropInCallback.
    val adyenLauncher = rememberLauncherForDropInResult(dropInCallback)
    // AdyenDropInService is passed as the service class Drop-in runs against.
    DropIn.startPayment(
            adyenLauncher,
            dropInRequirements.paymentMethodsApiResponse,
            dropInRequirements.checkoutConfiguration,
            AdyenDropInService::class.java,
        )
}

@Composable
fun NTDropInContentState(
    dropInCallback: DropInCallback,
    params: DropInContentStateParams,
    onCancelledDropIn: () -> Unit,
) {
    NTContentState(params.dropInRequirements) { dropInResult ->
        NTDropIn(
            dropInCallback = dropInCallback,
            dropInRequirements = dropInResult,
        )
    }

    val isCancelled = params.isCancelled
    // Keyed on the flag, so onCancelledDropIn fires when isCancelled becomes true, or on first
    // composition if it is already true, and not on every recomposition.
    LaunchedEffect(isCancelled) {
        if (isCancelled) {
            onCancelledDropIn()
        }
    }
}
