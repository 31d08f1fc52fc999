/*
 * Wraps a MapView and its GoogleMap for one fragment. attachMapView creates the view and waits for
 * the map. After that, the style, marker, direction and camera methods act on that map, and they
 * return without effect while it is missing. The view is held only weakly. The map reference, the
 * per-leg polylines and the cached marker icons live until onDestroy. drawDirections fills the
 * polyline table that selectPolylineById later restyles, so selection only reaches legs from the
 * latest drawDirections call.
 */
package nl.dralara.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.RoundCap
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import mapmodel.CameraMovement
import mapmodel.DrawnPolyline
import mapmodel.ImageMarker
import mapmodel.LegMarkers
import mapmodel.MapDirections
import mapmodel.MapHelper
import mapmodel.MapMarker
import mapmodel.ResourceMarker
import mapmodel.mapStyleOptionsOf
import mapmodel.polylineOptionsOf
import mapsettings.clearMapResources
import mapsettings.setTrafficEnabled
import nl.dralara.R
import observers.LifecycleListener
import utils.colorFromAttribute

class GoogleMapHelper() : MapHelper, LifecycleListener {
    /**
     * Set only once the map is ready and the fragment is still added. It is null before that and
     * after onDestroy, which makes most public methods return early.
     */
    private var map: GoogleMap? = null
    /**
     * Held weakly so this helper does not keep the view alive. Once it is cleared or collected,
     * the lifecycle forwards and the context lookups do nothing.
     */
    private var mapView: WeakReference<MapView> = WeakReference(null)
    /**
     * Maps each leg id to its drawn lines and markers. Each drawDirections call refills it.
     */
    private val polylines = HashMap<String, DrawnPolyline>()
    /**
     * Keyed by drawable resource id; getCachedIcon fills it.
     */
    private val markerIcons = WeakHashMap<Int, BitmapDescriptor>()

    override fun onStart() {
        getMapView()?.f()
    }

    override fun onPause() {
        getMapView()?.d()
    }

    override fun onStop() {
        getMapView()?.g()
    }

    override fun onResume() {
        getMapView()?.e()
    }

    /**
     * Drops every reference and cache. Any later call then finds no map or view and returns early
     * until attachMapView runs again.
     */
    override fun onDestroy() {
        map?.let { clearMapResources(it) }
        map = null
        mapView.get()?.c()
        mapView.clear()
        polylines.clear()
        markerIcons.clear()
    }

    fun attachMapView(
        parent: Fragment,
        root: ViewGroup,
        mapOptions: GoogleMapOptions,
        onMarkerSelected: ((Any) -> Boolean)?,
        mapReady: (GoogleMap) -> Unit,
    ) {
        // Without a context, nothing is created and mapReady is never called.
        parent.context?.let { context ->
            val view = MapView(context, mapOptions)
            root.addView(view)
            mapView = WeakReference(view)
            view.b(null)
            view.a { googleMap ->
                // The fragment may already be gone when the map becomes ready
                if (parent.isAdded) {
                    this.map = googleMap
                    // With no onMarkerSelected callback, null is passed as the listener.
                    googleMap.setOnMarkerClickListener(onMarkerSelected?.toMarkerClickListener())
                    googleMap.i(null)
                    mapReady(googleMap)
                }
            }
            parent.lifecycle.a(this)
        }
    }

    override fun setPlannerStyle(context: Context, trafficEnabled: Boolean) {
        map?.let { map ->
            applyMapSettings(map, context, MapStyle.Planner)
            setTrafficEnabled(map, trafficEnabled)
        }
    }

    override fun setDefaultStyle(context: Context) {
        map?.let { map ->
            applyMapSettings(map, context, MapStyle.Default)
            // Unlike the other two style methods, this one always turns traffic off.
            setTrafficEnabled(map, false)
        }
    }

    override fun setDefaultStyleAndListen(context: Context, trafficEnabled: Boolean) {
        map?.let { map ->
            applyMapSettings(map, context, MapStyle.Default)
            setTrafficEnabled(map, trafficEnabled)
            map.m {}
        }
    }

    override fun drawMarkers(markers: List<MapMarker>, bottomPadding: Int?) {
        val context = getMapContext() ?: return
        val map = map ?: return
        // Null leaves the current padding as it is. A value sets only the bottom edge; for
        // example, 120 gives padding (0, 0, 0, 120).
        bottomPadding?.let { map.setPadding(0, 0, 0, it) }
        map.e()
        markers.forEach { marker ->
            addMarker(map, context, marker)
        }
    }

