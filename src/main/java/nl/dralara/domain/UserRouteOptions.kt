/*
 * A user's route choice: an optional route id plus a preview amount that defaults to Four; the
 * helpers return an updated copy or compare the current amount.
 */
package nl.dralara.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserRouteOptions(
    val routeId: String?,
    val routePreviewAmount: RoutePreviewAmount = RoutePreviewAmount.Four
) : Parcelable {
    fun copyWithRoutePreview(routePreview: RoutePreviewAmount): UserRouteOptions {
        return copy(routePreviewAmount = routePreview)
    }
    
    fun isRoutePreviewAmountSelected(routePreview: RoutePreviewAmount): Boolean {
        return this.routePreviewAmount == routePreview
    }
}
