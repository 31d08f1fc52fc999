/*
 * Shows a Google map built on the Maps SDK's own MapView inside Compose, with maps-compose's
 * camera state, properties and UI settings as its inputs. NTGoogleMap forwards the screen's
 * lifecycle events to the MapView and keeps the loaded GoogleMap in Compose state. Loading that
 * map re-runs the effects keyed on it, which attach camera and marker listeners, apply settings,
 * redraw overlays and carry out the pending camera move. moveCamera turns a MapCamera from the
 * host's live data into a move, or into a new camera state while no map exists yet. applySettings,
 * overlayColor and bitmapDescriptorOf convert Compose-side values into the SDK's map settings,
 * colours and marker icons.
 */
package components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.config.PermissionHelper
import app.directions.MapDefaults
import app.platform.LocationFeature
import app.theme.AppTheme
import app.theme.DimenTokens
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import ui.components.custom.ComponentHost
import ui.components.custom.LiveLocation
import ui.components.custom.MapButton
import ui.components.custom.MapCamera
import ui.components.custom.MapOverlayStyle
import ui.components.custom.NTMarkerData
import ui.components.custom.NTPolyLine
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconOfType

// journey: the app's one Google map composable (the vehicle position screen, the map pickers and
// the shared-vehicle map draw with it): the SDK's MapView (play-services-maps), with maps-compose's
// camera state, properties and settings as its inputs. (maps-compose's GoogleMap composable needs a
// newer play-services-maps than the build serves: it calls MapsApiSettings.)

/** The map's properties; the own location layer is only switched on once the permission is granted (see NTGoogleMap). */
@Composable
fun rememberMapProperties(isMyLocationEnabled: Boolean = false): MapProperties =
    remember(isMyLocationEnabled) { MapProperties(isMyLocationEnabled = isMyLocationEnabled) }

/** The map's own controls: the app draws its own map buttons, so the toolbar stays off. */
fun mapUiSettings(
    myLocationButtonEnabled: Boolean = false,
    zoomControlsEnabled: Boolean = false,
    zoomGesturesEnabled: Boolean = true,
): MapUiSettings = MapUiSettings(
    mapToolbarEnabled = false,
    myLocationButtonEnabled = myLocationButtonEnabled,
    zoomControlsEnabled = zoomControlsEnabled,
    zoomGesturesEnabled = zoomGesturesEnabled,
)

