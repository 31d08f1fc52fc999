/*
 * Presents loading, empty and error states inside a ContentStateLayout. The empty and error views
 * are inflated lazily, tagged, and added as children on first use. Loading is shown by the spinner
 * of a nearby SwipeRefreshLayout ancestor rather than by a view of its own. showErrorContent first
 * hides every child except the one tagged "92:ERROR_VIEW" and then fills the error view.
 * showEmptyMessage only fills the empty view.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewParent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.binding.ContentStateEmptyBinding
import app.binding.ContentStateErrorBinding
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage

class ContentState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentStateLayout(context, attrs, defStyleAttr) {

    /**
     * Nothing is synchronized. The first access inflates the binding and adds its root to this
     * layout, so it must happen on the UI thread.
     */
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        inflateEmptyView()
    }

    private val errorView by lazy(LazyThreadSafetyMode.NONE) {
        inflateErrorView()
    }

    /**
     * If no SwipeRefreshLayout ancestor is found, toggling does nothing. The accessibility
     * announcement happens only when loading starts.
     */
    override val defaultLoadingListener: DeprecatedViewToggleListener = object : DeprecatedViewToggleListener {
        override fun onToggle(isLoading: Boolean) {
            getSwipeRefresh()?.apply {
                this.isRefreshing = isLoading
                if (isLoading) announceForAccessibility(
                    context.getString(
                        R.string.accessibility_information_updated
                    )
                )
            }
        }
    }

    private fun inflateEmptyView(): ContentStateEmptyBinding {
        return ContentStateEmptyBinding.inflate(LayoutInflater.from(context)).apply {
            // The tag is the key that hideAllExcept receives when selecting which child stays
            // visible.
            root.tag = "92:EMPTY_VIEW"
            addView(root)
        }
    }

    private fun inflateErrorView(): ContentStateErrorBinding {
        return ContentStateErrorBinding.inflate(LayoutInflater.from(context)).apply {
            root.tag = "92:ERROR_VIEW"
            addView(root)
        }
    }

    /**
     * The loop checks at most four ancestors: parent, grandparent, and two more. For example, a
     * SwipeRefreshLayout that is the fifth ancestor is not found, and null is returned.
     */
    private fun getSwipeRefresh(): SwipeRefreshLayout? {
        var currentViewParent: ViewParent? = this.parent

        for (i in 0..3) {
            if (currentViewParent is SwipeRefreshLayout) return currentViewParent

            if (currentViewParent == null) return null

            currentViewParent = currentViewParent.parent
        }

        return null
    }

    /**
     * The message text is always set. Icon, title and content description change only when their
     * resources are non-null, so a null leaves the earlier value in place.
     */
    override fun showEmptyMessage(emptyResultMessage: EmptyResultMessage) {
        this.emptyView.apply {
            emptyText.text = context.getString(emptyResultMessage.messageRes)
            emptyResultMessage.iconRes?.run { emptyImage.setImageResource(this) }
            emptyResultMessage.titleRes?.run { emptyTitle.text = context.getString(this) }
            emptyResultMessage.contentDescription?.run {
                emptyText.contentDescription = context.getString(
                    this
                )
            }
        }
    }

    /**
     * hideAllExcept runs before errorView is first read, so on the first call the error view is
     * added only after the hiding step.
     */
    override fun showErrorContent(errorContent: ContentError) {
        hideAllExcept("92:ERROR_VIEW")
        this.errorView.run {
            errorText.text = errorContent.errorMessage.message
            // VectorDrawableCompat.create returns null when the resource cannot be loaded, which
            // clears the image.
            errorImage.setImageDrawable(
                VectorDrawableCompat.create(
                    context.resources,
                    errorContent.errorMessage.visual.drawableRes,
                    context.theme
                )
            )
            errorStateRetryButton.bindRetryButton(errorContent)
            errorStateActionButton.bindActionButton(errorContent)
        }
    }

}
