/*
 * Renders a LiveData stream of ActionResult values in a fragment. A loading result shows a
 * non-cancelable dialog, an error shows a long snackbar, and a success either shows a brief
 * confirmation dialog or calls back at once. observeActionResults keeps the current dialog and
 * snackbar in local variables that its closures share, and a lifecycle observer closes both when
 * the view stops. A custom ResultRenderer takes over loading and error display, and with one the
 * success dialog is skipped. The dismissed flag marks a result as consumed, so a value delivered
 * again is not shown again.
 */
package nl.dralara.utils.handlers

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.google.android.material.snackbar.Snackbar

import databinding.ActionResultDialogBinding

import dialogs.createPopup

import errors.toDisplayError

import nl.dralara.R
import nl.dralara.domain.ActionResult
import nl.dralara.domain.ActionResult.Error
import nl.dralara.domain.ActionResult.Loading
import nl.dralara.domain.ActionResult.NoActionResult
import nl.dralara.domain.ActionResult.Success
import nl.dralara.base.BaseFragment

/**
 * Returns null without showing anything when the error was already dismissed or the fragment has
 * no view. Otherwise it returns the snackbar so the caller can close it later. The callback marks
 * the result dismissed, so the same Error delivered again is skipped.
 */
fun showError(fragment: BaseFragment, result: Error): Snackbar? {
    if (result.dismissed) {
        return null
    }

    val view = fragment.view ?: return null

    val snackbar = Snackbar.make(view, toDisplayError(fragment.errorContext(),
        result.error
    ).message, Snackbar.LENGTH_LONG)
    snackbar.show()
    snackbar.addCallback(object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            result.dismissed = true
        }
    })

    return snackbar
}

private fun Context.updateLoadingDialog(
    holder: Pair<Dialog, ActionResultDialogBinding>?,
    loading: Loading,
): Pair<Dialog, ActionResultDialogBinding> {
    // Each loading update replaces the dialog instead of reusing it, so the old one is closed
    // first to avoid stacked dialogs.
    holder?.dismissDialog()
    val newHolder = createDialog()
    val binding = newHolder.second
    binding.icon.setImageResource(R.drawable.ic_logo)
    binding.messageText.text = getString(loading.type.loadingMessage.stringRes)

    return newHolder
}

/**
 * Has three outcomes. An already-dismissed success closes any open dialog and returns null. A
 * success with showConfirmation reuses or creates a dialog and returns it. Any other success is
 * marked dismissed, passed to block at once, and null is returned.
 */
private fun Fragment.showSuccessDialog(
    holder: Pair<Dialog, ActionResultDialogBinding>?,
    success: Success,
    block: (ActionResult) -> Unit,
    onClickBlock: () -> Unit,
): Pair<Dialog, ActionResultDialogBinding>? {
    when {
        success.dismissed -> {
            holder?.dismissDialog()
            return null
        }
        success.showConfirmation -> {
            val ctx = context ?: return null
            if (isDetached) {
                return null
            }

            val actualHolder = holder ?: ctx.createDialog()
            val dialog = actualHolder.first
            val binding = actualHolder.second

            // The dialog is created non-cancelable for loading, and this makes the confirmation
            // cancelable by back press or an outside tap.
            dialog.setCancelable(true)

            binding.icon.setImageResource(R.drawable.ic_success_check)
            binding.messageText.text = success.type.getSuccessMessage(ctx)

            binding.container.setOnClickListener {
                actualHolder.dismissDialog()
            }

            // Close the confirmation automatically after a second
            val dismissRunnable = { if (dialog.isShowing) dialog.dismiss() }
            // With no fragment view, no auto-close is scheduled, and the dialog stays until it is
            // tapped or cancelled.
            view?.postDelayed(dismissRunnable, 1_000L)

            dialog.setOnDismissListener {
                // Runs on any dismissal (tap, timeout or cancel), but only while the view
                // lifecycle is at least CREATED.
                if (viewLifecycleOwner.lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0){
                   onClickBlock()
                }
            }

            return actualHolder
        }
        else -> {
            success.dismissed = true
            block(success)
            holder?.dismissDialog()
            return null
        }
    }
}

/**
 * Inflates the shared layout into a popup and gives its window a transparent background, so only
 * the layout's own shape shows.
 */
private fun Context.createDialog(): Pair<Dialog, ActionResultDialogBinding> {
    val binding = ActionResultDialogBinding.inflate(LayoutInflater.from(this))
    val dialog = createPopup {
        setView(binding.root)
        setCancelable(false)
    }
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return Pair(dialog, binding)
}

fun Pair<Dialog, ActionResultDialogBinding>.dismissDialog() {
    this.first.dismiss()
}

fun LiveData<ActionResult?>.observeActionResults(
    fragment: BaseFragment,
    renderer: ResultRenderer? = null,
    successBlock: (ActionResult) -> Unit,
) {
    // These are shared by the renderer closures, the success callback and onStop, so each one can
    // close what another opened.
    var currentDialogVh: Pair<Dialog, ActionResultDialogBinding>? = null
    var currentSnack: Snackbar? = null
    val observer = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // Closing the snackbar here also fires its callback, which marks the error dismissed.
            currentDialogVh?.dismissDialog()
            currentSnack?.dismiss()
        }
    }

    fragment.viewLifecycleOwner.lifecycle.addObserver(observer)

    this.observe(fragment.viewLifecycleOwner, {
        if (it != null) {
            // Every non-null result clears the previous snackbar first, so an old error does not
            // linger over the next state.
            currentSnack?.dismiss()
            val context = fragment.context
            if (context != null && !fragment.isDetached) {
                // The fallback renderer is rebuilt on each emission but writes to the shared
                // holders. Example: after a Loading result, a later Success with showConfirmation
                // reuses that dialog, swaps in the check icon, and closes it after 1000 ms.
                val effectiveRenderer = renderer ?: object : ResultRenderer {
                    override fun onLoading(
                        show: Boolean,
                        loading: ActionResult.Loading?,
                    ) {
                        loading ?: return
                        currentDialogVh = context.updateLoadingDialog(currentDialogVh, loading)
                    }

                    override fun onError(error: ActionResult.Error) {
                        // The loading dialog is closed before the snackbar is shown, so the
                        // snackbar is not hidden behind the dialog.
                        currentDialogVh?.dismissDialog()
                        currentDialogVh = null
                        currentSnack = showError(fragment, error)
                    }
                }

                when (it) {
                    is NoActionResult -> return@observe
                    is Loading -> {
                        effectiveRenderer.onLoading(true, it)
                    }
                    is Success -> {
                        when (renderer) {
                            null -> {
                                // The trailing block runs when the confirmation closes. It hands
                                // the success to successBlock, marks it consumed, and clears the
                                // holder so the next Loading creates a fresh dialog.
                                currentDialogVh = fragment.showSuccessDialog(currentDialogVh, it, successBlock) {
                                    successBlock(it)
                                    it.dismissed = true
                                    currentDialogVh = null
                                }
                            }
                            else -> {
                                // With a custom renderer, its indicator is hidden before
                                // successBlock runs, and this path does not set dismissed.
                                effectiveRenderer.onLoading(false)
                                successBlock(it)
                            }
                        }
                    }
                    is Error -> {
                        // The error is shown before the loading state is hidden.
                        effectiveRenderer.onError(it)
                        effectiveRenderer.onLoading(false)
                    }
                }
            }
        } // Null values are ignored

    })
}
