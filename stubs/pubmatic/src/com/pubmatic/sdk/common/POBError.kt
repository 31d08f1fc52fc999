// Stand-in for PubMatic OpenWrap's POBError (OpenWrap is not served): an error's code and message.
package com.pubmatic.sdk.common

class POBError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_ADS_AVAILABLE = 1002
    }
}
