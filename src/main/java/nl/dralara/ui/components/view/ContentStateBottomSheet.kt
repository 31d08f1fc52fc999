package nl.dralara.ui.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.core.view.isVisible
import databinding.ViewErrorStateBottomSheetBinding
import databinding.ViewLoadingBottomSheetBinding
import nl.dralara.domain.EmptyResultMessage

/**
 * A version of [ContentState] suitable to be used in a bottom sheet.
 */
open class ContentStateBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentStateBase(context, attrs, defStyleAttr) {

    /**
     * Read on every loading change by updateLoadingView, so it must be set before loading starts
     * to take effect.
     */
    var loadingStateMessage: String? = null

    private val loadingView by lazy(LazyThreadSafetyMode.NONE) {
        ViewLoadingBottomSheetBinding.inflate(LayoutInflater.from(context))
            .also { view ->
                view.root.tag = "92:LOADING_VIEW"
                addView(view.root)
            }
    }

    private val loadingListener = object : LoadingListener {
        override fun onLoadingChanged(loading: Boolean) {
            // Touching loadingView here inflates it and adds it as a child before showLoading is
            // called.
            updateLoadingView()
            setLoading(loading = loading)
        }
    }

    override fun getDefaultLoadingListener(): LoadingListener = loadingListener

    override fun showEmptyResult(emptyResultMessage: EmptyResultMessage) {
        // No-op
    }

    override fun showError(errorContent: ErrorContent) {
        errorView.errorStateMessage.text = errorContent.error.message
        bindRetryButton(errorView.errorStateRetryButton, errorContent)
        bindActionButton(errorView.errorStateActionButton, errorContent)
    }

    /**
     * The message is hidden when it is null, empty or whitespace only, for example "  ".
     */
    protected open fun updateLoadingView() {
        loadingView.loadingBottomSheetMessage.text = loadingStateMessage
        loadingView.loadingBottomSheetMessage.isVisible = loadingStateMessage.isNullOrBlank().not()
    }

    /**
     * Public so callers can switch state directly without going through the listener.
     */
    fun setLoading(loading: Boolean) {
        if (loading) showLoading()
        else showContent()
    }

    /**
     * Only direct children that are CardView or one of its subclasses are returned; deeper
     * descendants are not included.
     */
    fun getAllBottomSheets(): List<CardView> =
        children
            .filter { it is CardView }
            .toList()
            .map { it as CardView }

    /**
     * The root gets the same error tag string as in ContentState.
     */
    private val errorView by lazy(LazyThreadSafetyMode.NONE) {
        ViewErrorStateBottomSheetBinding.inflate(LayoutInflater.from(context))
            .also { view ->
                view.root.tag = "92:ERROR_VIEW"
                addView(view.root)
            }
    }
}
