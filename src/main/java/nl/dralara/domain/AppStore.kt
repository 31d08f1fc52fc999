/*
 * App stores with display names; only AppGallery supplies an API header value.
 */
package nl.dralara.domain

enum class AppStore(val displayName: String, val apiHeaderName: String?) {
    PlayStore("Play Store", apiHeaderName = null),
    AppGallery("AppGallery", apiHeaderName = "Huawei")
}
