/*
 * Adapts a Kotlin function into a Play services success listener, passing the possibly null
 * location through unchanged.
 */
package nl.dralara.services.library.current_location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionSuccessListener(
    private val function: (Location?) -> Unit
  ): OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) = function(location)
}
