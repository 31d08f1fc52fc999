/*
 * Pairs an order status with an optional error message; it is read through
 * ApiTicketOrderStatusResponseJsonAdapter and can be parcelled.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ApiTicketOrderStatusResponse(
  public val status: ApiTicketOrderStatus,
  public val errorMessage: String?,
) : Parcelable