    override fun drawDirections(
        directions: MapDirections,
        showMapMarks: Boolean,
        showTotalJourney: Boolean,
    ) {
        val context = getMapContext() ?: return
        val map = map ?: return
        map.e()
        // Forgets the legs from the earlier call, so selectPolylineById only sees the legs drawn
        // below.
        polylines.clear()

        val lineWidth =
            context.resources.getDimensionPixelSize(R.dimen.map_line_width).toFloat()
        val backgroundLineWidth =
            context.resources.getDimensionPixelSize(R.dimen.map__active_line_background_width)
                .toFloat()
        val dashWidth =
            context.resources.getDimensionPixelSize(R.dimen.walking_dash_gap).toFloat()
        // Walking legs use equal dash and gap lengths, both taken from walking_dash_gap.
        val walkingPath =
            listOf<PatternItem>(
                Dash(dashWidth),
                Gap(dashWidth)
            )
        val textColor = context.colorFromAttribute(R.attr.colorOnSurface)
        directions.legs.forEach {
            if (showMapMarks) {
                it.alert?.let { alert ->
                    addMarker(map, context, alert.marker)
                }
            }

            // The first matching case picks the colour. When marks are hidden, a leg gets the
            // alert colour if it has its own alert or the route has any alert; for example,
            // showMapMarks false with hasAlert true colours every leg this way. Otherwise, on a
            // total-journey view, a leg with a non-transparent background uses its own colour.
            // Every other leg uses colorOnSurface.
            val polylineColor = when {
                !showMapMarks && ((it.alert != null) || directions.hasAlert) -> {
                    context.getColor(R.color.alertBackgroundColor)
                }

                it.backgroundColor != Color.TRANSPARENT && showTotalJourney -> it.color
                else -> textColor
            }

            val polyline = polylineOptionsOf(it.points)
                .x(2)
                .G(lineWidth)
                .c(polylineColor)
                .also { poly ->
                    if (it.travelMode == TravelMode.Walking) {
                        poly.y(walkingPath)
                    }
                }

            // Start and end markers are added for each leg whatever showMapMarks says. They are
            // kept so that selection can restyle them.
            val marks = LegMarkers(
                addMarker(map, context, it.startMarker),
                addMarker(map, context, it.endMarker)
            )
            if (showTotalJourney) {
                // The wider background line is added before the leg's own line. Its handle is
                // stored so that selecting or dimming can act on it too.
                val fullPolyline = map.addPolyline(
                    polylineOptionsOf(it.points)
                        .x(2)
                        .B(RoundCap())
                        .e(RoundCap())
                        .G(backgroundLineWidth)
                        .c(it.backgroundColor)
                )
                // A later leg with the same id replaces the earlier entry. The earlier lines stay
                // drawn but are no longer tracked.
                polylines[it.id] =
                    DrawnPolyline(map.addPolyline(polyline), polylineColor, fullPolyline, marks)
            } else {
                polylines[it.id] =
                    DrawnPolyline(map.addPolyline(polyline), polylineColor, markers = marks)
            }
        }
    }

    /**
     * Every tracked leg is restyled. The matching leg is selected, with an open circle at its
     * start and a pointer at its end. All others are dimmed, with grey closed circles at both
     * ends. An id with no match dims every leg.
     */
    override fun selectPolylineById(id: String) {
        val context = getMapContext() ?: return
        polylines.forEach {
            if (it.key == id) {
                selectPolyline(it.value)
                applyMarkerStyle(it.value.markers.start, MarkerStyle.SelectedCircleOpen, context)
                applyMarkerStyle(it.value.markers.end, MarkerStyle.Pointer, context)
            } else {
                dimPolyline(it.value)
                applyMarkerStyle(it.value.markers.start, MarkerStyle.CircleClosedGrey, context)
                applyMarkerStyle(it.value.markers.end, MarkerStyle.CircleClosedGrey, context)
            }
        }
    }

