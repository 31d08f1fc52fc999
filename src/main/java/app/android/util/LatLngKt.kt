/*
 * Geographic helpers for "lat,lng" strings, polylines, distances, bearings, grid snapping and
 * osmdroid overlays. bearingAlongRoute finds the route vertex nearest the current location by
 * spherical distance. It then compares bearings with angleDifference to choose which adjoining
 * segment's direction to report.
 */
package app.android.util

import android.graphics.Paint
import android.graphics.PathEffect
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Polyline

fun String.parseLatLng(): LatLng {
    // Expects "lat,lng". A missing comma throws IndexOutOfBoundsException, a non-number throws
    // NumberFormatException, and anything after a second comma is ignored.
    val split = this.split(",")
    return LatLng(split[0].toDouble(), split[1].toDouble())
}

fun LatLng.toLabelString(): String = toCoordinateString()

fun LatLng.toPlaceRef(): String = "@${this.toLabelString()}"

fun LatLng.toGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)

/**
 * Each decoded point goes through roundCoordinate with its default of 10 decimals.
 */
fun String.decodePolyline(): List<LatLng> = PolyUtil.decode(this).map { it.roundCoordinate() }

fun LatLng.roundCoordinate(decimals: Int = 10): LatLng =
    LatLng(latitude.roundTo(decimals), longitude.roundTo(decimals))

fun LatLng.toCoordinateString(): String = "$latitude,$longitude"

fun LatLng.toLocation(): Location {
    val location = Location(LocationManager.GPS_PROVIDER)
    location.latitude = latitude
    location.longitude = longitude
    return location
}

fun LatLng.distanceBetween(other: LatLng): Double = SphericalUtil.computeDistanceBetween(this, other)

fun List<LatLng>.bearingAlongRoute(currentLocation: LatLng?): Float {
    currentLocation ?: return 0f
    val nearest = nearestPoint(currentLocation) ?: return 0f
    // indexOf returns the first equal point, so a route that revisits a vertex is judged from that
    // vertex's first occurrence.
    val nearestIndex = indexOf(nearest)
    return when (nearestIndex) {
        // The first and last vertices use their only adjoining segment. A one-point route returns
        // 0.
        0 -> if (size > 1) nearest.bearingTo(this[1]) else 0f
        lastIndex -> this[nearestIndex - 1].bearingTo(nearest)
        else -> {
            val previousBearing = this[nearestIndex - 1].bearingTo(nearest)
            val nextBearing = nearest.bearingTo(this[nearestIndex + 1])
            // This is the bearing from the current location to the nearest vertex, and the next
            // line is its reverse. Taking the smaller difference for each segment ignores which
            // side of the vertex the location lies on.
            val currentToPreviousBearing = currentLocation.bearingTo(nearest)
            val nearestToCurrentBearing = nearest.bearingTo(currentLocation)
            val currentToPreviousBearingDifference =
                angleDifference(currentToPreviousBearing, previousBearing)
            val nearestToCurrentBearingDifference =
                angleDifference(nearestToCurrentBearing, previousBearing)
            val previousAngle = minOf(currentToPreviousBearingDifference, nearestToCurrentBearingDifference)
            val currentToNextBearingDifference =
                angleDifference(currentToPreviousBearing, nextBearing)
            val nearestToCurrentNextBearingDifference =
                angleDifference(nearestToCurrentBearing, nextBearing)
            val nextAngle = minOf(currentToNextBearingDifference, nearestToCurrentNextBearingDifference)
            // Example: previous 90, next 180, current-to-nearest 100, nearest-to-current 280 give
            // previousAngle min(10,170)=10 and nextAngle min(80,100)=80, so the result is 90. A
            // tie returns nextBearing.
            if (previousAngle < nextAngle) {
                previousBearing
            } else {
                nextBearing
            }
        }
    }
}

fun List<LatLng>.nearestPoint(latLng: LatLng): LatLng? {
    return this.minByOrNull { it.distanceBetween(latLng) }
}

private fun Double.toRadians() = this * PI / 180

fun LatLng.bearingTo(
    to: LatLng,
    decimals: Int = 0,
): Float {
    val fromLatitudeRadians = latitude.toRadians()
    val fromLongitudeRadians = longitude.toRadians()

    val toLatitudeRadians = to.latitude.toRadians()
    val toLongitudeRadians = to.longitude.toRadians()
    val longitudeDifferenceRadians = fromLongitudeRadians - toLongitudeRadians

    val y = sin(longitudeDifferenceRadians) * cos(fromLatitudeRadians)
    val x =
        cos(toLatitudeRadians) * sin(fromLatitudeRadians) -
            sin(toLatitudeRadians) * cos(fromLatitudeRadians) * cos(longitudeDifferenceRadians)

    // Because the longitude difference is taken as from minus to, atan2 yields the bearing from to
    // back to this point, in (-180, 180].
    val angileAfterAtan = atan2(y, x)

    // Adding 180 reverses that bearing, and % 360 keeps the result in [0, 360). From (0,0) to
    // (0,1), atan2 gives -90, so the result is 90, due east.
    val angleInDegrees = (angileAfterAtan.toDegrees() + 180) % 360
    return roundAngle(angleInDegrees.toFloat(), decimals)
}

fun LatLng.isWithin(
    other: LatLng,
    distance: Double,
): Boolean = this.distanceBetween(other) < distance

private fun Double.toDegrees() = this * 180 / PI

/**
 * Example: 52.37449 with the default step gives round(52374.49) = 52374, so about 52.374, possibly
 * with floating-point residue.
 */
fun LatLng.snapToGrid(step: Double = 0.001): LatLng =
    LatLng(latitude.snapTo(step), longitude.snapTo(step))

// The multiple of step nearest to this value
private fun Double.snapTo(step: Double): Double = Math.round(this / step) * step

fun List<LatLng>.toPolylineOverlay(
    color: Int,
    strokeWidth: Float,
    strokeCap: Paint.Cap,
    pathEffect: PathEffect?,
): Polyline {
    val overlay = Polyline()
    overlay.setPoints(map { it.toGeoPoint() })
    overlay.outlinePaint.color = color
    overlay.outlinePaint.strokeWidth = strokeWidth
    overlay.outlinePaint.strokeCap = strokeCap
    // A null pathEffect leaves the new Polyline's paint effect unchanged.
    pathEffect?.let { overlay.outlinePaint.pathEffect = it }
    return overlay
}