/**
 * A Google map (the SDK's MapView, run by the screen's lifecycle) with the given markers and
 * lines, the map buttons in its lower end corner, and the camera moves that [viewModel] hands out.
 * [cameraPositionState] holds the camera: it is applied when the map has loaded, is moving while
 * the camera moves and follows the map when the camera comes to rest. Moves that need the map's
 * size (bounds) wait for the map.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NTGoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState {
        // Default start position, used when the caller passes no camera state of its own.
        position = MapDefaults.DEFAULT_CAMERA_POSITION
    },
    properties: MapProperties = rememberMapProperties(),
    uiSettings: MapUiSettings = mapUiSettings(),
    markers: List<NTMarkerData> = emptyList(),
    polyLines: List<NTPolyLine> = emptyList(),
    mapButtons: Set<MapButton> = emptySet(),
    viewModel: ComponentHost? = null,
    permissionHelper: PermissionHelper? = null,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The permission request is only prepared here, not shown; the current-location button asks
    // again through it when tapped.
    val permissionHandler = permissionHelper?.requestPermission(LocationFeature.Location, requestImmediately = false)
    // Without a permission helper, location counts as not granted, so the own-location layer stays
    // off.
    val isLocationGranted = permissionHelper?.isGranted(context, LocationFeature.Location) ?: false

    // Stays null until getMapAsync delivers the map; setting it recomposes, which starts every
    // effect keyed on the map.
    var googleMap by remember { mutableStateOf<GoogleMap?>(null) }
    val mapView = remember { MapView(context) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The observer replays the lifecycle events up to the current state when it is added, so a map
    // composed on a resumed screen still gets onCreate, onStart and onResume in that order.
    DisposableEffect(lifecycle, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // Null because no saved instance state is kept for this view.
                    mapView.onCreate(null)
                    // The stored camera is applied before the map is published, so a position set
                    // while loading (see moveCamera) is where the map starts.
                    mapView.getMapAsync { map ->
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPositionState.position))
                        googleMap = map
                    }
                }
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        // ON_DESTROY falls into the else branch; the MapView is destroyed here instead, when the
        // composable leaves or the lifecycle owner changes.
        onDispose {
            lifecycle.removeObserver(observer)
            mapView.onDestroy()
        }
    }

    // Null when there is no host or nothing has been posted yet; then no camera move runs.
    val mapCamera = viewModel?.viewModelStore?.observeAsState()?.value
    val density = LocalDensity.current.density
    // Keyed on the map too, so a move posted before loading runs again once the map exists; bounds
    // moves can only apply at that point.
    LaunchedEffect(mapCamera, googleMap) {
        if (mapCamera != null) moveCamera(cameraPositionState, googleMap, mapCamera, density)
    }

    val isDarkMode = isSystemInDarkTheme()
    // Built in composition because overlayColor reads theme colours; it has a colour for every
    // style, so the getValue lookup below cannot miss.
    val lineColors = MapOverlayStyle.values().associateWith { overlayColor(it).toArgb() }
    googleMap?.let { map ->
        val markerData = remember(map) { HashMap<Marker, NTMarkerData>() }
        DisposableEffect(map) {
            // As maps-compose's own map does: moving from the camera's start, settled (and where it
            // stands) once it is idle.
            map.setOnCameraMoveStartedListener { cameraPositionState.reportMoving(true) }
            map.setOnCameraIdleListener {
                cameraPositionState.position = map.cameraPosition
                cameraPositionState.reportMoving(false)
            }
            // Returning false leaves the SDK's default click handling in place, as it does for
            // markers without an onClick.
            map.setOnMarkerClickListener { marker -> markerData[marker]?.onClick?.invoke(marker) ?: false }
            onDispose { }
        }
        // Granting the permission changes isLocationGranted and re-applies the settings, which
        // turns the own-location layer on.
        LaunchedEffect(map, properties, uiSettings, isLocationGranted) {
            applySettings(map, properties, uiSettings, isLocationGranted)
        }
        LaunchedEffect(map, markers, polyLines, isDarkMode) {
            // Every change of markers, lines or theme redraws everything; markerData is cleared
            // with the map so clicks never reach markers that were removed.
            map.clear()
            markerData.clear()
            // Lines use their own colour if they have one, else the theme colour of their style.
            polyLines.forEach { line ->
                map.addPolyline(
                    PolylineOptions()
                        .addAll(line.points)
                        .color(line.color?.toArgb() ?: lineColors.getValue(line.staticColor))
                        .zIndex(line.zIndex)
                        .width(line.width)
                        .pattern(line.pattern)
                )
            }
            markers.forEach { data ->
                val options = MarkerOptions()
                    .position(data.latLong)
                    .title(data.title)
                    .snippet(data.snippet)
                    .zIndex(data.zIndex)
                    .anchor(data.anchor.x, data.anchor.y)
                    .rotation(data.rotation)
                // Without a drawable, or if it cannot be loaded, the marker keeps the SDK's
                // default pin.
                data.themeBasedDrawableResource?.let { drawable ->
                    bitmapDescriptorOf(context, drawable.get(isDarkMode))?.let(options::icon)
                }
                // A marker the map did not add gets no click mapping.
                map.addMarker(options)?.let { marker ->
                    marker.tag = data.tag
                    markerData[marker] = data
                }
            }
        }
    }

    val colors = AppTheme.colors
    Box(modifier = modifier) {
        // The factory hands back the remembered MapView, so the view whose lifecycle is driven
        // above is the one on screen.
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())

        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(DimenTokens.dimension14),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension14),
        ) {
            // Only the current-location button goes through the permission handler; its onClick
            // runs from reAskPermission's callback instead of directly.
            mapButtons.forEach { button ->
                val onClick: () -> Unit = if (button is MapButton.CurrentLocation && permissionHandler != null) {
                    { permissionHandler.reAskPermission(coroutineScope) { button.onClick() } }
                } else {
                    button.onClick
                }
                Box(
                    modifier = Modifier
                        .size(DimenTokens.minTouchTargetSize)
                        .clip(CircleShape)
                        .background(colors.surface)
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.Center,
                ) {
                    // Live-location buttons draw their own icon resource; every other button draws
                    // by icon type.
                    if (button is LiveLocation) {
                        NTIcon(res = button.iconRes, tint = colors.textPrimary)
                    } else {
                        NTIconOfType(iconType = button.iconType, color = colors.textPrimary)
                    }
                }
            }
        }
    }
}

/** The own location layer needs the location permission, so it stays off until it is granted. */
@SuppressLint("MissingPermission")
private fun applySettings(map: GoogleMap, properties: MapProperties, uiSettings: MapUiSettings, isLocationGranted: Boolean) {
    // Both the caller's wish and the permission are required, which keeps the suppressed
    // missing-permission call guarded.
    map.isMyLocationEnabled = properties.isMyLocationEnabled && isLocationGranted
    map.isBuildingsEnabled = properties.isBuildingEnabled
    map.isTrafficEnabled = properties.isTrafficEnabled
    // The zoom limits are re-set on each pass, so changed properties replace the earlier ones.
    map.setMinZoomPreference(properties.minZoomPreference)
    map.setMaxZoomPreference(properties.maxZoomPreference)
    map.uiSettings.apply {
        isCompassEnabled = uiSettings.compassEnabled
        isMapToolbarEnabled = uiSettings.mapToolbarEnabled
        isMyLocationButtonEnabled = uiSettings.myLocationButtonEnabled
        isRotateGesturesEnabled = uiSettings.rotationGesturesEnabled
        isScrollGesturesEnabled = uiSettings.scrollGesturesEnabled
        isTiltGesturesEnabled = uiSettings.tiltGesturesEnabled
        isZoomControlsEnabled = uiSettings.zoomControlsEnabled
        isZoomGesturesEnabled = uiSettings.zoomGesturesEnabled
    }
}

