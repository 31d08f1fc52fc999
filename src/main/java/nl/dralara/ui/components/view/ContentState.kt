/*
 * Fills in ContentStateBase's empty and error content and uses an enclosing SwipeRefreshLayout's
 * spinner as the loading indicator. The empty and error layouts are inflated on first use and
 * added as tagged children. showError passes markState the same tag that the error view's root
 * carries, then binds the message, image and buttons. Loading changes arrive through the listener
 * returned by getDefaultLoadingListener, which looks for a SwipeRefreshLayout among the nearest
 * four ancestors.
 */
package nl.dralara.ui.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewParent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import databinding.ViewEmptyStateBinding
import databinding.ViewErrorStateBinding
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage

class ContentState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentStateBase(context, attrs, defStyleAttr) {

    // Looks a few levels up the view hierarchy for an enclosing SwipeRefreshLayout.
    private fun findSwipeRefreshLayout(): SwipeRefreshLayout? {
        // The search starts at the direct parent and checks at most SWIPE_REFRESH_SEARCH_DEPTH
        // ancestors, so a SwipeRefreshLayout five levels up is not found.
        var current: ViewParent? = parent
        for (depth in 0 until SWIPE_REFRESH_SEARCH_DEPTH) {
            when (current) {
                is SwipeRefreshLayout -> return current
                // The parent chain ended, either because the view is detached or because the root
                // was reached.
                null -> return null
                else -> current = current.parent
            }
        }
        return null
    }

    /**
     * Kept as a field so getDefaultLoadingListener returns the same instance on every call.
     */
    private val loadingListener = object : LoadingListener {
        override fun onLoadingChanged(loading: Boolean) {
            // If no SwipeRefreshLayout is found, loading changes have no visible effect here.
            findSwipeRefreshLayout()?.let {
                it.isRefreshing = loading

                if (loading) {
                    // The announcement is made only when loading starts, not when it ends.
                    it.announceForAccessibility(context.getString(R.string.loading_accessible))
                }
            }
        }
    }

    override fun getDefaultLoadingListener(): LoadingListener = loadingListener

    override fun showEmptyResult(emptyResultMessage: EmptyResultMessage) {
        // The message is always replaced, but the icon, title and description change only when
        // non-null, so values from an earlier call stay.
        emptyView.emptyStateMessage.text = context.getString(emptyResultMessage.messageRes)
        emptyResultMessage.iconRes?.let { emptyView.emptyStateIcon.setImageResource(it) }
        emptyResultMessage.titleRes?.let { emptyView.emptyStateTitle.text = context.getString(it) }
        emptyResultMessage.contentDescription?.let { emptyView.emptyStateMessage.contentDescription = context.getString(it) }
    }

    override fun showError(errorContent: ErrorContent) {
        // This is the same tag string that is set on the error view's root below.
        markState("92:ERROR_VIEW")
        errorView.errorStateMessage.text = errorContent.error.message
        errorView.errorStateImage.setImageDrawable(
            VectorDrawableCompat.create(
                context.resources,
                errorContent.error.visual.drawableRes,
                context.theme
            )
        )
        bindRetryButton(errorView.errorStateRetryButton, errorContent)
        bindActionButton(errorView.errorStateActionButton, errorContent)
    }

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so first access must happen on a single
     * thread; that access inflates the view and adds it as a child.
     */
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        ViewEmptyStateBinding.inflate(LayoutInflater.from(context))
            .also { view ->
                view.root.tag = "92:EMPTY_VIEW"
                addView(view.root)
            }
    }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) {
        ViewErrorStateBinding.inflate(LayoutInflater.from(context))
            .also { view ->
                view.root.tag = "92:ERROR_VIEW"
                addView(view.root)
            }
    }

    private companion object {
        const val SWIPE_REFRESH_SEARCH_DEPTH: Int = 4
    }
}
