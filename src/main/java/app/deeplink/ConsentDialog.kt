/*
 * Runs an action once the user has given consent, asking through a dialog first when consent is
 * missing. With consent already present, `ensureConsent` calls `endAction` at once. Otherwise the
 * dialog's yes button dismisses it and calls `consentService.acceptService()` through
 * `launchLiveData`. The result goes into a `LiveData`, and its observer then invokes `endAction`.
 * The no button hands the choice over to `MainActivity.requestUserConsent()`, and cancel only
 * closes the dialog.
 */
package app.deeplink

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import analytics.ConsentService
import analytics.DataPrivacyAction
import analytics.JourneyActionMessage
import app.android.util.asLiveData
import app.android.util.launchLiveData
import app.android.util.showDialog
import nl.dralara.base.BaseFragment
import nl.dralara.R
import nl.dralara.domain.ActionResult
import nl.dralara.ui.MainActivity

/**
 * Runs [endAction] right away when consent is given, otherwise asks for it first.
 */
fun BaseFragment.ensureConsent(
    consentService: ConsentService,
    actionRequiredAction: JourneyActionMessage,
    endAction: () -> Unit
) {
    if (consentService.hasConsent()) {
        endAction()
    } else {
        showActionRequiredDialog(actionRequiredAction, consentService, endAction)
    }
}

fun BaseFragment.showActionRequiredDialog(
    actionRequiredAction: JourneyActionMessage,
    consentService: ConsentService,
    endAction: (() -> Unit)?
) {
    val context = requireContext()

    // Buttons get null handlers here, so real listeners can be attached to the shown dialog's
    // button views below.
    val dialog = context.showDialog {
        setTitle(context.getString(actionRequiredAction.actionTitle))
        setMessage(context.getString(actionRequiredAction.actionMessage) + "\n\n" + context.getString(R.string.more_info_level_back_button))
        setCancelable(true)
        setPositiveButton(R.string.consent_action_yes, null)
        setNeutralButton(R.string.consent_action_no, null)
        setNegativeButton(R.string.cancel, null)
    }

    // A listener set on the button view replaces the dialog's own click handling, so each listener
    // must call `dismiss()` itself; `?.` skips buttons the dialog does not have.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
        dialog.dismiss()
        observeConsentToggle(consentService, endAction)
    }
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
        dialog.dismiss()
    }
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener {
        // Requires the hosting activity to be `MainActivity`; any other host makes this cast throw
        // `ClassCastException`.
        dialog.dismiss()
        ((requireActivity() as MainActivity).requestUserConsent())
    }
}

private fun BaseFragment.observeConsentToggle(
    consentService: ConsentService,
    endAction: (() -> Unit)?,
) {
    val liveData = MutableLiveData<ActionResult<Any?>>()
    // Passing `this` ties the observer to this fragment's lifecycle.
    liveData.asLiveData().observeActionResult(this) {
        endAction?.invoke()
    }
    lifecycleScope.launchLiveData(DataPrivacyAction.ConsentToggle, liveData) {
        consentService.acceptService()
    }
}
