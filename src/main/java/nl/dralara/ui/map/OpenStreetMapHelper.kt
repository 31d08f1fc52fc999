/*
 * Renders routes and markers on an osmdroid MapView that attachMap creates inside a fragment's
 * layout and holds only weakly. The map gets a single overlayGroup folder; drawDirections and
 * showMarkers rebuild that folder's contents instead of touching the map's own overlay list, and
 * resetOverlays always appends a theme-coloured background overlay last. MapReadyListener waits
 * for the first layout, installs the marker click listener and then calls mapReady. Route legs are
 * cached by id so removeMarker can highlight one route later. Once onDestroy clears the weak
 * reference, every other method returns early.
 */
package nl.dralara.ui.map

import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import lifecycle.ViewLifecycle
import mapmodel.CameraMovement
import mapmodel.Directions
import mapmodel.MapMarker
import mapmodel.MapRenderer
import mapmodel.MarkerPair
import mapmodel.RouteOverlay
import nl.dralara.R
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.TilesOverlay
import osm.MarkerFactory
import osm.createLine
import osm.toBoundingBox
import osm.toGeoPoint
import overlays.BackgroundOverlay
import overlays.FolderOverlay
import overlays.MapItem
import overlays.RouteLine
import theme.isNightMode
import app.android.util.resolveThemeAttribute
import util.zoomTo

class OpenStreetMapHelper : MapRenderer, ViewLifecycle {
    /**
     * Set on first layout, before mapReady runs, so that markers created from then on pass the
     * click through to the caller's listener.
     */
    private var markerClickListener: MapItem.OnClickListener? = null
    /**
     * Weak reference, so the helper does not keep the view alive; getContext and getMapView return
     * null once it is cleared.
     */
    private var mapView = WeakReference<MapView?>(null)
    /**
     * Maps a leg id to the overlays drawn for that leg; drawDirections fills it and removeMarker
     * reads it.
     */
    private var markerCache = WeakHashMap<String, RouteOverlay>()
    /**
     * Added to the map at most once by configureMap; only its items are swapped afterwards.
     */
    private val overlayGroup = FolderOverlay()
    /**
     * Replaced with a new folder by drawDirections and showMarkers, so removeMarker always works
     * on the markers drawn last.
     */
    private var markerOverlay = FolderOverlay()

