// Stand-in for the ad configuration SDK behind AdsManager2 (not served): the device settings it
// reads from a Context (screen density and size).
package settings

import android.content.Context

class ContextSettings private constructor(val density: Float, val widthPixels: Int, val heightPixels: Int) {
    companion object {
        @JvmStatic
        fun of(context: Context): ContextSettings = context.resources.displayMetrics.let {
            ContextSettings(it.density, it.widthPixels, it.heightPixels)
        }
    }
}
