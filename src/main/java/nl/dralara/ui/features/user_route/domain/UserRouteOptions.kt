/*
 * Parcelable route settings: an optional route id and a preview amount that defaults to Four.
 * withRoutePreview returns a changed copy rather than changing this instance.
 */
package nl.dralara.ui.features.user_route.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import routepreview.RoutePreviewAmount

@Parcelize
data class UserRouteOptions(
    val routeId: String?,
    val routePreviewAmount: RoutePreviewAmount = RoutePreviewAmount.Four,
) : Parcelable {

    fun withRoutePreview(routePreview: RoutePreviewAmount): UserRouteOptions {
        return copy(routePreviewAmount = routePreview)
    }

    fun isRoutePreview(routePreview: RoutePreviewAmount): Boolean {
        // Plain equality check, so it is true only for the currently stored amount.
        return routePreviewAmount == routePreview
    }
}
