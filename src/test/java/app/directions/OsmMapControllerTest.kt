/*
 * Drives OsmMapController on a Robolectric activity: it attaches an osmdroid MapView to a
 * fragment, draws a two-leg route and then highlights one leg. The test reads the map's last
 * overlay, a folder of overlay groups, to check each leg's line style, the colour of a leg that
 * has a message, the empty message group and the order of the leg markers after highlighting.
 */
package app.directions

import android.graphics.Color
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import nl.dralara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OsmMapControllerTest {

    /**
     * Builds a leg whose line runs straight between the two points and whose bounds are those
     * points, with an open circle at its start and a closed square at its end.
     */
    private fun leg(id: String, mode: LegMode, from: LatLng, to: LatLng, message: DirectionsLegMessage? = null): DirectionsLeg {
        val start = LegMarker(MapIcon.CircleOpen, from)
        val end = LegMarker(MapIcon.SquareClosed, to)
        return DirectionsLeg(
            id, LatLngBounds(from, to), mode, listOf(from, to), Color.RED, Color.BLUE, message,
            start, end, start.toMarkerData(), end.toMarkerData(),
        )
    }

    @Test
    fun drawsTheRouteAndHighlightsOnlyTheSelectedLeg() {
        TileSourceFactory.addTileSource(XYTileSource("9292", 0, 19, 256, ".png", arrayOf("http://localhost/")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val fragment = Fragment()
        // commitNow adds the fragment at once, so it exists before the map view is attached to it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "map").commitNow()

        val controller = OsmMapController()
        var mapView: MapView? = null
        // The map view is handed back through the callback, not returned.
        controller.attachMapView(fragment, container, null) { mapView = it }
        // Idling the main looper runs the posted work, so the callback has set mapView before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val map = mapView!!
        controller.setupMap(activity)

        val a = LatLng(52.09, 5.11)
        val b = LatLng(52.10, 5.12)
        val c = LatLng(52.11, 5.13)
        // The ride leg carries a message placed at its start b, which makes it the disturbed leg.
        val disturbed = leg("ride", LegMode.Vehicle, b, c, DirectionsLegMessage("d1", b))
        val directions = Directions(LatLngBounds(a, c), listOf(leg("walk", LegMode.Walking, a, b), disturbed), false)
        controller.showDirections(directions, false, false)

        // Groups: shadows, lines, leg markers, messages, then the copyright overlay.
        val groups = (map.overlays.last() as FolderOverlay).items
        val lines = (groups[1] as FolderOverlay).items.map { it as Polyline }
        val legMarkers = (groups[2] as FolderOverlay).items
        // The walking leg's line is drawn with a path effect and the vehicle leg's without one.
        assertNotNull(lines[0].outlinePaint.pathEffect)
        assertNull(lines[1].outlinePaint.pathEffect)
        // With messages hidden, the disturbed leg is drawn in the disturbance colour.
        assertEquals(activity.getColor(R.color.disturbanceOrange), lines[1].outlinePaint.color)
        // The message group stays empty even though the ride leg has a message.
        assertTrue((groups[3] as FolderOverlay).items.isEmpty())

        controller.highlightLeg("walk")
        val highlight = activity.resources.getDimensionPixelSize(R.dimen.highlighted_line_width).toFloat()
        // Highlighting widens the selected walk leg's line to the highlighted width.
        assertEquals(highlight, lines[0].outlinePaint.strokeWidth)
        // The other leg turns the secondary text colour, losing its disturbance colour.
        assertEquals(activity.getColor(R.color.secondaryTextColor), lines[1].outlinePaint.color)
        // The selected leg's markers move to the top of the leg markers.
        val top = legMarkers.takeLast(2).map { (it as Marker).position.latitude }
        // The last two markers sit at a and b, the walk leg's start and end; later overlays in a
        // folder are drawn over earlier ones.
        assertEquals(listOf(a.latitude, b.latitude), top)
    }
}
