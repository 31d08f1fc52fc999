/*
 * Hosts a Google map inside a fragment and draws markers, circles and route legs onto it.
 * attachMap creates the MapView and waits until layout gives it a width. It then stores the view,
 * requests the map and registers this presenter as the fragment's lifecycle observer, so start,
 * stop, resume and pause reach the view and destroy calls release. Drawing and camera methods go
 * through the nullable map field, so they have no effect until getMapAsync has delivered a map
 * while the fragment was still added. showDirections records each drawn leg in legLines by leg id,
 * and highlightLeg later restyles those stored lines and markers.
 */
package app.directions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.android.util.IconFactory
import app.android.util.resolveThemeAttribute
import logging.LogLevel
import logging.Logger
import app.ui.extensions.resetGestures
import app.ui.extensions.resetMap
import app.ui.extensions.setCompassEnabled
import app.ui.extensions.setOnMapClickNoOp
import app.ui.extensions.setRotateGesturesEnabled
import app.ui.extensions.setScrollGesturesEnabled
import app.ui.extensions.setTiltGesturesEnabled
import app.ui.extensions.setZoomControlsEnabled
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.RoundCap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import nl.dralara.R

internal class MapPresenter : MapControls, DefaultLifecycleObserver {
    /**
     * Set only in the getMapAsync callback and cleared in release; while it is null, every call
     * that needs the map is skipped.
     */
    private var map: GoogleMap? = null
    /**
     * Held weakly so the presenter does not keep the view alive; it is assigned only after the
     * view has a nonzero width.
     */
    private var mapViewRef = WeakReference<MapView?>(null)
    private val mapView: MapView? get() = mapViewRef.get()
    /**
     * Derived from the view, so it becomes null once the view reference is cleared or collected,
     * and the methods that need it return early.
     */
    private val context: Context? get() = mapView?.context

    /**
     * Bitmap descriptors keyed by drawable resource id, shared by addMarker and styleMarker so a
     * resource already converted is reused.
     */
    private val iconCache = WeakHashMap<Int, BitmapDescriptor>()
    /**
     * Drawn legs keyed by leg id, filled by showDirections and read by highlightLeg; a repeated id
     * overwrites the earlier entry.
     */
    private val legLines = HashMap<String, GoogleMapLegLine>()

    /**
     * Wraps a predicate over marker tags as a click listener; a marker without a tag yields false,
     * which lets the map's default click handling run.
     */
    private fun markerFilterOf(filter: (Any) -> Boolean) = GoogleMap.OnMarkerClickListener { feature ->
        feature.tag?.let { data -> filter(data) } ?: false
    }

    fun attachMap(
        parent: Fragment,
        container: ViewGroup,
        options: GoogleMapOptions,
        markerFilter: ((Any) -> Boolean)?,
        mapReady: (GoogleMap) -> Unit,
    ) {
        // No context means the fragment is not attached, so nothing is created.
        val ctx = parent.context ?: return
        // The view joins the container at once so it can be laid out while the coroutine below
        // waits.
        val newMapView = MapView(ctx, options).also(container::addView)
        // Launched in the fragment's lifecycle scope, so the wait is cancelled together with the
        // fragment.
        parent.lifecycleScope.launch {
            // Polls every 100 ms until layout gives the view a width, logging a warning on each
            // pass when a log writer is set.
            while (newMapView.width <= 0) {
                Logger.writer?.let { writer ->
                    Logger.log(writer, null, "Map width == 0, wait for layout being drawn before we continue", null, LogLevel.Warn)
                }
                delay(100)
            }

            // The reference is stored only after the wait, so lifecycle callbacks and context
            // lookups see no view before then.
            mapViewRef = WeakReference(newMapView)
            newMapView.onCreate(null)

            newMapView.getMapAsync { newMap ->
                if (parent.isAdded) {
                    map = newMap

                    // A null filter clears any marker click listener.
                    newMap.setOnMarkerClickListener(markerFilter?.let(::markerFilterOf))
                    newMap.setContentDescription(null)
                    mapReady.invoke(newMap)
                }
            }
            // Registered right after the map is requested, not when it arrives; an already started
            // lifecycle immediately replays start and resume to this observer.
            parent.lifecycle.addObserver(this@MapPresenter)
        }
    }

