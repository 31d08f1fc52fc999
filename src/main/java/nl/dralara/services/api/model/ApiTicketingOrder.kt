/*
 * Holds an order's id, price, options, passengers, optional remark and required info types. It is
 * parcelable for Android bundles and paired with a generated Moshi adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.ApiPersonalInfoType

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiTicketingOrder(
        val id: String,
        val price: ApiTicketPriceInfo,
        val options: List<ApiTicketOption>,
        val passengers: List<ApiPersonInfo>,
        val remark: ApiTicketOrderRemark?,
        val requiredInfo: List<ApiPersonalInfoType>
) : Parcelable
