/*
 * Checks that LatLngAdapter reads a "lat, lon" pair, a place reference and an encoded polyline.
 */
package nl.dralara.services.moshi

import app.directions.MapDefaults
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatLngAdapterTest {

    private val adapter = LatLngAdapter()

    @Test
    fun readsPairsPlaceRefsAndPolylinesSkippingTheDefaultFocus() {
        assertEquals(LatLng(52.1, 5.2), adapter.fromJson("52.1, 5.2"))
        // The text before @ is dropped, and the coordinates after it are read.
        assertEquals(LatLng(52.1, 5.2), adapter.fromJson("Utrecht@52.1,5.2"))

        // The polyline's first point is the map's default location, and the adapter returns the
        // other point.
        val polyline = PolyUtil.encode(listOf(MapDefaults.DEFAULT_LOCATION, LatLng(52.3, 4.9)))
        assertEquals(LatLng(52.3, 4.9), adapter.fromJson(polyline))
    }
}
