/*
 * Drives a FrameLayout whose direct children are switched between loading, empty, error and
 * success content by their tags, following each Result passed to showResult. Success hides the
 * error and empty views and restores the other children, Empty hides the error views and shows the
 * empty view only when a message exists, Loading only notifies the toggle listener, and Error
 * turns the throwable into an ErrorMessage through the context's ErrorFormatterProvider. Retry and
 * action callbacks are stored as fields, passed through an optional interceptor on each error, and
 * written back. Subclasses draw the empty and error content and can use bindActionButton and
 * bindRetryButton for their buttons.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.core.view.children

import com.google.android.material.button.MaterialButton

import app.text.ErrorFormatterProvider
import extensions.goneIf

import nl.dralara.domain.DefaultErrorMessage
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.domain.ErrorMessage
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.utils.extensions.view.onClick

sealed class ContentStateLayout : FrameLayout {

    /**
     * When false, restoreVisibleChildren changes nothing, so success content stays GONE after an
     * earlier hideAllExcept.
     */
    var shouldShowSuccessContent = true

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttributes: Int) :
        super(context, attributeSet, defStyleAttributes)

    data class ContentError(
        val errorMessage: ErrorMessage,
        val onRetry: (() -> Unit)? = null,
        val onAction: (() -> Unit)? = null,
    ) {
        val retriable = onRetry != null && errorMessage.retriable
        // Because hasAction needs retriable to be false, the action and retry buttons never both
        // pass their checks for the same ContentError.
        val hasAction = onAction != null && !retriable
    }

    /**
     * Set to true by an action-button click and cleared by onActionPerformed and showError.
     */
    var errorActionPerformed: Boolean = false

    /**
     * Does nothing unless an action button was clicked since the last showError. Example: an error
     * is shown, the action is clicked, then this is called; the error views are hidden, the other
     * children are made visible, the flag is cleared and the stored onRetry runs.
     */
    fun onActionPerformed() {
        if (errorActionPerformed) {
            if (inErrorState) {
                resetErrorViews()
            }
            errorActionPerformed = false
            onRetry?.invoke()
        }
    }

    var onRetry: (() -> Unit)? = null
    /**
     * Returning null from the interceptor keeps the original ContentError, because of the `?: it`
     * fallback in showError.
     */
    private var errorInterceptor: ((ContentError?) -> ContentError?)? = null
    private var retryText: Int? = null

    /**
     * Looks up the first view with the error tag anywhere in the hierarchy; false when none
     * exists.
     */
    val inErrorState: Boolean get() = findViewWithTag<View>("92:ERROR_VIEW")?.visibility == View.VISIBLE

    /**
     * Hides the error-tagged children first, then shows the remaining non-state children.
     */
    private fun resetErrorViews() {
        showErrorView()
        restoreVisibleChildren()
    }

    private var onAction: (() -> Unit)? = null
    private var actionText: Int? = null

    fun setErrorInterceptor(errorInterceptor: (ContentError?) -> ContentError?) {
        this.errorInterceptor = errorInterceptor
    }

    fun setOnActionListener(onAction: () -> Unit, actionText: Int) {
        this.onAction = onAction
        this.actionText = actionText
    }

    @JvmOverloads
    fun setOnRetryListener(retryText: Int? = null, onRetry: () -> Unit) {
        this.onRetry = onRetry
        this.retryText = retryText
    }

    @CallSuper
    protected open fun showError(error: Throwable) {
        // Only direct children tagged as the error view stay visible; untagged children are hidden
        // too.
        hideAllExcept("92:ERROR_VIEW")

        val message: ErrorMessage = error.toErrorMessage()

        val content =
            ContentError(message, onRetry, onAction)
                .let { errorInterceptor?.invoke(it) ?: it }

        // Writing back means later calls to onActionPerformed use the intercepted callbacks, and
        // the next showError feeds them into the interceptor again.
        this.onRetry = content.onRetry // re-apply interceptor changes to onRetry
        this.onAction = content.onAction // re-apply interceptor changes to onAction
        // Clears any click from an earlier error, so onActionPerformed only reacts to this error's
        // action button.
        this.errorActionPerformed = false
        showErrorContent(content)
    }

    protected abstract fun showEmptyMessage(message: EmptyResultMessage)

    abstract fun showErrorContent(errorContent: ContentError)

    /**
     * Sets every empty-tagged child to GONE rather than showing it.
     */
    private fun showEmptyView() = hideViewsWithTag("92:EMPTY_VIEW")
    private fun showErrorView() = hideViewsWithTag("92:ERROR_VIEW")
    /**
     * No effect while loadingListener is null; showResult replaces it on every call.
     */
    private fun setLoading(isLoading: Boolean) {
        loadingListener?.onToggle(isLoading)
    }

    /**
     * Show something when the [Result] is [Result.Empty]
     * ie. a placeholder screen etc
     */
    private fun showEmptyResult(emptyResult: Result.Empty) {
        // A null message leaves the children's visibility as it was.
        emptyResult.emptyResultMessage?.let {
            hideAllExcept("92:EMPTY_VIEW")
            showEmptyMessage(it)
        }
    }

    /**
     * Return the visibility for all views to View.VISIBLE except for the Loading, Empty and Error view
     */
    private fun restoreVisibleChildren() {
        children.forEach {
            if (it.tag != "92:LOADING_VIEW"
                && it.tag != "92:EMPTY_VIEW"
                && it.tag != "92:ERROR_VIEW"
                && shouldShowSuccessContent
            ) {
                it.visibility = VISIBLE
            }
        }
    }

    /**
     * Hide all associated view where the tag is different than matching the input tag
     */
    protected fun hideAllExcept(tagOfViewThatShouldNotBeHidden: String) {
        children.forEach {
            it.visibility =
                if (it.tag == tagOfViewThatShouldNotBeHidden) VISIBLE else GONE
        }
    }

    protected fun Button.bindActionButton(errorContent: ContentError) {
        // The message's own text wins over the text set through setOnActionListener.
        val actionText = errorContent.errorMessage.actionText ?: this@ContentStateLayout.actionText

        // The condition is true when the content has no action or when neither source supplies a
        // text.
        goneIf(!errorContent.hasAction || actionText == null) {
            configureActionButton(
                actionText = actionText,
                errorContent = errorContent,
                layout = this@ContentStateLayout,
                view = this
            )
        }
    }

    protected fun Button.bindRetryButton(errorContent: ContentError) {
        // May stay null, in which case configureRetryButton keeps the button's current text.
        val retryText = errorContent.errorMessage.retryText ?: this@ContentStateLayout.retryText

        goneIf(!errorContent.retriable) {
            configureRetryButton(
                retryText = retryText,
                errorContent = errorContent,
                view = this
            )
        }
    }

    /**
     * Hide all views with tag "92:LOADING_VIEW"
     */
    protected fun hideLoadingView() = hideViewsWithTag("92:LOADING_VIEW")


    /**
     * Show only the loading view.
     */
    protected fun showLoadingViewOnly() = hideAllExcept("92:LOADING_VIEW")

    /**
     * Hide all views with matching tag name
     */
    protected fun hideViewsWithTag(tagOfViewToHide: String) {
        children.forEach {
            if (it.tag == tagOfViewToHide) {
                it.visibility = GONE
            }
        }
    }

    private fun configureActionButton(
        actionText: Int?,
        errorContent: ContentError,
        layout: ContentStateLayout,
        view: View
    ) {
        // Throws ClassCastException if the bound Button is not a MaterialButton.
        val button = (view as MaterialButton)

        actionText?.let {
            button.setText(it)
        }

        errorContent.errorMessage.actionIcon?.let {
            button.setIconResource(it)
        }

        errorContent.onAction?.let { action ->
            button.onClick {
                // The flag is set before the action runs, so an onActionPerformed call made from
                // inside the action already sees it.
                layout.errorActionPerformed = true
                action()
            }
        }
    }

    private fun configureRetryButton(retryText: Int?, errorContent: ContentError, view: View) {
        val button = (view as MaterialButton)

        retryText?.let {
            button.setText(it)
        }

        errorContent.errorMessage.retryIcon?.let {
            button.setIconResource(it)
        }

        // Unlike the action button, a retry click does not set errorActionPerformed.
        errorContent.onRetry?.let { retry ->
            button.onClick {
                retry()
            }
        }
    }

    /**
     * Used only by withResult; showResult takes its listener from the caller.
     */
    protected abstract val defaultLoadingListener: DeprecatedViewToggleListener

    private var loadingListener: DeprecatedViewToggleListener? = null

    fun <T> showResult(
        result: Result<T>,
        loadingListener: DeprecatedViewToggleListener?,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        this.loadingListener = loadingListener

        when (result) {
            is Result.Success -> {
                setLoading(false)
                // Hides error and empty views before restoring the others, since
                // restoreVisibleChildren skips all three state tags.
                showErrorView()
                showEmptyView()
                restoreVisibleChildren()

                onSuccess(result.value)
            }

            is Result.Empty -> {
                setLoading(false)
                showErrorView()
                showEmptyResult(result)
            }

            is Result.Loading -> setLoading(true)
            is Result.Error -> {
                // Empty views are hidden first; showError then hides everything but the error
                // views anyway.
                showEmptyView()
                setLoading(false)
                showError(result.error)
                onError(result.error)
            }
        }
    }

    /**
     * Same as showResult with the default listener; onError defaults to a no-op.
     */
    fun withResult(result: Result<*>, onSuccess: (Any?) -> Unit, onError: (Throwable) -> Unit = {}) {
        showResult(result, defaultLoadingListener, onSuccess, onError)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Throws only when the context is a ContextThemeWrapper whose base context is not a
        // provider; skipped in layout edit mode.
        if (!isInEditMode) {
            if (context !is ErrorFormatterProvider) {
                val context = context
                if (context is ContextThemeWrapper && context.baseContext !is ErrorFormatterProvider) {
                    throw RuntimeException("When using ${ContentState::class.java.name} your Activity must implement ${ErrorFormatterProvider::class.java.name}")
                }
            }
        }
    }

    private fun Throwable.toErrorMessage(): ErrorMessage {
        // Tries the context, then the base context of a ContextWrapper. Example: with no provider,
        // an IOException without a message becomes DefaultErrorMessage("IOException", false,
        // ApiErrorVisual.Error).
        val mapper = (context as? ErrorFormatterProvider)?.errorFormatter
            ?: ((context as ContextWrapper).baseContext as? ErrorFormatterProvider
                ?: return DefaultErrorMessage(message ?: javaClass.simpleName, false, ApiErrorVisual.Error)
                ).errorFormatter

        return mapper.toErrorMessage(this)
    }
}
