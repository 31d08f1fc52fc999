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
import app.ui.extensions.createMarker
import app.ui.extensions.disableAutoZoom
import app.ui.extensions.disableLocationOverlay
import app.ui.extensions.disableMultiTouch
import app.ui.extensions.disableTouch
import app.ui.extensions.setBottomMargin
import app.ui.extensions.setMultiTouchAndTouchFilter
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import tq.a_2
import tq.c_2
import tq.f_2
import tq.g_2
import tq.n_2
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class OsmMapController : DefaultLifecycleObserver, MapControls {
    /**
     * Keys are leg ids held weakly. An entry can vanish once its id string has no other strong
     * reference, and highlightLeg then skips that leg.
     */
    private val lines: MutableMap<String, OpenStreetMapLegLine> = WeakHashMap()
    private val overlayItems = c_2()
    private var legItems = c_2()
    private var tapListener: f_2.a_2? = null
    /**
     * Only a weak reference is kept, so the container owns the view. Every method returns early or
     * does nothing once it is cleared.
     */
    private var mapView: WeakReference<MapView> = WeakReference<MapView>(null)

    private fun tapListenerOf(onMarkerTap: (Any?) -> Any?): f_2.a_2 {
        return f_2.a_2 { marker, map -> invokeTapListener(onMarkerTap, marker, map) }
    }

    private fun invokeTapListener(onMarkerTap: (Any?) -> Any?, marker: f_2, map: MapView): Boolean {
        // Markers without a z() value never reach the callback. The callback must return a
        // Boolean, or the cast throws.
        val o = marker.z() ?: return false
        return onMarkerTap(o) as Boolean
    }

    /**
     * Only dark themes get a colour filter.
     */
    private fun mapColorFilter(context: Context): ColorFilter? {
        return if (context.isLightTheme()) {
            null
        } else {
            n_2.E
        }
    }

    private fun configureMap(map: MapView, context: Context) {
        addOverlays(context)
        map.overlays.add(overlayItems)
        map.maxZoomLevel = context.resources.getInteger(R.integer.max_zoom_level).toDouble()
        map.overlayManager.n0().L(mapColorFilter(context))
        map.overlayManager.n0().O(android.R.color.transparent)
        // With destroy mode off, detaching the view from its window does not tear the map down.
        map.setDestroyMode(false)
    }

    private fun applyMinZoom(zoom: Double?) {
        if (zoom != null) {
            getMapView()?.minZoomLevel = zoom
        }
    }

    /**
     * Replaces the whole group on each call, and the location overlay is always appended last.
     * Calling it with no overlays drops every leg overlay.
     */
    private fun addOverlays(context: Context, vararg overlays: g_2) {
        overlayItems.z().apply {
            clear()
            addAll(overlays)
            add(createLocationOverlay(context))
        }
    }

    private fun getMapContext(): Context? {
        return getMapView()?.context
    }

    private fun createLocationOverlay(context: Context): a_2 {
        return a_2(context).apply {
            A(if (context.isLightTheme()) Color.BLACK else Color.WHITE)
            y(true)
        }
    }

    private fun getMapView(): MapView? = mapView.get()
    fun setupMap(context: Context) {
        getMapView()?.let { map ->
            map.addMyLocationOverlay(enableMyLocationOverlay = false)
            map.configureNoop(false)
            map.setMultiTouchAndTouchFilter(enabled = false)
            map.disableTouch()
            configureMap(map, context)
        }
    }

    /**
     * After this, getMapView returns null, so every later call is a no-op.
     */
    override fun release() {
        getMapView()?.B()
        mapView.clear()
        lines.clear()
        tapListener = null
    }

    override fun getZoomLevel(): Double? {
        return getMapView()?.zoomLevelDouble
    }

    /**
     * Items are added in type order. Same-type items keep their input order because sortedWith is
     * stable. MapItem kinds other than the two handled here are ignored.
     */
    override fun showMarkers(markers: List<MapItem>, integer: Int?) {
        val map = getMapView() ?: return
        val context = getMapContext() ?: return
        integer?.let {
            map.setBottomMargin(bottom = integer)
        }
        legItems = c_2()
        markers.sortedWith(MarkerOrderComparator()).forEach {
            when (it) {
                is DirectionsMarker -> legItems.y(map.addMarker(context, it, tapListener))
                is CircleOptions2 -> legItems.z().addAll(it.getOverlays())
            }
        }
        addOverlays(context, legItems)
    }

    override fun lockMap() {
        getMapView()?.disableTouch()
    }

    /**
     * The empty groups are registered first and filled afterwards. Their order (shadows, lines,
     * leg markers, messages) fixes their position in overlayItems.
     */
    override fun showDirections(directions: Directions, showMessages: Boolean, showLegColors: Boolean) {
        val context = getMapContext() ?: return
        val map = getMapView() ?: return
        //markers and lines overlays
        val lineShadowOverlays = c_2()
        val lineOverlays = c_2()
        legItems = c_2()
        val messageMarkerOverlays = c_2()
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
        val dashPathEffect =
            DashPathEffect(floatArrayOf(gap, gap), /*phase*/0F)
        val defaultLineColor = context.resolveThemeAttribute(R.attr.colorOnSurface)
        directions.getLegs().forEach {
            val leg = it
            val message = leg.getMessage().takeIf { showMessages }
            message?.let {
                messageMarkerOverlays.y(map.addMarker(context, message.getMarker(), tapListener))
            }
            LegMarkerPair(
                map.createMarker(context, leg.getFromMarker()),
                map.createMarker(context, leg.getToMarker())
            ).also { pair ->
                legItems.y(pair.getFrom())
                legItems.y(pair.getTo())
                val lineColor = when {
                    // With messages hidden, disturbed legs and every leg of a cancelled journey
                    // turn orange. This overrides leg colours.
                    !showMessages && (leg.getMessage() != null || directions.isCancelledJourney()) -> {
                        context.getColor(R.color.disturbanceOrange)
                    }
                    // A leg colour is used only when the leg has a non-zero background colour and
                    // leg colours are enabled.
                    leg.getBackgroundColor() != 0 && showLegColors -> {
                        leg.getLineColor()
                    }
                    else -> {
                        defaultLineColor
                    }
                }
                val lineEffect = when {
                    // Dash and gap are equal; a gap of 8 px gives 8 px on, 8 px off.
                    leg.getType() == LegMode.Walking -> dashPathEffect
                    else -> null
                }
                val line = leg.getLine().toPolylineOverlay(
                    width = legLineWidth,
                    color = lineColor,
                    effect = lineEffect,
                    capType = Paint.Cap.ROUND
                )
                // Built for every leg but kept only with leg colours on. Otherwise the leg line
                // gets no background, and highlighting then uses the plain width.
                val backgroundLine = leg.getLine().toPolylineOverlay(
                    width = legBackgroundLineWidth,
                    color = leg.getBackgroundColor(),
                    effect = null,
                    capType = Paint.Cap.ROUND
                ).takeIf { showLegColors }
                lineOverlays.y(line)
                backgroundLine?.let {
                    lineShadowOverlays.y(backgroundLine)
                }
                // A leg whose id repeats replaces the earlier entry.
                lines[leg.getId()] = OpenStreetMapLegLine(
                    line,
                    lineColor,
                    backgroundLine,
                    pair
                )
            }
        }
    }

    override fun setupDefaultMap(context: Context, showMyLocation: Boolean) {
        getMapView()?.let { map ->
            map.disableLocationOverlay()
            map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            configureMap(map, context)
            map.addMyLocationOverlay(showMyLocation)
            map.disableAutoZoom()
        }
    }

    override fun setMultiTouchEnabled(enabled: Boolean) {
        getMapView()?.setMultiTouchAndTouchFilter(enabled)
    }

    /**
     * An id that matches no leg sets every line to normal.
     */
    override fun highlightLeg(id: String) {
        val context = getMapContext() ?: return
        val markers = mutableListOf<f_2>()
        lines.forEach { (key, value) ->
            if (key == id) {
                value.applyHighlight(context)
                value.markers.let {
                    markers.add(it.getFrom())
                    markers.add(it.getTo())
                }
            } else {
                value.applyNormal(context)
            }
        }
        // Removing and re-adding moves the highlighted markers to the end of legItems.
        legItems.z().removeAll(markers)
        legItems.z().addAll(markers)
    }

    override fun setupJourneyMap(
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
     * These fixed bounds ignore R.integer.max_zoom_level.
     */
    override fun resetZoomLimits() {
        getMapView()?.let {
            it.minZoomLevel = 0.0
            it.maxZoomLevel = 19.0
        }
    }

    override fun setMapListener(listener: MapListener) {
        getMapView()?.let {
            it.m(MapEventListener(listener))
        }
    }

    override fun disableMapMultiTouch() {
        getMapView()?.disableMultiTouch()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun moveTo(center: LatLng, movement: MapMovement, zoom: Double?) {
        // Keeps the current zoom when none is given.
        val targetZoom = zoom ?: getMapView()?.zoomLevelDouble ?: 16.0
        val controller = getMapView()?.controller ?: return
        val point = center.toGeoPoint()
        when (movement) {
            MapMovement.Instant -> {
                controller.f(targetZoom)
                controller.h(point)
            }
            MapMovement.Animated -> {
                controller.d(point, targetZoom, null)
            }
            is MapMovement.Timed -> {
                controller.d(point, targetZoom, movement.getDuration().toLong())
            }
        }
    }

    override fun moveToBounds(bounds: LatLngBounds, padding: Int, movement: MapMovement, minZoom: Double?) {
        // Runs before the null check; it does nothing when the view is gone.
        applyMinZoom(minZoom)
        val map = getMapView() ?: return
        when (movement) {
            MapMovement.Instant -> {
                map.R(bounds.toBoundingBox(), false, padding)
            }
            MapMovement.Animated -> {
                map.R(bounds.toBoundingBox(), true, padding)
            }
            is MapMovement.Timed -> {
                map.Q(
                    bounds.toBoundingBox(),
                    false,
                    padding,
                    map.maxZoomLevel,
                    movement.getDuration().toLong()
                )
            }
        }
    }

    override fun u(owner: LifecycleOwner) {
        super.u(owner)
        getMapView()?.D()
    }

    override fun z(owner: LifecycleOwner) {
        super.z(owner)
        getMapView()?.C()
    }

    fun attachMapView(
        parent: Fragment,
        container: ViewGroup,
        onMarkerTap: ((Any?) -> Any?)?,
        mapReady: (MapView) -> Unit
    ) {
        // A detached fragment has no context, so no view is created.
        val context = parent.context ?: return
        MapView(context).also { map ->
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            container.addView(map, params)
            mapView = WeakReference(map)
            map.setTileSource(pq.d_2.c("9292"))
            map.n(MapLayoutListener(parent, this, onMarkerTap, mapReady, map))
            parent.lifecycle.c(this)
        }
    }

    class MapLayoutListener(
        private val fragment: Fragment,
        private val controller: OsmMapController,
        private val tapListener: ((Any?) -> Any?)?,
        private val mapReady: (MapView) -> Unit,
        private val map: MapView
    ) : MapView.OnFirstLayoutListener {
        /**
         * The tap listener is set before mapReady, so markers added from mapReady receive it. If
         * the fragment was removed first, neither happens.
         */
        override fun onFirstLayout(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            if (fragment.isAdded) {
                controller.tapListener = tapListener?.let(controller::tapListenerOf)
                mapReady(map)
                map.E(this)
            }
        }
    }

    class MapEventListener(private val listener: MapListener) : lq.a_2 {
        /**
         * Null events and events without a map centre report false.
         */
        override fun a(event: lq.b_2?): Boolean {
            return event?.a()?.mapCenter?.let {
                listener.onCenterChanged(LatLng(it.a(), it.b()))
                true
            } ?: false
        }

        override fun b(event: lq.c_2?): Boolean {
            return event?.let {
                listener.onZoomChanged(it.a())
                true
            } ?: false
        }
    }

    class MarkerOrderComparator : Comparator<MapItem> {
        override fun compare(a: MapItem, b: MapItem): Int {
            return compareValues(a.getType(), b.getType())
        }
    }
}
