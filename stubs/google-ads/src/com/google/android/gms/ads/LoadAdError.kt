// Stand-in for Google Mobile Ads' LoadAdError (not in play-services-ads-lite 19.0.1, the version
// served): the error an ad load ends with.
package com.google.android.gms.ads

class LoadAdError(
    code: Int,
    message: String,
    domain: String,
    cause: AdError?,
    val responseInfo: ResponseInfo?,
) : AdError(code, message, domain, cause)
