/*
 * One priced line: a required description and an integer price that may be null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiPriceInformationItem(
	val description: String,
	val price: Int?
) : Parcelable
