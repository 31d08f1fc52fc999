package nl.dralara.ui.features.home

import extensions.openUrl

internal class BannerClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless item is a HomeItem.Banner.
        fragment.openUrl((item as HomeItem.Banner).url)
    }
}
