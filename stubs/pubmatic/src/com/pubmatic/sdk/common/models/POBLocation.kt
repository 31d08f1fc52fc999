// Stand-in for PubMatic OpenWrap's location value (OpenWrap is not served): a position and where it
// came from, kept by OpenWrapSDK.setLocation.
package com.pubmatic.sdk.common.models

class POBLocation(val source: Source, val latitude: Double, val longitude: Double) {
    enum class Source { GPS, IP_ADDRESS, USER }
}
