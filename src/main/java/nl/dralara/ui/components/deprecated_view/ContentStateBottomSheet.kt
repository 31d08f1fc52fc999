/*
 * Bottom-sheet version of ContentStateLayout with lazily inflated loading and error views. The
 * default loading listener refreshes the loading message and then shows or hides the loading view
 * through setLoading. Empty results are ignored. The error view gets only text and buttons.
 * allBottomSheets exposes the CardView children, and subclasses may override how the loading
 * message is applied.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.children
import app.binding.BottomSheetErrorBinding
import app.binding.BottomSheetLoadingBinding
import nl.dralara.domain.EmptyResultMessage

open class ContentStateBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentStateLayout(context, attrs, defStyleAttr) {

    /**
     * Read on every loading toggle. Null or blank hides the message line.
     */
    var loadingStateMessage: String? = null

    private val loadingView by lazy(LazyThreadSafetyMode.NONE) {
        inflateLoadingView()
    }

    /**
     * The message is updated before the loading view is shown. Because updateLoadingMessage reads
     * loadingView, the first toggle inflates the view even when isLoading is false.
     */
    override val defaultLoadingListener: DeprecatedViewToggleListener = object : DeprecatedViewToggleListener {
        override fun onToggle(isLoading: Boolean) {
            updateLoadingMessage()
            setLoading(isLoading)
        }
    }

    private val errorView by lazy(LazyThreadSafetyMode.NONE) {
        inflateErrorView()
    }

    override fun showEmptyMessage(emptyResultMessage: EmptyResultMessage) {
        // function empty on purpose
    }

    /**
     * Unlike ContentState, this does not call hideAllExcept and sets no image.
     */
    override fun showErrorContent(errorContent: ContentError) {
        this.errorView.run {
            errorText.text = errorContent.errorMessage.message
            errorStateRetryButton.bindRetryButton(errorContent)
            errorStateActionButton.bindActionButton(errorContent)
        }
    }

    private fun inflateErrorView(): BottomSheetErrorBinding {
        return BottomSheetErrorBinding.inflate(LayoutInflater.from(context)).apply {
            root.tag = "92:ERROR_VIEW"
            addView(root)
        }
    }

    private fun inflateLoadingView(): BottomSheetLoadingBinding {
        return BottomSheetLoadingBinding.inflate(LayoutInflater.from(context)).apply {
            root.tag = "92:LOADING_VIEW"
            addView(root)
        }
    }

    protected open fun updateLoadingMessage() {
        loadingView.loadingBottomSheetMessage.apply {
            text = loadingStateMessage

            // For example, "  " gives GONE, while "Loading" gives VISIBLE with that text.
            visibility = if (loadingStateMessage.isNullOrBlank()) GONE else VISIBLE
        }
    }

    fun setLoading(isLoading: Boolean) {
        when {
            isLoading -> {
                showLoadingViewOnly()
            }
            else -> hideLoadingView()
        }
    }

    /**
     * Only direct children are included, and the list is rebuilt on every access.
     */
    val allBottomSheets: List<CardView>
        get() {
            val viewGroup = this
            return viewGroup.children.filter { it is CardView }.map { it as CardView }.toList()
        }

}