/**
 * Composable because it reads AppTheme colours; marker icons share the default line colour.
 */
@Composable
private fun overlayColor(style: MapOverlayStyle) = when (style) {
    MapOverlayStyle.DefaultPolyLine, MapOverlayStyle.MarkerIcon -> AppTheme.colors.textPrimary
    MapOverlayStyle.InactivePolyLine -> AppTheme.colors.textSecondary
    MapOverlayStyle.AccentPolyLine -> AppTheme.colors.accent
    MapOverlayStyle.OnMarkerIcon -> AppTheme.colors.surface
}

/**
 * CameraCenter and FollowLocation keep the current zoom, while CameraPosition and GoToLocation
 * bring their own; a null center or location gives no target and no move. Bounds padding is scaled
 * from dp to pixels, so 16 at density 2.625 becomes 42.
 */
private fun moveCamera(state: CameraPositionState, map: GoogleMap?, camera: MapCamera, density: Float) {
    val target: CameraPosition? = when (camera) {
        is MapCamera.CameraCenter -> camera.center?.let { CameraPosition.fromLatLngZoom(it, state.position.zoom) }
        is MapCamera.CameraPosition -> CameraPosition.fromLatLngZoom(camera.mapCenter, camera.defaultZoom)
        is MapCamera.GoToLocation -> CameraPosition.fromLatLngZoom(camera.mapCenter, camera.defaultZoom)
        is MapCamera.FollowLocation -> camera.location?.let { CameraPosition.fromLatLngZoom(it, state.position.zoom) }
        is MapCamera.CameraBounds -> null
    }
    when {
        // Bounds need the map's size: they are applied once the map has loaded. The padding is in dp.
        camera is MapCamera.CameraBounds ->
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(camera.bounds, (camera.padding * density).toInt()))
        // Reached for a CameraCenter or FollowLocation without coordinates: the camera stays where
        // it is.
        target == null -> Unit
        // Before the map has loaded the target is kept in the state, which the map starts at.
        map == null -> state.position = target
        // Only a CameraPosition with isAnimate false jumps; every other move animates.
        camera is MapCamera.CameraPosition && !camera.isAnimate -> map.moveCamera(CameraUpdateFactory.newCameraPosition(target))
        else -> map.animateCamera(CameraUpdateFactory.newCameraPosition(target))
    }
}

/** Sets isMoving, whose setter maps-compose keeps to its own map (its camera listeners). */
@Suppress("INVISIBLE_SETTER")
private fun CameraPositionState.reportMoving(moving: Boolean) {
    // Mirrors maps-compose's own camera listeners, so code reading isMoving behaves as it would
    // with that library's map.
    isMoving = moving
}

/** A marker icon drawn from a drawable resource (vector or bitmap). */
private fun bitmapDescriptorOf(context: Context, resId: Int): BitmapDescriptor? {
    // A resource that cannot be loaded gives null, and the marker keeps its default icon.
    val drawable = ContextCompat.getDrawable(context, resId) ?: return null
    // Drawables without an intrinsic size report -1; the minimum of 1 keeps createBitmap from
    // failing on a zero or negative size.
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Without bounds the drawable would draw into an empty area and leave the bitmap blank.
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
