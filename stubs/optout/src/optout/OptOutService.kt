// Stand-in for the opt-out advertising SDK's ad view (not served): a plain, empty View that loads
// nothing. Each loadAd ends, on the main looper, in a "no fill" failure through the listener set at
// that time, so that the app's own fallback runs.
package optout

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import optout.request.OptOutRequest

class OptOutService(context: Context) : View(context) {
    private var listener: OptOutListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setListener(listener: OptOutListener?) {
        this.listener = listener
    }

    fun loadAd(request: OptOutRequest) {
        handler.post { listener?.onFailure(IllegalStateException("No fill for ${request.unitId}")) }
    }
}
