// Stand-in for Google Mobile Ads' AdError (not in play-services-ads-lite 19.0.1, the version served):
// an ad error's code, message and domain, with an optional cause.
package com.google.android.gms.ads

open class AdError(
    val code: Int,
    val message: String,
    val domain: String,
    val cause: AdError?,
)
