/*
 * Base for typed Epoxy controllers that adds Compose content as list rows and sets up the
 * RecyclerView when it is attached. buildComposable creates a ComposableModel keyed by the given
 * id and adds it to the controller's models. On bind, that model fills its ComposeView with a
 * Surface that provides a content colour, either the given one or the theme's high-emphasis text
 * colour.
 */
package nl.dralara.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.TypedEpoxyController

import models.ComposableModel
import nl.dralara.R
import theme.NeutralColors
import theme.Surface

abstract class BaseEpoxyController<T : Any> : TypedEpoxyController<T>() {
    /**
     * Call this only while models are being built, because add registers the model with the build
     * in progress.
     */
    fun buildComposable(
        listItemId: String,
        contentColor: Color? = null,
        composableView: @Composable () -> Unit
    ) {
        ComposableModel().apply {
            // When duplicate filtering is on, a second model with the same id is dropped.
            id(listItemId)
            onBind { _, holder, _ ->
                holder.dataBinding.root.findViewById<ComposeView>(R.id.composable_view)?.setContent {
                    Surface {
                        // Falls back to the theme's text colour when no content colour is given
                        val textColor = if (contentColor != null) {
                            contentColor
                        } else {
                            NeutralColors.current.textEmphasisHigh
                        }
                        
                        CompositionLocalProvider(
                            LocalContentColor provides textColor
                        ) {
                            composableView.invoke()
                        }
                    }
                }
            }
        }.also { add(it) }
    }
    
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        
        // Models that share an id are filtered out rather than kept twice.
        this.setFilterDuplicates(true)
        
        val layoutManager = recyclerView.layoutManager
        // Only a LinearLayoutManager is changed. No manager, or any other kind, is left as is.
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            layoutManager.T2(true)
        }
    }
    
}
