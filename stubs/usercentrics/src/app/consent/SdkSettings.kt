// Stand-in for the Usercentrics consent SDK (not served), under the names the app imports: the
// settings of its consent banner. The stand-in shows no banner; it only carries them.
package app.consent

import androidx.annotation.DrawableRes

class SdkSettings(
    val banner: BannerSettings,
    val secondLayer: SecondLayerSettings,
    val tcf: TcfSettings,
    val variantName: String?,
)

class BannerSettings(val logo: BannerImage, val noOffButton: Boolean)

sealed class BannerImage {
    class DrawableId(@DrawableRes val id: Int) : BannerImage()
}

class SecondLayerSettings(val layout: Layout)

enum class Layout { Default, Full }

class TcfSettings(val eventOnNoStorage: Boolean)
