package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Empty defaults for every callback except onActivityResumed, which subclasses must still
 * implement; they override only the events they need.
 */
abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // nothing to do here
    }

    override fun onActivityStarted(activity: Activity) {
        // nothing to do here
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing to do here
    }

    override fun onActivityStopped(activity: Activity) {
        // nothing to do here
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing to do here
    }

    override fun onActivityDestroyed(activity: Activity) {
        // nothing to do here
    }
}