    /**
     * Casts both arguments to MapMarker, so it only works for lists of MapMarker; compareValues
     * puts null dates before non-null ones.
     */
    private class MarkerDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            (o1 as MapMarker).date,
            (o2 as MapMarker).date
        )
    }

    /**
     * resetOverlays runs first so the group holds only the background overlay before it is
     * attached. The contains check keeps refresh and reset from adding the group a second time.
     * Destroy mode is off, so the view does not detach itself; onDestroy calls onDetach
     * explicitly.
     */
    private fun configureMap(mapView: MapView, ctx: Context) {
        resetOverlays(ctx)

        if (!mapView.overlays.contains(overlayGroup)) mapView.overlays.add(overlayGroup)
        mapView.maxZoomLevel = ctx.resources.getInteger(R.integer.osm_map_zoom_level_max).toDouble()
        mapView.overlayManager.tilesOverlay.setColorFilter(getTileColorFilter(ctx))
        mapView.overlayManager.tilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT)
        mapView.setDestroyMode(false)
    }

    /**
     * The given overlays keep their argument order, and the background overlay is always added
     * after them.
     */
    private fun resetOverlays(ctx: Context, vararg overlays: Overlay) {
        overlayGroup.items.clear()
        overlayGroup.items.addAll(overlays)
        overlayGroup.items.add(createBackgroundOverlay(ctx))
    }

    private fun getContext(): Context? = mapView.get()?.context

    private fun createBackgroundOverlay(ctx: Context) =
        BackgroundOverlay(ctx).apply {
            color = if (ctx.isNightMode) Color.BLACK else Color.WHITE
            isEnabled = true
        }

    private fun getMapView(): MapView? = mapView.get()

    private fun markerClickListenerFor(l: ((Any) -> Boolean)) =
        MapItem.OnClickListener { marker, map -> onMarkerClicked(l, marker, map) }

    /**
     * Returns false when the marker carries no data, so the caller's listener is never given a
     * null value.
     */
    private fun onMarkerClicked(l: (Any) -> Boolean, marker: MapItem, map: MapView): Boolean =
        l(marker.data ?: return false)

    private fun getTileColorFilter(ctx: Context): ColorFilter? = when {
        // Tiles are inverted in night mode and drawn unfiltered otherwise.
        ctx.isNightMode -> TilesOverlay.INVERT_COLORS
        else -> null
    }

    private class MapReadyListener(
        private val fragment: Fragment,
        private val helper: OpenStreetMapHelper,
        private val listener: ((Any) -> Boolean)?,
        private val mapReady: (MapView) -> Unit,
        private val mapView: MapView
    ) : MapView.OnFirstLayoutListener {
        /**
         * Runs only when the fragment is still added, and removes itself only after it has run. If
         * the fragment is not added, the listener stays registered.
         */
        override fun onFirstLayout(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
            if (fragment.isAdded) {
                helper.markerClickListener = listener?.let(helper::markerClickListenerFor)

                mapReady(mapView)

                mapView.removeOnFirstLayoutListener(this)
            }
        }
    }

    override fun drawDirections(
        directions: Directions,
        interactive: Boolean,
        drawRouteBehindActive: Boolean
    ) {
        // Exits without drawing if the view has been released.
        val ctx = getContext() ?: return
        val mapView =  getMapView() ?: return
        // Replaced before resetOverlays so that the fresh marker folder is the one placed in the
        // group.
        markerOverlay = FolderOverlay()

        val backgroundOverlays = FolderOverlay()
        val overlays = FolderOverlay()
        val waypoints = FolderOverlay()

        // Folder order here is route backgrounds, route lines, start and end points, waypoints,
        // then the background overlay.
        resetOverlays(ctx, backgroundOverlays, overlays, markerOverlay, waypoints)

        val width = ctx.resources.getDimensionPixelSize(R.dimen.map_line_width).toFloat()
        val backgroundWidth = ctx.resources.getDimensionPixelSize(R.dimen.map__active_line_background_width).toFloat()
        val dashSize = ctx.resources.getDimensionPixelSize(R.dimen.walking_dash_gap).toFloat()
        val dashPattern = DashPathEffect(floatArrayOf(dashSize, dashSize), 0f)
        val defaultRouteColor = ctx.resolveThemeAttribute(R.attr.colorOnSurface)

        directions.legs.forEach { leg ->
            val waypoint = when (interactive) {
                true -> leg.waypoint
                else -> null
            }

            if (waypoint != null) {
                waypoints.add(
                    MarkerFactory.createMarker(
                        mapView,
                        ctx,
                        waypoint.position,
                        markerClickListener
                    )
                )
            }

            val startMarker = MarkerFactory.createPoint(mapView, ctx, leg.start)
            val endMarker = MarkerFactory.createPoint(mapView, ctx, leg.end)
            val markers = MarkerPair(startMarker, endMarker)

            markerOverlay.add(markers.start)
            markerOverlay.add(markers.end)

            // Example: if interactive is false and the leg has a waypoint, the alert colour wins
            // even when drawRouteBehindActive is true. If interactive is true, backgroundColor is
            // nonzero and drawRouteBehindActive is true, leg.activeColor is used. In every other
            // case the theme's colorOnSurface is used.
            val routeBackgroundColor =
                if (!interactive && (leg.waypoint != null || directions.hasWarnings)) {
                    ctx.getColor(R.color.alertBackgroundColor)
                } else if (leg.backgroundColor != 0 && drawRouteBehindActive)
                    leg.activeColor
                else defaultRouteColor

            // Only walking legs are dashed; the dash and the gap share one dimension.
            val dashEffect = if (leg.travelMode == TravelMode.Walking) dashPattern else null

            val line = createLine(
                leg.points,
                routeBackgroundColor,
                width,
                Paint.Cap.ROUND,
                dashEffect
            )
            // The background line is always built, then dropped below when drawRouteBehindActive
            // is false. In that case RouteOverlay receives null.
            var backgroundLine: RouteLine? = createLine(
                leg.points,
                leg.backgroundColor,
                backgroundWidth,
                Paint.Cap.ROUND,
                null
            )
            if (!drawRouteBehindActive) {
                backgroundLine = null
            }

            overlays.add(line)
            backgroundLine?.let {
                backgroundOverlays.add(it)
            }

            // Stores the chosen line colour alongside the overlays so later highlight and
            // unhighlight calls have it. A repeated leg id overwrites the earlier entry.
            markerCache[leg.id] = RouteOverlay(
                line,
                routeBackgroundColor,
                backgroundLine,
                markers
            )
        }
    }

    override fun showMarkers(markers: List<MapMarker>, zoomLevel: Int?) {
        val mapView =  getMapView() ?: return
        val ctx =  getContext() ?: return

        // Zooms before the markers are built; a null zoomLevel leaves the zoom unchanged.
        if (zoomLevel != null) mapView.zoomTo(zoomLevel = zoomLevel)

        val fold = FolderOverlay()
        markerOverlay = fold

        // Sorted copy, so the caller's list order is untouched and markers are added oldest date
        // first.
        markers.sortedWith(MarkerDateComparator<MapMarker>()).forEach {
            fold.add(MarkerFactory.createMarker(mapView, ctx, it, markerClickListener))
        }

        // Replaces everything in the group, route overlays included, with just the markers and the
        // background.
        resetOverlays(ctx, markerOverlay)
    }

    override fun setUp(ctx: Context, showMarkers: Boolean) {
        getMapView()?.apply {
            // Clears the factory's markers before configureMap rebuilds the overlay group.
            MarkerFactory.clearMarkers(this)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            configureMap(this, ctx)

            if (showMarkers) {
                MarkerFactory.showMarkers(this)
            }
        }
    }

    override fun removeMarker(id: String) {
        val ctx =  getContext() ?: return

        // Highlights the matching route and moves its markers to the top of the marker overlay
        val markersToRemove = markerCache.entries.fold(emptyArray<MapItem>()) { acc, x ->
            if (x.key == id) {
                x.value.highlight(ctx)
                val markers = x.value.markers
                arrayOf(markers.start, markers.end)
            } else {
                x.value.unhighlight(ctx)
                acc
            }
        }
        // Removing and then re-adding moves the matched start and end points to the end of the
        // items list.
        markerOverlay.items.removeAll(markersToRemove)
        markerOverlay.items.addAll(markersToRemove)
    }

    override fun moveCamera(center: LatLng, cameraMovement: CameraMovement, zoomLevel: Double?) {
        // Falls back from the requested zoom to the current zoom, and to 16.0 only when the view
        // is gone. Example: zoomLevel null at current zoom 12.0 gives 12.0.
        val zoom = zoomLevel ?: getMapView()?.zoomLevelDouble ?: 16.0
        getMapView()?.controller?.apply {
            val point = center.toGeoPoint()
            when (cameraMovement) {
                CameraMovement.Instant -> {
                    setZoom(zoom)
                    setCenter(point)
                }
                CameraMovement.Animated -> {
                    animateTo(point, zoom, null)
                }
                is CameraMovement.Timed -> {
                    // The timed movement's time is passed as the animation duration.
                    animateTo(point, zoom, cameraMovement.time.toLong())
                }
            }
        }
    }

    override fun zoomToBounds(
        bounds: LatLngBounds,
        padding: Int,
        cameraMovement: CameraMovement
    ) {
        getMapView()?.apply {
            when (cameraMovement) {
                is CameraMovement.Instant -> {
                    zoomToBoundingBox(bounds.toBoundingBox(), false, padding)
                }
                is CameraMovement.Animated -> {
                    zoomToBoundingBox(bounds.toBoundingBox(), true, padding)
                }
                is CameraMovement.Timed -> {
                    // The timed variant also needs a maximum zoom, so the map's own maxZoomLevel
                    // is passed through.
                    zoomToBoundingBox(
                        bounds.toBoundingBox(),
                        true,
                        padding,
                        maxZoomLevel,
                        cameraMovement.time.toLong()
                    )
                }
            }
        }
    }

    /**
     * Reapplies night-mode filters and the background colour. It also empties the overlay group,
     * so drawn routes and markers must be drawn again.
     */
    override fun refresh(ctx: Context) {
        getMapView()?.apply {
            configureMap(this, ctx)
        }
    }

    /**
     * Performs the same steps as setUp.
     */
    override fun reset(ctx: Context, showMarkers: Boolean) {
        getMapView()?.apply {
            MarkerFactory.clearMarkers(this)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            configureMap(this, ctx)

            if (showMarkers) {
                MarkerFactory.showMarkers(this)
            }
        }
    }

    /**
     * Detaches the view before the reference is dropped, because destroy mode is off. Clearing the
     * reference turns every later call into a no-op.
     */
    override fun onDestroy() {
        getMapView()?.onDetach()

        mapView.clear()
        markerCache.clear()
        markerClickListener = null
    }

    override fun onPause() {
        getMapView()?.onPause()
    }

    override fun onResume() {
        getMapView()?.onResume()
    }

    /**
     * These handlers are registered because attachMap adds the helper as a lifecycle observer.
     * They only forward to the interface's own implementation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    fun attachMap(
        fragment: Fragment,
        view: ViewGroup,
        listener: ((Any) -> Boolean)?,
        mapReady: (MapView) -> Unit
    ) {
        // Does nothing when the fragment has no context.
        fragment.context?.also { context ->
            val mapView = MapView(context).let {
                view.addView(
                    it,
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Only a weak reference is kept; the parent view group holds the strong one.
                this.mapView = WeakReference(it)
                it
            }
            mapView.setTileSource(TileSourceFactory.getTileSource("9292"))
            // The map is not reported ready until its first layout, when it has a size.
            mapView.addOnFirstLayoutListener(
                MapReadyListener(
                    fragment,
                    this,
                listener,
                mapReady,
                mapView
                )
            )

            // Registered last, after the view and listener are in place.
            fragment.lifecycle.addObserver(this)
        }
    }
}
