/*
 * Binds a LiveData stream of ActionResult values to a fragment's UI. Loading shows a
 * non-cancelable loading dialog, Success either runs the success block at once or first shows a
 * short success message, and Error shows a long snackbar. observeActionResult drives this flow,
 * and the private helpers create, replace and reuse a Dialog paired with its LoadingDialogBinding.
 * The current dialog and snackbar live in local variables, shared by its LiveData observer and a
 * view-lifecycle observer. The isHandled flag on each result is set and checked here so that a
 * handled result is not shown again.
 */
package nl.dralara.ui.util

import actionresult.ActionResult
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.google.android.material.snackbar.Snackbar
import databinding.LoadingDialogBinding
import app.android.util.showDialog
import lifecycleobservers.SimpleLifecycleObserver
import nl.dralara.R
import nl.dralara.ui.util.ActionResultObserver

fun showErrorSnackbar(
    fragment: DralaRaFragment<*>,
    result: ActionResult.Error
): Snackbar? {
    // Returns null when the error was already handled or the fragment has no view, so the caller's
    // stored snackbar reference is cleared.
    return if (!result.isHandled) {
        fragment.view?.let { view ->
            val snackbar = Snackbar.make(view, fragment.errorFormatter.format(result.error).message, Snackbar.LENGTH_LONG)
            snackbar.show()
            // The error is marked handled only once the snackbar goes away, so a redelivered
            // result shown before then appears again.
            snackbar.addCallback(object: Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    result.isHandled = true
                }
            })
            snackbar
        }
    } else null
}

fun Pair<Dialog, LoadingDialogBinding>.dismiss() {
    first.dismiss()
}

// Shows the success message in the (reused or new) dialog, or hands the result straight to onSuccess
private fun <T> showResultDialog(
    fragment: Fragment,
    current: Pair<Dialog, LoadingDialogBinding>?,
    result: ActionResult.Success<T>,
    onSuccess: (ActionResult.Success<T>) -> Unit,
    onClickBlock: () -> Unit
): Pair<Dialog, LoadingDialogBinding>? {
    // An already handled success falls to the else branch, which only dismisses any open dialog.
    return if (!result.isHandled) {
        // Without a success message, the result is consumed at once and onSuccess runs before the
        // dialog closes.
        if (!result.showSuccessMessage) {
            result.isHandled = true
            onSuccess(result)
            current?.dismiss()
        } else {
            fragment.context?.let { context ->
                if (!fragment.isDetached) {
                    // The dialog left over from loading is reused when present, so the success
                    // message replaces the loading content in place.
                    val loadingDialog = current ?: createLoadingDialog(context)
                    val (dialog, binding) = loadingDialog
                    // Loading dialogs are created non-cancelable, so cancelling is enabled here
                    // for the success state.
                    dialog.setCancelable(true)

                    binding.loadingIcon.setImageResource(R.drawable.ic_success_check)
                    binding.loadingText.text = context.getString(result.action.successMessage)
                    binding.dialogContainer.setOnClickListener { view ->
                        (view as ConstraintLayout).let {
                            loadingDialog.dismiss()
                        }
                    }
                    // The success dialog closes itself after 1000 ms; that dismissal fires the
                    // listener below just like a tap does.
                    fragment.view?.postDelayed({ if (dialog.isShowing) dialog.dismiss() }, 1000)
                    dialog.setOnDismissListener {
                        // onClickBlock runs only while the view lifecycle is at least CREATED.
                        if (fragment.viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.CREATED) {
                            onClickBlock()
                        }
                    }
                    // let is inline, so this returns from showResultDialog itself, handing the
                    // shown dialog back to the caller.
                    return loadingDialog
                }
            }
        }
        // This point is reached when no message was needed, or when there was no context or the
        // fragment was detached.
        null
    } else {
        current?.dismiss()
        null
    }
}

private fun replaceLoadingDialog(
    context: Context,
    current: Pair<Dialog, LoadingDialogBinding>?,
    loading: ActionResult.Loading
): Pair<Dialog, LoadingDialogBinding> {
    // Each Loading result gets a freshly inflated dialog; the previous one is dismissed first
    // rather than updated.
    current?.dismiss()

    val loadingDialog = createLoadingDialog(context)
    val (_, binding) = loadingDialog

    with (binding) {
        loadingIcon.setImageResource(R.mipmap.ic_launcher)
        loadingText.text = context.getString(loading.action.loadingMessage.stringRes)
    }

    return loadingDialog
}

private fun createLoadingDialog(context: Context): Pair<Dialog, LoadingDialogBinding> {
    val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))
    val dialog = context.showDialog {
        setView(binding.root)
        // The dialog is shown immediately by showDialog and cannot be cancelled by the user while
        // loading.
        setCancelable(false)
    }
    // A transparent window background lets only the inflated layout's own background show.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog to binding
}

fun <T> LiveData<ActionResult<T>>.observeActionResult(
    fragment: DralaRaFragment<*>,
    observer: ActionResultObserver<T>? = null,
    successBlock: (ActionResult.Success<T>) -> Unit
) {
    // These are captured by both observers below and hold the dialog and snackbar currently on
    // screen for this call.
    var dialog: Pair<Dialog, LoadingDialogBinding>? = null
    var snackbar: Snackbar? = null

    val lifecycleObserver = object : SimpleLifecycleObserver {
        // Stopping the view closes both, so neither stays up after the view stops.
        override fun onStop() {
            if (dialog != null) {
                dialog?.dismiss()
            }
            snackbar?.dismiss()
        }
    }
    val viewLifecycleOwner = fragment.viewLifecycleOwner
    viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    observe(viewLifecycleOwner, { result ->
        result?.let {
            // Any new emission first removes a snackbar from an earlier error.
            snackbar?.dismiss()

            fragment.context?.let { context ->
                if (!fragment.isDetached) {
                    // Without an observer the results are shown in a loading dialog and an error snackbar
                    val resultObserver = observer ?: object : ActionResultObserver<T> {
                        override fun onError(result: ActionResult.Error) {
                            dialog?.dismiss()
                            dialog = null
                            snackbar = showErrorSnackbar(fragment, result)
                        }

                        override fun onLoading(isLoading: Boolean, loading: ActionResult.Loading?) {
                            loading?.let {
                                dialog = replaceLoadingDialog(context, dialog, loading)
                            }
                        }
                    }

                    when (result) {
                        is ActionResult.Loading -> {
                            resultObserver.onLoading(true, result)
                        }
                        is ActionResult.Success<T> -> {
                            if (observer == null) {
                                // successBlock is passed twice. When no message is shown it runs
                                // directly via onSuccess; otherwise it runs from the dismiss
                                // callback, which then marks the result handled and clears the
                                // stored dialog.
                                dialog = showResultDialog(fragment, dialog, result, successBlock) {
                                    successBlock(result)
                                    result.isHandled = true
                                    dialog = null
                                }
                            }
                            else {
                                // With a caller-supplied observer no dialog is shown: the observer
                                // is told loading ended and the success block runs straight away.
                                resultObserver.onLoading(false)
                                successBlock(result)
                            }
                        }
                        is ActionResult.Error -> {
                            // The error is reported before loading is switched off.
                            resultObserver.onError(result)
                            resultObserver.onLoading(false)
                        }
                    }
                }
            }
        }
    })
}
