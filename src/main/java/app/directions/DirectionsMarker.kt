/*
 * Sealed marker type whose subclasses each supply their own drawable.
 */
package app.directions

import android.content.Context
import android.graphics.drawable.Drawable

sealed class DirectionsMarker :  MapItem(null){
    abstract fun toDrawable(context: Context): Drawable?
}
