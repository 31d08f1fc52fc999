// Stand-in for PubMatic OpenWrap's application info (OpenWrap is not served): what the app says
// about itself; the stand-in only keeps it.
package com.pubmatic.sdk.common

import java.net.URL

class POBApplicationInfo {
    var storeURL: URL? = null
    var domain: String? = null
    var keywords: String? = null
}
