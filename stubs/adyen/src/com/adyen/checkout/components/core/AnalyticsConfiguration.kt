// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the
// analytics settings that a configuration carries; the stand-in sends no analytics.
package com.adyen.checkout.components.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AnalyticsConfiguration : Parcelable
