// Stand-in for the ad configuration SDK behind AdsManager2 (not served): one app's ad registration.
package adregistry

class AdsRegistration(
    val name: String,
    val smallSize: Int,
    val mediumSize: Int,
    val largeSize: Int,
    val appKey: String,
    val cleansingKeywords: Array<String>,
    val cleansingText: String,
)
