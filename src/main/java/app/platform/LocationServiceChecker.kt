/*
 * Answers whether accessibility services are enabled by passing the held context to a shared
 * extension check.
 */
package app.platform

import android.content.Context
import app.android.util.hasEnabledAccessibilityServices

class LocationServiceChecker(private val context: Context) {
  fun isAccessibilityEnabled(): Boolean {
    return context.hasEnabledAccessibilityServices()
  }
}
