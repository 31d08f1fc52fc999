/*
 * Groups the price items for one direction under a label, whose JSON key directionlabel maps onto
 * directionLabel.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiPriceInformation(

	@Json(name = "directionlabel")
	val directionLabel: String,

	val items: List<ApiPriceInformationItem>
) : Parcelable
