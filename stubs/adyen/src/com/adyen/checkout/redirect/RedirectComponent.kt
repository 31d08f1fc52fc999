// Stand-in for Adyen Checkout's redirect component v5 (not served; only drop-in and ui-core are): the URL
// that a payment redirect returns to the app by ("adyencheckout://" and the app's package name).
package com.adyen.checkout.redirect

import android.content.Context

class RedirectComponent {
    companion object {
        @JvmStatic
        fun getReturnUrl(context: Context): String = "adyencheckout://" + context.packageName
    }
}
