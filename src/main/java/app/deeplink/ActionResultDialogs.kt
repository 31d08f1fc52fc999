/*
 * Turns each ActionResult from a LiveData into a dialog or snackbar that is tied to a fragment's
 * view lifecycle. observeActionResult keeps the current dialog and snackbar in two Ref.ObjectRef
 * holders, and ActionResultHandler and ActionDismissCallback share them, so every path replaces or
 * clears the same dialog. Loading shows a spinner dialog. Success either shows a confirmation
 * dialog that runs the success block when it closes, or hides the loader and calls the block at
 * once. Error closes the dialog and shows a snackbar. The dismissed flag on each result stops a
 * value that is delivered again from being shown or handled twice.
 */
package app.deeplink

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.android.util.showDialog
import app.binding.DialogActionBinding
import app.text.errorMessage
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import nl.dralara.R
import nl.dralara.base.BaseFragment
import nl.dralara.domain.ActionResult
import nl.dralara.utils.handlers.ResultRenderer

/**
 * Used as the onConfirm lambda of the success dialog. It hands the result to the success block,
 * marks it dismissed so a redelivered Success only closes, and empties the shared dialog slot.
 */
class ActionDismissCallback(
    private val onSuccess: (ActionResult<*>) -> Unit,
    private val result: ActionResult<*>,
    private val dialogRef: Ref.ObjectRef<Pair<Dialog, DialogActionBinding>?>,
) : () -> Unit {
    private fun confirm() {
        onSuccess(result)
        (result as ActionResult.Success<*>).dismissed = true
        dialogRef.element = null
    }

    override fun invoke() {
        confirm()
    }
}

/**
 * Default renderer. It writes to the same holders as observeActionResult, so the lifecycle
 * observer dismisses whatever this handler opened.
 */
class ActionResultHandler(
    private val dialogRef: Ref.ObjectRef<Pair<Dialog, DialogActionBinding>?>,
    private val context: Context,
    private val snackbarRef: Ref.ObjectRef<Snackbar?>,
    private val fragment: BaseFragment,
) : ResultRenderer {
    override fun onError(result: ActionResult.Error) {
        dialogRef.element?.dismissDialog()
        dialogRef.element = null
        // This may store null when the error was already dismissed or the fragment has no view.
        snackbarRef.element = showErrorSnackbar(fragment, result)
    }

    override fun onLoading(
        visible: Boolean,
        loading: ActionResult.Loading?,
    ) {
        // A hide call closes the current dialog. Only a Loading value
        // replaces it.
        if (!visible) {
            dialogRef.element?.dismissDialog()
            dialogRef.element = null
        }
        // showLoadingDialog dismisses the dialog passed to it, so onLoading(true, x) swaps the
        // dialog without leaving the old one open; onLoading(true, null) changes nothing.
        loading?.let {
            dialogRef.element = showLoadingDialog(
                context = context,
                dialogPair = dialogRef.element,
                loading = loading,
            )
        }
    }
}

/**
 * useDialogForSuccess defaults to true only when no resultListener is given. Each call registers
 * its own lifecycle observer and LiveData observer with fresh holders.
 */
fun LiveData<out ActionResult<*>?>.observeActionResult(
    fragment: BaseFragment,
    resultListener: ResultRenderer? = null,
    useDialogForSuccess: Boolean = resultListener == null,
    successBlock: ((ActionResult<*>) -> Unit),
) {
    // These mutable cells are captured by the observer lambdas and handed to the handler objects,
    // so all of them see one current dialog and snackbar.
    val dialogRef = Ref.ObjectRef<Pair<Dialog, DialogActionBinding>?>()
    val snackbarRef = Ref.ObjectRef<Snackbar?>()

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // The refs are not cleared here, so a later emission may dismiss the same dialog
            // again, which has no effect.
            dialogRef.element?.dismissDialog()
            snackbarRef.element?.dismiss()
        }
    }
    fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    observe(fragment.viewLifecycleOwner) { action ->
        action ?: return@observe
        // Runs on every non-null value, NoActionResult included, so any new value hides the
        // previous error snackbar.
        snackbarRef.element?.dismiss()
        val context = fragment.context
        // Values that arrive without a context, or while the fragment is detached, are dropped
        // with no change to the UI.
        if (context == null || fragment.isDetached) return@observe
        val handler = resultListener ?: ActionResultHandler(
            dialogRef = dialogRef,
            context = context,
            snackbarRef = snackbarRef,
            fragment = fragment,
        )
        // Example: Loading and then Success with the dialog enabled. dialogRef still holds the
        // spinner pair, so showSuccessDialog reuses that dialog and only swaps its icon and
        // message.
        when (action) {
            is ActionResult.NoActionResult -> Unit
            is ActionResult.Loading -> handler.onLoading(true, action)
            is ActionResult.Success<*> -> if (useDialogForSuccess) {
                dialogRef.element = showSuccessDialog(
                    fragment = fragment,
                    dialogPair = dialogRef.element,
                    success = action,
                    onSuccess = successBlock,
                    onConfirm = ActionDismissCallback(
                        onSuccess = successBlock,
                        result = action,
                        dialogRef = dialogRef,
                    ),
                )
            } else {
                // The loader is hidden before successBlock runs. With a custom listener, both
                // calls go to that listener.
                handler.onLoading(false)
                successBlock.invoke(action)
            }
            is ActionResult.Error -> {
                handler.onError(action)
                // With the default handler, onError has already cleared dialogRef, so this call
                // finds nothing to close.
                handler.onLoading(false)
            }
        }
    }
}

