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
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.RoundCap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Owns one map view and the map it yields. The view is held weakly, so the presenter never keeps a
 * detached view alive. Every call is a no-op before the map is ready or after release.
 */
internal class MapPresenter : MapControls, DefaultLifecycleObserver {
    private var map: xc.c_2? = null
    private var mapViewRef = WeakReference<xc.e_2?>(null)
    private val mapView: xc.e_2? get() = mapViewRef.get()
    private val context: Context? get() = mapView?.context

    /**
     * Icons are keyed by drawable resource id, so markers using the same resource share one
     * bitmap; release empties both caches.
     */
    private val iconCache = WeakHashMap<Int, zc.b_2>()
    private val legLines = WeakHashMap<String, GoogleMapLegLine>()

    /**
     * A feature whose data is null never passes the filter.
     */
    private fun markerFilterOf(filter: (Any) -> Boolean) = xc.c_2.p_2 { feature ->
        feature.b()?.let { data -> filter(data) } ?: false
    }

    fun attachMap(
        parent: Fragment,
        container: ViewGroup,
        options: GoogleMapOptions,
        markerFilter: ((Any) -> Boolean)?,
        mapReady: (xc.c_2) -> Unit,
    ) {
        // A fragment not yet attached to a context gets no map view at all.
        val ctx = parent.context ?: return
        val newMapView = xc.e_2(ctx, options).also(container::addView)
        parent.lifecycleScope.launch {
            // Polls every 100 ms until the view has a real width. The loop runs in the fragment's
            // lifecycleScope, so it stops when that scope is cancelled.
            while (newMapView.width <= 0) {
                Logger.writer?.let { writer ->
                    Logger.log(writer, null, "Map width == 0, wait for layout being drawn before we continue", null, LogLevel.Warn)
                }
                delay(100)
            }

            // The view is published only after layout, so lifecycle callbacks and context lookups
            // see null until then.
            mapViewRef = WeakReference(newMapView)
            newMapView.b(null)

            newMapView.a { newMap ->
                if (parent.isAdded) {
                    map = newMap

                    newMap.K(markerFilter?.let(::markerFilterOf))
                    newMap.m(null)
                    mapReady.invoke(newMap)
                }
            }
            parent.lifecycle.c(this@MapPresenter)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView?.g()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView?.h()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView?.f()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView?.e()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * Every step is null-guarded, so releasing twice, or before attaching, does nothing.
     */
    override fun release() {
        map?.resetMap()
        map = null
        mapView?.c()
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
        xc.b_2.a(CameraPosition.fromLatLngZoom(center, zoomLevel.toFloat())).also { cameraUpdate ->
            moveCamera(cameraUpdate, movement)
        }
    }

    override fun moveCameraToBounds(
        bounds: LatLngBounds,
        padding: Int,
        movement: MapMovement,
        zoom: Double?,
    ) {
        // A null zoom skips this step; a given zoom is set before the bounds update is issued.
        zoom?.toFloat().setMapZoom()
        xc.b_2.c(bounds, padding).also { cameraUpdate ->
            moveCamera(cameraUpdate, movement)
        }
    }

    private fun moveCamera(cameraUpdate: xc.a_2, movement: MapMovement) {
        map?.apply {
            when (movement) {
                is MapMovement.Animate -> j(cameraUpdate)
                is MapMovement.Move -> d(cameraUpdate)
                is MapMovement.AnimateWithDuration -> e(cameraUpdate, movement.durationMs, null)
            }
        }
    }

    /**
     * Does nothing when either the receiver or the map is null.
     */
    private fun Float?.setMapZoom() {
        this?.let { zoomLevel -> map?.v(zoomLevel) }
    }

    /**
     * Bottom padding changes only when given; null keeps the previous padding.
     */
    override fun setMarkers(markers: List<MapItem>, paddingBottom: Int?) {
        val ctx = context ?: return
        map?.apply {
            paddingBottom?.let { R(0, 0, 0, it) }
            g()
            markers.forEach { item ->
                when (item) {
                    is DirectionsMarker -> addMarker(item, ctx)
                    is CircleOptions2 -> addCircle(item)
                }
            }
        }
    }

    private fun notifyCameraChange(listener: MapListener, event: xc.c_2) {
        listener.onTargetChanged(event.h().target)
        listener.onZoomChanged(event.h().b)
    }

    override fun setCameraListener(listener: MapListener) {
        map?.apply {
            z { notifyCameraChange(listener, this) }
        }
    }

    /**
     * Each leg is stored under leg.id, so a later leg with the same id replaces the earlier entry.
     * Only stored entries are restyled by highlightLeg.
     */
    override fun showDirections(directions: Directions, showMarkers: Boolean, isExtraDirection: Boolean) {
        val ctx = context ?: return
        map?.let { map ->
            map.g()

            val pathWidth = ctx.resources.getDimensionPixelSize(R.dimen.map_directions_line_width).toFloat()
            val backgroundWidth = ctx.resources.getDimensionPixelSize(R.dimen.map_directions_line_background_width).toFloat()
            val dashLength = ctx.resources.getDimensionPixelSize(R.dimen.spacing_XS).toFloat()

            val pattern = listOf<PatternItem>(Dash(dashLength), Gap(dashLength))
            val defaultPathColor = ctx.resolveThemeAttribute(R.attr.mapLineColor)

            directions.legs.forEach { leg ->
                if (showMarkers) {
                    leg.message?.let { marker ->
                        map.addMarker(marker.marker, ctx)
                    }
                }

                // First match wins. With markers hidden, a leg with a message, or any leg of a
                // cancelled journey, gets the warning colour. Extra directions use the leg's own
                // line colour when its background colour is non-zero. Everything else takes the
                // theme's line colour.
                val pathColor = when {
                    !showMarkers && (leg.message != null || directions.isCancelledJourney) -> {
                        ctx.getColor(R.color.mobility_ic_alert_warning)
                    }
                    leg.backgroundColor != 0 && isExtraDirection -> leg.lineColor
                    else -> defaultPathColor
                }
                val legLine = createPolylineOptions(leg.line)
                    .K(2)
                    .Q(pathWidth)
                    .color(pathColor)
                    .also { if (leg.type == LegMode.Walking) it.M(pattern) }

                val fromMarker = map.addMarker(leg.fromMarker, ctx)
                val toMarker = map.addMarker(leg.toMarker, ctx)
                val legMarkers = GoogleMapLegLineMarkers(fromMarker, toMarker)

                if (isExtraDirection) {
                    val legLineBackground = createPolylineOptions(leg.line)
                        .K(2)
                        .N(RoundCap())
                        .p(RoundCap())
                        .Q(backgroundWidth)
                        .color(leg.backgroundColor)
                    // The background is added first so that the line is drawn over it
                    val lineBackground = map.c(legLineBackground)
                    legLines[leg.id] = GoogleMapLegLine(
                        map.c(legLine),
                        pathColor,
                        lineBackground,
                        legMarkers,
                    )
                } else {
                    legLines[leg.id] = GoogleMapLegLine(
                        line = map.c(legLine),
                        lineColor = pathColor,
                        markers = legMarkers,
                    )
                }
            }
        }
    }

    /**
     * The non-null assertion throws if no marker comes back. A LegMarker whose drawable fails to
     * load is added with a null icon.
     */
    private fun xc.c_2.addMarker(marker: DirectionsMarker, context: Context): zc.g_2 {
        val icon = when (marker) {
            is LocationMarker -> zc.c_2.a(marker.icon)
            is LegMarker -> marker.toDrawable(context)?.let { getCachedIcon(marker.resourceId, it) }
        }
        return b(
            MarkerOptions()
                .M(marker.position)
                .e(marker.anchorU, marker.anchorV)
                .E(icon)
                .S(marker.zIndex.toFloat()),
        )?.apply { n(marker.tag) }!!
    }

    private fun xc.c_2.addCircle(marker: CircleOptions2): zc.d_2 {
        return a(
            CircleOptions()
                .d(marker.position)
                .w(marker.radius)
                .y(marker.strokeColor)
                .e(marker.fillColor)
                .B(marker.strokeWidth)
                .C(marker.zIndex.toFloat()),
        )
    }

    override fun hideLocation() {
        map?.setOnMapClickNoOp()
    }

    /**
     * The first drawable seen for a resource id is kept; later drawables with that id are ignored
     * until release clears the cache.
     */
    private fun getCachedIcon(resourceId: Int, drawable: Drawable): zc.b_2 {
        return iconCache.getOrPut(resourceId) {
            IconFactory.fromDrawable(drawable)
        }
    }

    override fun applyDefaultMap(context: Context, scrollGestures: Boolean) {
        map?.apply {
            applyMapStyle(this, context, TariffState.Default)
            setScrollGesturesEnabled(scrollGestures)
            setRotateGesturesEnabled()
            setTiltGesturesEnabled()
        }
    }

    override fun setBuildingsEnabled(value: Boolean) {
        map?.setZoomControlsEnabled(value)
    }

    override fun applyRentalMap(context: Context, scrollGestures: Boolean, compassGestures: Boolean, zoomControls: Boolean) {
        map?.apply {
            applyMapStyle(this, context, TariffState.Rental)
            setScrollGesturesEnabled(scrollGestures)
            setCompassEnabled(compassGestures)
            setZoomControlsEnabled(zoomControls)
        }
    }

    /**
     * Visits every stored leg, so only the matching one looks selected and all others are muted;
     * an unknown id mutes them all.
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
        marker: zc.g_2,
        icon: MapIcon,
        context: Context,
    ): zc.g_2 {
        val drawable = icon.loadDrawable(context)
        val bitmapIcon = drawable?.let { getCachedIcon(icon.resourceId, it) }

        marker.i(bitmapIcon)
        // The horizontal anchor is always centred; only the vertical anchor comes from the icon.
        marker.f(0.5f, icon.anchorV)

        return marker
    }

    /**
     * Styles the currently selected leg with highlighted appearance
     */
    private fun styleSelectedLeg(legLine: GoogleMapLegLine) {
        context?.let { context ->
            val selectedWidth = context.resources.getDimensionPixelSize(
                if (legLine.lineBackground == null) R.dimen.map_directions_line_highlight_width else R.dimen.map_directions_line_width_selected,
            )

            legLine.line.apply {
                m(selectedWidth.toFloat())
                c(legLine.lineColor)
                n(1f)
            }
            legLine.lineBackground?.l(true)
        }
    }

    /**
     * Styles an inactive leg with muted appearance
     */
    private fun styleInactiveLeg(legLine: GoogleMapLegLine) {
        context?.let { context ->
            legLine.line.apply {
                m(context.resources.getDimensionPixelSize(R.dimen.map_directions_line_width).toFloat())
                c(context.getColor(R.color.paper_primary_day_300))
                n(0f)
            }
            legLine.lineBackground?.l(false)
        }
    }

    override fun resetView() {
        map?.resetGestures()
    }

    override fun refresh() {
        map?.k()
    }

    /**
     * Null until the map is ready, and again after release.
     */
    override fun getZoom(): Double? {
        return map?.h()?.b?.toDouble()
    }

    private fun applyMapStyle(
        map: xc.c_2,
        context: Context,
        mapStyle: TariffState,
    ) = with(map) {
        s(loadMapStyle(context, mapStyle))
        i().d(false)
        n(false)
    }
}
