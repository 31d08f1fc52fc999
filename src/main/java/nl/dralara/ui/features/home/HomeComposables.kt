package nl.dralara.ui.features.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lambdas backing the lazy list of location items on the home screen.
 */
object HomeComposables {
    /**
     * Returns null for every item. The Nothing? type means it can never produce a non-null value.
     */
    object NullKeyLambda : Function1<Any?, Nothing?> {
        override fun invoke(p1: Any?): Nothing? = null
    }

    // Maps a list index to the value computed for the item at that index
    class LazyKeyLambda(
        private val keyFactory: (Any?) -> Any?,
        private val items: List<Any?>,
    ) : Function1<Int, Any?> {
        /**
         * Throws if index is outside items.
         */
        override fun invoke(index: Int): Any? = keyFactory(items[index])
    }

    class LazyItemContent(
        private val locations: List<HomeLocationItem.LocationItem>,
        private val onLocationClick: (HomeLocationItem.LocationItem) -> Unit,
    ) : @Composable LazyItemScope.(Int) -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope, index: Int) {
            // Index must be below locations.size, or the lookup throws.
            showLocationItem(locations[index], onLocationClick)
        }
    }
}
