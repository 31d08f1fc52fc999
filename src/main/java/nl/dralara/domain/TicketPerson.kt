/*
 * A traveller on a ticket, read by the Moshi adapter; age may be absent.
 */
package nl.dralara.domain

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TicketPerson(
    val fullName: String,
    val age: Int? = null
) : Parcelable
