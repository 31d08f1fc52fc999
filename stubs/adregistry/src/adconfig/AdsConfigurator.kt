// Stand-in for the ad configuration SDK behind AdsManager2 (not served): it keeps the context,
// size mode and test flag that the app sets; it loads no ads.
package adconfig

import android.content.Context
import settings.ContextSettings

class AdsConfigurator private constructor() {
    var context: Context? = null
        private set
    var settings: ContextSettings? = null
        private set
    var mode: Short = 0
        private set
    var testMode = false
        private set

    fun setContext(context: Context, settings: ContextSettings) {
        this.context = context.applicationContext
        this.settings = settings
    }

    fun setMode(mode: Short) {
        this.mode = mode
    }

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    companion object {
        @JvmStatic
        fun create() = AdsConfigurator()
    }
}
