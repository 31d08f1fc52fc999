/*
 * Maps each error visual to a drawable resource ID for display; ConnectionError and
 * BluetoothFailure share one image, and Error is ApiErrorResponse's default.
 */
package nl.dralara.services.api.model

import androidx.annotation.DrawableRes
import nl.dralara.R

enum class ApiErrorVisual constructor(@DrawableRes val drawableRes: Int) {
    Error(R.drawable.error),
    FromToError(R.drawable.fromto_no_major_stop_found),
    WalkingDistanceError(R.drawable.walking),
    ConnectionError(R.drawable.no_connection),
    JourneyStarted(R.drawable.fromto_journey_started),
    BluetoothFailure(R.drawable.no_connection),
    GpsFailure(R.drawable.no_gps)
}