/**
 * Callers must store the returned pair, because the pair they passed in is dismissed.
 */
private fun showLoadingDialog(
    context: Context,
    dialogPair: Pair<Dialog, DialogActionBinding>?,
    loading: ActionResult.Loading,
): Pair<Dialog, DialogActionBinding> {
    dialogPair?.dismissDialog()
    return createDialog(context).also { (_, binding) ->
        binding.icon.setImageResource(R.drawable.ic_spinking_large)
        binding.message.text = context.getString(loading.type.loadingMessage.stringRes)
    }
}

private fun showSuccessDialog(
    fragment: Fragment,
    dialogPair: Pair<Dialog, DialogActionBinding>?,
    success: ActionResult.Success<*>,
    onSuccess: ((ActionResult<*>) -> Unit),
    onConfirm: (() -> Unit),
): Pair<Dialog, DialogActionBinding>? {
    // There are three outcomes. An already dismissed result closes the dialog. A result needing no
    // confirmation runs onSuccess directly, skipping ActionDismissCallback. Any other result shows
    // the dialog.
    if (success.dismissed) {
        dialogPair?.dismissDialog()

        return null
    } else if (!success.showConfirmation) {
        success.dismissed = true
        onSuccess.invoke(success)
        dialogPair?.dismissDialog()

        return null
    }

    val context = fragment.context ?: return null
    if (fragment.isDetached) return null

    // createDialog builds the dialog as non-cancelable, so the next line lets the success dialog
    // be closed with back.
    val (dialog, binding) = dialogPair ?: createDialog(context)
    dialog.setCancelable(true)
    binding.icon.setImageResource(
        R.drawable.ic_action_completed_large,
    )
    binding.message.text = success.type.getSuccessMessage(context)
    binding.container.setOnClickListener {
        it as ConstraintLayout
        Pair(first = dialog, second = binding).dismissDialog()
    }
    // Auto-closes after 1000 ms. dismissIfShowing skips a dialog already closed by a tap or by
    // back. Without a view, nothing is posted.
    fragment.view?.postDelayed({ dismissIfShowing(dialog) }, 1_000L)
    // A tap, back, the timeout and onStop all close the dialog through this listener, so each of
    // them reaches onConfirm.
    dialog.setOnDismissListener {
        runIfCreated(fragment, onConfirm, it)
    }

    return Pair(dialog, binding)
}

private fun createDialog(context: Context): Pair<Dialog, DialogActionBinding> {
    val binding = DialogActionBinding.inflate(LayoutInflater.from(context))
    val dialog = context.showDialog { configureAlert(binding, this) }
    // Clears the default window background, so only the inflated layout is drawn.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog to binding
}

private fun configureAlert(
    binding: DialogActionBinding,
    alert: AlertDialog.Builder,
) {
    alert.apply {
        setView(binding.root)
        // Loading dialogs stay non-cancelable. Only showSuccessDialog switches cancel back on.
        setCancelable(false)
    }
}

/**
 * Only the dialog is dismissed. The binding and any holder keeping the pair are left unchanged.
 */
fun Pair<Dialog, DialogActionBinding>.dismissDialog() {
    first.dismiss()
}

private fun dismissIfShowing(dialog: Dialog) {
    if (dialog.isShowing) dialog.dismiss()
}

private fun runIfCreated(
    fragment: Fragment,
    onConfirm: () -> Unit,
    di: DialogInterface,
) {
    // A destroyed view lifecycle is below CREATED, so onConfirm is skipped once the view is gone.
    if (fragment.viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.CREATED) {
        onConfirm.invoke()
    }
}

fun showErrorSnackbar(
    fragment: BaseFragment,
    result: ActionResult.Error,
): Snackbar? {
    // Null is also returned when the fragment has no view.
    if (fragment.isDetached || result.dismissed) return null

    return fragment.view?.let {
        // The fragment's errorFormatter turns the domain error into the text the snackbar shows.
        val errorMessage = fragment.errorFormatter.errorMessage(
            appError = result.error,
        )
        Snackbar
            .make(it, errorMessage.message, Snackbar.LENGTH_LONG)
            .apply {
                show()
                addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(
                        transientBottomBar: Snackbar,
                        event: Int,
                    ) {
                        // However the snackbar closes, the error is marked dismissed, so a
                        // redelivered Error shows no snackbar again.
                        result.dismissed = true
                    }
                })
            }
    }
}
