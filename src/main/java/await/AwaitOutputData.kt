/*
 * Output data holding a validity flag and an optional payment method type.
 */
package await

import Y6.OutputData

data class AwaitOutputData(val isValid: Boolean, val paymentMethodType: String?) : OutputData
