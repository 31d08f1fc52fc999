// Stand-in for PubMatic OpenWrap's SDK configuration (OpenWrap is not served): publisher and profiles.
package com.pubmatic.sdk.common

class OpenWrapSDKConfig private constructor(val publisherId: String, val profileIds: List<Int>) {
    class Builder(private val publisherId: String, private val profileIds: List<Int>) {
        fun build() = OpenWrapSDKConfig(publisherId, profileIds)
    }
}
