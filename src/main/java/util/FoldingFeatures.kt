package util

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.launch

/**
 * Hands the window's folding feature to onFoldingFeature each time the window layout changes,
 * null when the window has no fold, while the activity is started.
 */
fun ComponentActivity.collectFoldingFeatures(onFoldingFeature: (FoldingFeature?) -> Unit) {
    val activity = this
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).collect { layoutInfo ->
                onFoldingFeature(layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull())
            }
        }
    }
}
