package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * success is non-null, so decoding fails when it is missing or null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ApiActivateWalletItemResponse(
    val walletItem: ApiWalletItem?,
    val success: Boolean,
    val activationFailureReason: ActivationFailureReason?
) : Parcelable
