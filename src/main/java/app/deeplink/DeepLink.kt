package app.deeplink

import android.os.Bundle

/**
 * Navigation target: a graph and analytics id, with an optional destination and arguments.
 */
data class DeepLink(
    val navGraphId: Int,
    val analyticsId: Int,
    val destinationId: Int? = null,
    val args: Bundle? = null,
)