    /**
     * Each lifecycle callback forwards to the MapView, which must be driven this way; before
     * attachMap stores the view these calls do nothing.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView?.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView?.onStop()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView?.onPause()
    }

    /**
     * Destroying the fragment releases everything this presenter holds.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * Resets and forgets the map, destroys the view and empties both caches; afterwards the
     * drawing methods do nothing until a new map is attached.
     */
    override fun release() {
        map?.resetMap()
        map = null
        mapView?.onDestroy()
        mapViewRef.clear()
        legLines.clear()
        iconCache.clear()
    }

    override fun moveCameraTo(
        center: LatLng,
        movement: MapMovement,
        zoom: Double?,
    ) {
        // Falls back to the current zoom, then to a fixed default
        val zoomLevel = zoom ?: getZoom() ?: 16.0
        // Example: with zoom null and the camera at 12.5, the move keeps 12.5.
        CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(center, zoomLevel.toFloat())).also { cameraUpdate ->
            moveCamera(cameraUpdate, movement)
        }
    }

    override fun moveCameraToBounds(
        bounds: LatLngBounds,
        padding: Int,
        movement: MapMovement,
        zoom: Double?,
    ) {
        // A given zoom becomes the minimum zoom preference, not the target. The bounds update then
        // picks a zoom that fits but stays at or above that floor. A null zoom leaves the
        // preference unchanged.
        zoom?.toFloat().setMapZoom()
        CameraUpdateFactory.newLatLngBounds(bounds, padding).also { cameraUpdate ->
            moveCamera(cameraUpdate, movement)
        }
    }

    /**
     * Instant jumps, Animated uses the default animation, and Timed animates over the movement's
     * duration with no completion callback.
     */
    private fun moveCamera(cameraUpdate: CameraUpdate, movement: MapMovement) {
        map?.apply {
            when (movement) {
                is MapMovement.Instant -> moveCamera(cameraUpdate)
                is MapMovement.Animated -> animateCamera(cameraUpdate)
                is MapMovement.Timed -> animateCamera(cameraUpdate, movement.duration, null)
            }
        }
    }

    private fun Float?.setMapZoom() {
        this?.let { zoomLevel -> map?.setMinZoomPreference(zoomLevel) }
    }

    /**
     * Bottom padding changes only when given, and then left, top and right are set to zero.
     */
    override fun setMarkers(markers: List<MapItem>, paddingBottom: Int?) {
        val ctx = context ?: return
        map?.apply {
            paddingBottom?.let { setPadding(0, 0, 0, it) }
            // Clearing removes every earlier marker, circle and direction line before the new
            // items are added.
            clear()
            markers.forEach { item ->
                when (item) {
                    is DirectionsMarker -> addMarker(item, ctx)
                    is CircleOptions2 -> addCircle(item)
                }
            }
        }
    }

    /**
     * Reads the position from the map itself, so the listener gets the camera as it stood when
     * movement went idle.
     */
    private fun notifyCameraChange(listener: MapListener, event: GoogleMap) {
        listener.setMapCenter(event.cameraPosition.target)
        listener.setZoomLevel(event.cameraPosition.zoom.toDouble())
    }

    override fun setCameraListener(listener: MapListener) {
        map?.apply {
            // The map keeps one idle listener, so a later call replaces the earlier listener.
            setOnCameraIdleListener { notifyCameraChange(listener, this) }
        }
    }

    override fun showDirections(directions: Directions, showMarkers: Boolean, isExtraDirection: Boolean) {
        val ctx = context ?: return
        // Clearing first removes any earlier route and markers, including those placed by
        // setMarkers.
        map?.let { map ->
            map.clear()

            // Widths and dash length are pixel sizes from dimension resources.
            val pathWidth = ctx.resources.getDimensionPixelSize(R.dimen.map_directions_line_width).toFloat()
            val backgroundWidth = ctx.resources.getDimensionPixelSize(R.dimen.map_directions_line_background_width).toFloat()
            val dashLength = ctx.resources.getDimensionPixelSize(R.dimen.spacing_XS).toFloat()

            // Walking legs get a pattern with equal dash and gap lengths.
            val pattern = listOf<PatternItem>(Dash(dashLength), Gap(dashLength))
            val defaultPathColor = ctx.resolveThemeAttribute(R.attr.mapLineColor)

            // Per leg: an optional message marker, a coloured line, from and to markers, and for
            // extra directions a wider background line underneath.
            directions.legs.forEach { leg ->
                if (showMarkers) {
                    leg.message?.let { marker ->
                        map.addMarker(marker.marker, ctx)
                    }
                }

                // Colour priority: with markers hidden, a leg with a message or any leg of a
                // cancelled journey is drawn in the warning colour. Otherwise an extra direction
                // with a nonzero background colour uses the leg's own line colour, and everything
                // else uses the theme's map line colour. Example: showMarkers false with
                // cancelledJourney true gives the warning colour for every leg.
                val pathColor = when {
                    !showMarkers && (leg.message != null || directions.cancelledJourney) -> {
                        ctx.getColor(R.color.mobility_ic_alert_warning)
                    }
                    leg.backgroundColor != 0 && isExtraDirection -> leg.lineColor
                    else -> defaultPathColor
                }
                val legLine = createPolylineOptions(leg.line)
                    .jointType(2)
                    .width(pathWidth)
                    .color(pathColor)
                    .also { if (leg.type == LegMode.Walking) it.pattern(pattern) }

                // From and to markers are added for every leg; only the message marker depends on
                // showMarkers.
                val fromMarker = map.addMarker(leg.fromMarker, ctx)
                val toMarker = map.addMarker(leg.toMarker, ctx)
                val legMarkers = GoogleMapLegLineMarkers(fromMarker, toMarker)

                if (isExtraDirection) {
                    val legLineBackground = createPolylineOptions(leg.line)
                        .jointType(2)
                        .startCap(RoundCap())
                        .endCap(RoundCap())
                        .width(backgroundWidth)
                        .color(leg.backgroundColor)
                    // The background is added first so that the line is drawn over it
                    val lineBackground = map.addPolyline(legLineBackground)
                    // The chosen path colour is stored so highlightLeg can restore it after
                    // styleInactiveLeg has greyed the line.
                    legLines[leg.id] = GoogleMapLegLine(
                        map.addPolyline(legLine),
                        pathColor,
                        lineBackground,
                        legMarkers,
                    )
                } else {
                    // Without a background line, highlightLeg later uses the highlight width
                    // instead of the selected width.
                    legLines[leg.id] = GoogleMapLegLine(
                        line = map.addPolyline(legLine),
                        lineColor = pathColor,
                        markers = legMarkers,
                    )
                }
            }
        }
    }

    /**
     * Location markers use their bitmap directly. Leg markers go through the icon cache by
     * resource id, and a missing drawable gives a null icon, which the map shows as its default
     * marker.
     */
    private fun GoogleMap.addMarker(marker: DirectionsMarker, context: Context): Marker {
        val icon = when (marker) {
            is LocationMarker -> BitmapDescriptorFactory.fromBitmap(marker.image)
            is LegMarker -> marker.toDrawable(context)?.let { getCachedIcon(marker.resourceId, it) }
        }
        // The tag is copied onto the marker so the click filter from attachMap can read it.
        return addMarker(
            MarkerOptions()
                .position(marker.position)
                .anchor(marker.anchorU, marker.anchorV)
                .icon(icon)
                .zIndex(marker.zIndex.toFloat()),
        )?.apply { tag = marker.tag }!!
    }

    private fun GoogleMap.addCircle(marker: CircleOptions2): Circle {
        return addCircle(
            CircleOptions()
                .center(marker.position)
                .radius(marker.radius)
                .strokeColor(marker.strokeColor)
                .fillColor(marker.fillColor)
                .strokeWidth(marker.strokeWidth)
                .zIndex(marker.zIndex.toFloat()),
        )
    }

    override fun hideLocation() {
        map?.setOnMapClickNoOp()
    }

    /**
     * getOrPut converts the drawable only for an id not yet cached; a cached id returns the
     * earlier descriptor whatever drawable is passed.
     */
    private fun getCachedIcon(resourceId: Int, drawable: Drawable): BitmapDescriptor {
        return iconCache.getOrPut(resourceId) {
            IconFactory.fromDrawable(drawable)
        }
    }

    /**
     * Applies the default style and the scroll flag; rotate and tilt gestures are set through the
     * extensions without arguments.
     */
    override fun applyDefaultMap(context: Context, scrollGestures: Boolean) {
        map?.apply {
            applyMapStyle(this, context, TariffState.Default)
            setScrollGesturesEnabled(scrollGestures)
            setRotateGesturesEnabled()
            setTiltGesturesEnabled()
        }
    }

    override fun setBuildingsEnabled(value: Boolean) {
        map?.setBuildingsEnabled(value)
    }

    /**
     * Applies the rental style; unlike applyDefaultMap, it leaves rotate and tilt alone and sets
     * the compass and zoom controls instead.
     */
    override fun applyRentalMap(context: Context, scrollGestures: Boolean, compassGestures: Boolean, zoomControls: Boolean) {
        map?.apply {
            applyMapStyle(this, context, TariffState.Rental)
            setScrollGesturesEnabled(scrollGestures)
            setCompassEnabled(compassGestures)
            setZoomControlsEnabled(zoomControls)
        }
    }

    /**
     * The matching leg gets its stored colour, a raised zIndex and the selection icons. Every
     * other stored leg is greyed, with closed grey circles at both ends, and an id with no match
     * greys every leg.
     */
    override fun highlightLeg(id: String) {
        val ctx = context ?: return
        legLines.forEach { (legId, lineets) ->
            if (legId == id) {
                styleSelectedLeg(lineets)
                styleMarker(lineets.markers.fromMarker, MapIcon.SelectedCircleOpen, ctx)
                styleMarker(lineets.markers.toMarker, MapIcon.Pointer, ctx)
            } else {
                styleInactiveLeg(lineets)
                styleMarker(lineets.markers.fromMarker, MapIcon.CircleClosedGrey, ctx)
                styleMarker(lineets.markers.toMarker, MapIcon.CircleClosedGrey, ctx)
            }
        }
    }

    /**
     * Sets a marker's icon and anchor
     */
    private fun styleMarker(
        marker: Marker,
        icon: MapIcon,
        context: Context,
    ): Marker {
        // A null drawable leaves the marker with a null icon, which is the default marker.
        val drawable = icon.loadDrawable(context)
        val bitmapIcon = drawable?.let { getCachedIcon(icon.resourceId, it) }

        marker.setIcon(bitmapIcon)
        // Horizontally the anchor is always centred; the vertical anchor comes from the icon.
        marker.setAnchor(0.5f, icon.anchorV)

        return marker
    }

    /**
     * Styles the currently selected leg with highlighted appearance
     */
    private fun styleSelectedLeg(legLine: GoogleMapLegLine) {
        // Legs stored without a background get the highlight width; legs with one get the selected
        // width.
        context?.let { context ->
            val selectedWidth = context.resources.getDimensionPixelSize(
                if (legLine.lineBackground == null) R.dimen.map_directions_line_highlight_width else R.dimen.map_directions_line_width_selected,
            )

            legLine.line.apply {
                width = selectedWidth.toFloat()
                color = legLine.lineColor
                // zIndex 1 draws the selected line above inactive lines at 0.
                zIndex = 1f
            }
            legLine.lineBackground?.isVisible = true
        }
    }

    /**
     * Styles an inactive leg with muted appearance
     */
    private fun styleInactiveLeg(legLine: GoogleMapLegLine) {
        context?.let { context ->
            legLine.line.apply {
                width = context.resources.getDimensionPixelSize(R.dimen.map_directions_line_width).toFloat()
                color = context.getColor(R.color.paper_primary_day_300)
                zIndex = 0f
            }
            // Hiding the background leaves inactive legs as a thin grey line only.
            legLine.lineBackground?.isVisible = false
        }
    }

    override fun resetView() {
        map?.resetGestures()
    }

    override fun refresh() {
        // Clears both zoom preferences, including a minimum set by moveCameraToBounds.
        map?.resetMinMaxZoomPreference()
    }

    override fun getZoom(): Double? {
        return map?.cameraPosition?.zoom?.toDouble()
    }

    /**
     * Loads the theme-dependent style for the tariff state, then turns off the map toolbar and
     * indoor maps.
     */
    private fun applyMapStyle(
        map: GoogleMap,
        context: Context,
        mapStyle: TariffState,
    ) = with(map) {
        setMapStyle(loadMapStyle(context, mapStyle))
        uiSettings.isMapToolbarEnabled = false
        setIndoorEnabled(false)
    }
}
