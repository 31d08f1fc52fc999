// Stand-in for PubMatic OpenWrap's initialisation callback (OpenWrap is not served).
package com.pubmatic.sdk.common

object OpenWrapSDKInitializer {
    interface Listener {
        fun onSuccess()
        fun onFailure(error: POBError)
    }
}
