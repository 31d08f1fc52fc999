/*
 * Wraps the departure-time segments of a location; as a plain class it compares by reference, not
 * content.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public class ApiLocationDepartures(
    public val segments: List<ApiLocationDetailsDepartureTimes>,
) : Parcelable
