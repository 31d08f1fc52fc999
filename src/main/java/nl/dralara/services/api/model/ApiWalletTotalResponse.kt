/*
 * Holds the wallet's total item count, read from JSON through Moshi and passed around as a
 * Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiWalletTotalResponse(
    val totalNumberOfItems: Int,
) : Parcelable
