/*
 * Pairs a point in time with map coordinates; both are required.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiTimetableLivePosition(val dateTime: Instant, val coordinates: LatLng)