    override fun moveCameraTo(
        latLng: LatLng,
        movementType: CameraMovement,
        zoomLevel: Double?,
    ) {
        // The zoom comes from the argument if given, else from the current camera position, else
        // 16. For example, a null zoomLevel before the map is ready gives 16, though moveCamera
        // then skips the move.
        val camera = zoomLevel?.toFloat()
            ?: map?.cameraPosition?.b
            ?: 16f
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(latLng, camera)
        )
        moveCamera(cameraUpdate, movementType)
    }

    override fun moveCameraToBounds(
        latLngBounds: LatLngBounds,
        padding: Int,
        movementType: CameraMovement,
    ) {
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)
        moveCamera(cameraUpdate, movementType)
    }

    private fun moveCamera(
        cameraUpdate: CameraUpdate,
        movementType: CameraMovement,
    ) {
        // Camera moves made while no map is set are dropped, not queued.
        val map = this.map ?: return
        // Instant, Animated and Timed each lead to a separate call. Only Timed passes its
        // duration, and it gives no completion callback.
        when (movementType) {
            is CameraMovement.Instant -> map.h(cameraUpdate)
            is CameraMovement.Animated -> map.c(cameraUpdate)
            is CameraMovement.Timed -> map.animateCamera(
                cameraUpdate,
                movementType.duration,
                null
            )
        }
    }

    // Markers without a tag are not passed on and count as unhandled
    private fun ((Any) -> Boolean).toMarkerClickListener() =
        GoogleMap.OnMarkerClickListener { marker ->
            marker.tag?.let { id ->
                this(id)
            } ?: false
        }

    private fun applyMapSettings(map: GoogleMap, context: Context, mapStyle: MapStyle) {
        map.k(mapStyleOptionsOf(context, mapStyle))
        map.g().a(false)
        map.j(false)
    }

    private fun dimPolyline(polyline: DrawnPolyline) {
        val context = getMapContext() ?: return
        polyline.line.apply {
            // All dimmed legs share the base map_line_width and blueGrey.
            c(context.resources.getDimensionPixelSize(R.dimen.map_line_width).toFloat())
            a(context.getColor(R.color.blueGrey))
            d(0f)
        }
        polyline.backgroundLine?.b(false)
    }

    private fun selectPolyline(polyline: DrawnPolyline) {
        val context = getMapContext() ?: return
        polyline.line.apply {
            // The width depends on whether the leg has a background line, so total-journey legs
            // and plain legs get different selected widths. The colour is the one stored at
            // drawing time, which replaces the blueGrey set by dimPolyline.
            c(
                context.resources.getDimensionPixelSize(
                    if (polyline.backgroundLine != null) {
                        R.dimen.map_line_with_background_width
                    } else {
                        R.dimen.map_active_line_width
                    }
                ).toFloat()
            )
            a(polyline.color)
            d(1f)
        }
        polyline.backgroundLine?.b(true)
    }

    private fun addMarker(map: GoogleMap, context: Context, marker: MapMarker): Marker {
        // An ImageMarker uses its own image without caching. A ResourceMarker goes through the
        // icon cache. If its drawable is null, the icon passed on is null.
        val icon = when (marker) {
            is ImageMarker -> BitmapDescriptorFactory.a(marker.image)
            is ResourceMarker -> marker.getDrawable(context)?.let {
                getCachedIcon(marker.resourceId, it)
            }
        }

        return map.addMarker(
            MarkerOptions()
                .position(marker.latLong)
                .anchor(marker.anchorH, marker.anchorV)
                .icon(icon)
                .zIndex(marker.zIndex.toFloat())
        ).also {
            // The click listener hands this tag to onMarkerSelected. A marker with a null tag
            // counts as unhandled.
            it.tag = marker.tag
        }
    }

    private fun applyMarkerStyle(marker: Marker, markerStyle: MarkerStyle, context: Context): Marker {
        val icon = markerStyle.getDrawable(context)

        // A style without a drawable sets a null icon.
        marker.setIcon(icon?.let { getCachedIcon(markerStyle.getResourceId(), it) })
        marker.b(0.5f, markerStyle.getAnchorV())

        return marker
    }

    // Rendered marker icons are cached per drawable resource id
    private fun getCachedIcon(resourceId: Int, drawable: Drawable): BitmapDescriptor {
        // Only the first drawable seen for a resource id is rendered. Later calls with the same id
        // return that bitmap, even if they pass a different drawable.
        return markerIcons.getOrPut(resourceId) {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            // Bounds must be set before draw, or the drawable has no area to paint. Here it fills
            // the bitmap at its intrinsic size.
            drawable.setBounds(0, 0, width, height)

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            drawable.draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Null once the view is gone, which makes the drawing and selection methods return early.
     */
    private fun getMapContext(): Context? = getMapView()?.context

    private fun getMapView(): MapView? = mapView.get()
}
