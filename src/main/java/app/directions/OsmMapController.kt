package app.directions

import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.android.util.isLightTheme
import app.android.util.resolveThemeAttribute
import app.android.util.toBoundingBox
import app.android.util.toGeoPoint
import app.android.util.toPolylineOverlay
import app.ui.extensions.addMarker
import app.ui.extensions.addMyLocationOverlay
import app.ui.extensions.configureNoop
import app.ui.extensions.disableAutoZoom
import app.ui.extensions.disableLocationOverlay
import app.ui.extensions.disableMultiTouch
import app.ui.extensions.disableTouch
import app.ui.extensions.setBottomMargin
import app.ui.extensions.setMultiTouchAndTouchFilter
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import nl.dralara.R
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.TilesOverlay
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class OsmMapController : DefaultLifecycleObserver, MapControls {
    /**
     * Maps a leg id to its line, optional background and markers. showDirections fills it,
     * highlightLeg reads it, and only release clears it.
     */
    private val lines: MutableMap<String, OpenStreetMapLegLine> = WeakHashMap()
    /**
     * This one container is added to the map by configureMap. addOverlays swaps its children, so
     * redraws change this folder's list rather than the map's overlay list.
     */
    private val overlayItems = FolderOverlay()
    /**
     * Holds the current leg or item markers. setMarkers and showDirections replace it, and
     * highlightLeg reorders it.
     */
    private var legItems = FolderOverlay()
    /**
     * Set on the first layout by MapLayoutListener and null before that and after release. Markers
     * added while it is null are passed null.
     */
    private var tapListener: Marker.OnMarkerClickListener? = null
    /**
     * Starts empty, is set in attachMapView and is cleared in release.
     */
    private var mapView: WeakReference<MapView> = WeakReference<MapView>(null)

    private fun tapListenerOf(onMarkerTap: (Any?) -> Any?): Marker.OnMarkerClickListener {
        return Marker.OnMarkerClickListener { marker, map -> invokeTapListener(onMarkerTap, marker, map) }
    }

    private fun invokeTapListener(onMarkerTap: (Any?) -> Any?, marker: Marker, map: MapView): Boolean {
        // Markers without a related object never reach the callback. The callback must return a
        // Boolean, or the cast throws.
        val o = marker.relatedObject ?: return false
        return onMarkerTap(o) as Boolean
    }

    /**
     * Light themes show the tiles unchanged. Otherwise the tiles get osmdroid's invert filter,
     * which darkens the map.
     */
    private fun mapColorFilter(context: Context): ColorFilter? {
        return if (context.isLightTheme()) {
            null
        } else {
            TilesOverlay.INVERT_COLORS
        }
    }

    private fun configureMap(map: MapView, context: Context) {
        addOverlays(context)
        map.overlays.add(overlayItems)
        map.maxZoomLevel = context.resources.getInteger(R.integer.max_zoom_level).toDouble()
        map.overlayManager.tilesOverlay.setColorFilter(mapColorFilter(context))
        map.overlayManager.tilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT)
        // Keeps the view from destroying itself when it is detached from the window. Teardown runs
        // through onDetach in release instead.
        map.setDestroyMode(false)
    }

    /**
     * A null zoom leaves the current minimum in place.
     */
    private fun applyMinZoom(zoom: Double?) {
        if (zoom != null) {
            getMapView()?.minZoomLevel = zoom
        }
    }

    private fun addOverlays(context: Context, vararg overlays: Overlay) {
        overlayItems.items.apply {
            clear()
            addAll(overlays)
            add(createLocationOverlay(context))
        }
    }

    private fun getMapContext(): Context? {
        return getMapView()?.context
    }

    private fun createLocationOverlay(context: Context): CopyrightOverlay {
        return CopyrightOverlay(context).apply {
            // The text colour contrasts with the theme: black on light themes, white otherwise.
            setTextColor(if (context.isLightTheme()) Color.BLACK else Color.WHITE)
            setAlignRight(true)
        }
    }

    private fun getMapView(): MapView? = mapView.get()
    /**
     * Puts the map into a non-interactive state: the location overlay is disabled and touch and
     * multi-touch are switched off, then the common configuration runs. It does nothing before
     * attachMapView.
     */
    fun setupMap(context: Context) {
        getMapView()?.let { map ->
            map.addMyLocationOverlay(enabled = false)
            map.configureNoop(false)
            map.setMultiTouchAndTouchFilter(enabled = false)
            map.disableTouch()
            configureMap(map, context)
        }
    }

    /**
     * onDestroy also calls this. Because the weak reference is cleared, methods that need the view
     * do nothing afterwards.
     */
    override fun release() {
        getMapView()?.onDetach()
        mapView.clear()
        lines.clear()
        tapListener = null
    }

    override fun getZoom(): Double? {
        return getMapView()?.zoomLevelDouble
    }

    /**
     * A non-null integer becomes the map's bottom margin. Items are added in comparator order, so
     * later types are drawn above earlier ones. DirectionsMarker items become markers with the tap
     * listener, CircleOptions2 items add their own overlays, and other kinds are skipped. The new
     * folder then replaces all earlier content, including any directions.
     */
    override fun setMarkers(markers: List<MapItem>, integer: Int?) {
        val map = getMapView() ?: return
        val context = getMapContext() ?: return
        integer?.let {
            map.setBottomMargin(bottom = integer)
        }
        legItems = FolderOverlay()
        markers.sortedWith(MarkerOrderComparator()).forEach {
            when (it) {
                is DirectionsMarker -> legItems.add(map.addMarker(context, it, tapListener))
                is CircleOptions2 -> legItems.items.addAll(it.getOverlays())
            }
        }
        addOverlays(context, legItems)
    }

    override fun hideLocation() {
        getMapView()?.disableTouch()
    }

    /**
     * Rebuilds the content for a route. The four folders are registered first and filled
     * afterwards, in the order background lines, lines, leg markers, message markers, so
     * backgrounds lie under the coloured lines and markers lie on top.
     */
    override fun showDirections(directions: Directions, showMessages: Boolean, showLegColors: Boolean) {
        val context = getMapContext() ?: return
        val map = getMapView() ?: return
        //markers and lines overlays
        val lineShadowOverlays = FolderOverlay()
        val lineOverlays = FolderOverlay()
        legItems = FolderOverlay()
        val messageMarkerOverlays = FolderOverlay()
        addOverlays(
            context,
            lineShadowOverlays,
            lineOverlays,
            legItems,
            messageMarkerOverlays
        )
        //create overlay styles
        val legLineWidth = context.resources.getDimensionPixelSize(R.dimen.default_stroke_width)
            .toFloat()
        val legBackgroundLineWidth =
            context.resources.getDimensionPixelSize(R.dimen.default_stroke_width_background)
                .toFloat()
        val gap = context.resources.getDimensionPixelSize(R.dimen.default_line_gap).toFloat()
        // Dashes and gaps both use the default_line_gap dimension and start at phase 0.
        val dashPathEffect =
            DashPathEffect(floatArrayOf(gap, gap), /*phase*/0F)
        val defaultLineColor = context.resolveThemeAttribute(R.attr.colorOnSurface)
        directions.legs.forEach {
            val leg = it
            // With showMessages false the message marker is dropped, but the leg's message still
            // colours its line below.
            val message = leg.message.takeIf { showMessages }
            message?.let {
                messageMarkerOverlays.add(map.addMarker(context, message.marker, tapListener))
            }
            // Endpoint markers get no tap listener, unlike message markers.
            LegMarkerPair(
                map.addMarker(context, leg.fromMarker),
                map.addMarker(context, leg.toMarker)
            ).also { pair ->
                legItems.add(pair.from)
                legItems.add(pair.to)
                // Checked in order: a hidden disturbance, then the leg's own colour, then the
                // theme colour. For example, showMessages false on a cancelled journey makes every
                // leg orange. leg.lineColor is used only when showLegColors is true and
                // leg.backgroundColor is non-zero; otherwise defaultLineColor applies.
                val lineColor = when {
                    !showMessages && (leg.message != null || directions.cancelledJourney) -> {
                        context.getColor(R.color.disturbanceOrange)
                    }
                    leg.backgroundColor != 0 && showLegColors -> {
                        leg.lineColor
                    }
                    else -> {
                        defaultLineColor
                    }
                }
                // Only walking legs are dashed; every other mode is drawn solid.
                val lineEffect = when {
                    leg.type == LegMode.Walking -> dashPathEffect
                    else -> null
                }
                val line = leg.line.toPolylineOverlay(
                    strokeWidth = legLineWidth,
                    color = lineColor,
                    pathEffect = lineEffect,
                    strokeCap = Paint.Cap.ROUND
                )
                // Built for every leg but kept only when showLegColors is true. A null here later
                // makes applyHighlight use the plain highlighted width.
                val backgroundLine = leg.line.toPolylineOverlay(
                    strokeWidth = legBackgroundLineWidth,
                    color = leg.backgroundColor,
                    pathEffect = null,
                    strokeCap = Paint.Cap.ROUND
                ).takeIf { showLegColors }
                lineOverlays.add(line)
                backgroundLine?.let {
                    lineShadowOverlays.add(backgroundLine)
                }
                // Stores the final colour so applyHighlight can restore it. An entry with the same
                // leg id is overwritten.
                lines[leg.id] = OpenStreetMapLegLine(
                    line,
                    lineColor,
                    backgroundLine,
                    pair
                )
            }
        }
    }

    /**
     * The location overlay is disabled before configureMap and added again according to
     * showMyLocation. The zoom buttons stay hidden.
     */
    override fun applyDefaultMap(context: Context, showMyLocation: Boolean) {
        getMapView()?.let { map ->
            map.disableLocationOverlay()
            map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            configureMap(map, context)
            map.addMyLocationOverlay(showMyLocation)
            map.disableAutoZoom()
        }
    }

    override fun setBuildingsEnabled(enabled: Boolean) {
        getMapView()?.setMultiTouchAndTouchFilter(enabled)
    }

    /**
     * Highlights the leg with this id and greys all the others. Its two markers are removed and
     * appended to legItems, so they are drawn after the other markers and appear on top. An
     * unknown id greys every leg and moves nothing.
     */
    override fun highlightLeg(id: String) {
        val context = getMapContext() ?: return
        val markers = mutableListOf<Marker>()
        lines.forEach { (key, value) ->
            if (key == id) {
                value.applyHighlight(context)
                value.markers.let {
                    markers.add(it.from)
                    markers.add(it.to)
                }
            } else {
                value.applyNormal(context)
            }
        }
        legItems.items.removeAll(markers)
        legItems.items.addAll(markers)
    }

    /**
     * Like applyDefaultMap, but the caller sets the multi-touch and noop flags, which are applied
     * before and after configureMap.
     */
    override fun applyRentalMap(
        context: Context,
        showMyLocation: Boolean,
        noop: Boolean,
        multiTouch: Boolean
    ) {
        getMapView()?.let { map ->
            map.setMultiTouchAndTouchFilter(multiTouch)
            map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            configureMap(map, context)
            map.addMyLocationOverlay(showMyLocation)
            map.configureNoop(noop)
        }
    }

    /**
     * Sets the zoom limits to 0 and 19, replacing any minimum from moveCameraToBounds and the
     * resource maximum set in configureMap.
     */
    override fun resetView() {
        getMapView()?.let {
            it.minZoomLevel = 0.0
            it.maxZoomLevel = 19.0
        }
    }

    /**
     * Wraps the app listener in MapEventListener so that osmdroid scroll and zoom events reach it.
     */
    override fun setCameraListener(listener: MapListener) {
        getMapView()?.let {
            it.addMapListener(MapEventListener(listener))
        }
    }

    override fun refresh() {
        getMapView()?.disableMultiTouch()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * The zoom defaults to the map's current level. Instant sets the zoom, then the centre,
     * without animation. Animated passes a null speed to use osmdroid's default. Timed passes its
     * duration as the animation speed.
     */
    override fun moveCameraTo(center: LatLng, movement: MapMovement, zoom: Double?) {
        val targetZoom = zoom ?: getMapView()?.zoomLevelDouble ?: 16.0
        val controller = getMapView()?.controller ?: return
        val point = center.toGeoPoint()
        when (movement) {
            MapMovement.Instant -> {
                controller.setZoom(targetZoom)
                controller.setCenter(point)
            }
            MapMovement.Animated -> {
                controller.animateTo(point, targetZoom, null)
            }
            is MapMovement.Timed -> {
                controller.animateTo(point, targetZoom, movement.duration.toLong())
            }
        }
    }

    /**
     * minZoom is applied before the view check, and applyMinZoom itself does nothing without a
     * view. padding is the margin around the box. Timed also caps the zoom at the map's maximum
     * and passes its duration.
     */
    override fun moveCameraToBounds(bounds: LatLngBounds, padding: Int, movement: MapMovement, minZoom: Double?) {
        applyMinZoom(minZoom)
        val map = getMapView() ?: return
        when (movement) {
            MapMovement.Instant -> {
                map.zoomToBoundingBox(bounds.toBoundingBox(), false, padding)
            }
            MapMovement.Animated -> {
                map.zoomToBoundingBox(bounds.toBoundingBox(), true, padding)
            }
            is MapMovement.Timed -> {
                map.zoomToBoundingBox(
                    bounds.toBoundingBox(),
                    true,
                    padding,
                    map.maxZoomLevel,
                    movement.duration.toLong()
                )
            }
        }
    }

    /**
     * osmdroid expects MapView.onResume and onPause to follow the host's lifecycle, so these two
     * methods forward those events to the view.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getMapView()?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        getMapView()?.onPause()
    }

    /**
     * Creates a MapView that fills the container and adopts it. Nothing happens if the fragment
     * has no context. The tap callback and mapReady wait for the first layout. Registering as a
     * lifecycle observer makes onResume, onPause and onDestroy follow the fragment.
     */
    fun attachMapView(
        parent: Fragment,
        container: ViewGroup,
        onMarkerTap: ((Any?) -> Any?)?,
        mapReady: (MapView) -> Unit
    ) {
        val context = parent.context ?: return
        MapView(context).also { map ->
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            container.addView(map, params)
            mapView = WeakReference(map)
            map.setTileSource(TileSourceFactory.getTileSource("9292"))
            map.addOnFirstLayoutListener(MapLayoutListener(parent, this, onMarkerTap, mapReady, map))
            parent.lifecycle.addObserver(this)
        }
    }

    /**
     * On the first layout, if the fragment is still added, it installs the tap listener, reports
     * the map and unregisters itself. If the fragment is not added, it does nothing.
     */
    class MapLayoutListener(
        private val fragment: Fragment,
        private val controller: OsmMapController,
        private val tapListener: ((Any?) -> Any?)?,
        private val mapReady: (MapView) -> Unit,
        private val map: MapView
    ) : MapView.OnFirstLayoutListener {
        override fun onFirstLayout(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            if (fragment.isAdded) {
                controller.tapListener = tapListener?.let(controller::tapListenerOf)
                mapReady(map)
                map.removeOnFirstLayoutListener(this)
            }
        }
    }

    /**
     * Each handler returns false when the event, or for scrolls its map, is missing, and true
     * after forwarding.
     */
    class MapEventListener(private val listener: MapListener) : org.osmdroid.events.MapListener {
        override fun onScroll(event: ScrollEvent?): Boolean {
            return event?.source?.mapCenter?.let {
                listener.setMapCenter(LatLng(it.latitude, it.longitude))
                true
            } ?: false
        }

        override fun onZoom(event: ZoomEvent?): Boolean {
            return event?.let {
                listener.setZoomLevel(it.zoomLevel)
                true
            } ?: false
        }
    }

    /**
     * Orders items by the natural order of their type, ascending. sortedWith is stable, so items
     * of equal type keep their input order.
     */
    class MarkerOrderComparator : Comparator<MapItem> {
        override fun compare(a: MapItem, b: MapItem): Int {
            return compareValues(a.type, b.type)
        }
    }
}
