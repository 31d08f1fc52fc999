/*
 * Shows a blocking update dialog when the kill switch source reports a response that should be
 * displayed, and forwards user interactions to the current navigation fragment. In onCreate it
 * subscribes to forceUpdateLiveData for the activity's lifecycle. Each displayable response builds
 * a non-cancelable dialog whose positive button opens the store listing for
 * preferencesService.appStore. Fragment lookups go through isUnsafeState first, so nothing touches
 * a destroyed activity or fragment manager. The three lateinit properties are not set here, so
 * they must be assigned before onCreate runs or before the dialog is built.
 */
package nl.dralara.ui

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import nl.dralara.base.BaseFragment
import app.config.KillSwitchViewModel
import logging.LogLevel
import logging.Logger
import androidx.navigation.fragment.NavHostFragment
import nl.dralara.R
import nl.dralara.services.api.model.ApiKillSwitchResponse
import nl.dralara.services.api.model.shouldDisplayKillSwitch
import app.preferences.AppPreferences
import app.text.ErrorFormatterProvider
import app.text.ErrorMessageMapper
import app.android.util.showDialog
import app.android.util.openStoreListing

/**
 * Activity that listens for kill switch notifications and shows the appropriate dialog.
 */
abstract class KillSwitchActivity : AppCompatActivity(), ErrorFormatterProvider {
    override lateinit var errorFormatter: ErrorMessageMapper
    lateinit var preferencesService: AppPreferences
    /**
     * Read at the start of onCreate, so it must already be assigned by then or the lateinit access
     * throws.
     */
    lateinit var forceUpdateLiveData: KillSwitchViewModel

    private var killSwitchShown = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        killSwitchShown = true
        title = " "

        // Null emissions are ignored, and so are responses whose shouldDisplayKillSwitch() is
        // false. Every other emission opens a new dialog.
        forceUpdateLiveData.observe(this) { kill ->
            kill?.run {
                if (!shouldDisplayKillSwitch()) return@run

                showKillSwitchDialog(this)
            }
        }
    }

    /**
     * When isUnsafeState is true, or no BaseFragment child exists, no fragment is notified.
     */
    override fun onUserInteraction() {
        // Inform the first nested fragment about the user interaction
        findNestedFragments()?.firstOrNull()?.onReady()
    }

    /**
     * Null while isUnsafeState is true or when no NavHostFragment is attached. Otherwise it
     * holds the BaseFragment children of the first NavHostFragment.
     */
    private fun findNestedFragments(): List<BaseFragment>? {
        // This check runs before supportFragmentManager is read, so a finishing or destroyed
        // activity never walks its fragment list.
        if (isUnsafeState) return null

        // Only the first NavHostFragment is searched. Its child fragment manager holds the
        // navigation destinations.
        return supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
            .firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<BaseFragment>()
    }

    /**
     * The positive button is created with a null listener, and the click handler is then set on
     * the Button itself. This skips AlertDialog's own dismiss-on-click, so together with
     * setCancelable(false) the dialog stays open after the store listing is opened.
     */
    private fun showKillSwitchDialog(killSwitchResponse: ApiKillSwitchResponse) {
        showDialog {
            setTitle(killSwitchResponse.title)
            setMessage(killSwitchResponse.message)
            setPositiveButton(
                resources.getString(R.string.kill_switch_dialog_button_update, preferencesService.appStore.displayName),
                null
            )
            setCancelable(false)
        }.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { view ->
            view as Button
            openStoreListing(this, preferencesService.appStore)
        }
    }

    /**
     * Null when the id is null, when no fragment has that id, or when that fragment is not a
     * NavHostFragment.
     */
    protected fun findNavController(directionControllerId: Int?): NavController? {
        // For example, an id whose fragment is a NavHostFragment yields its navController. An id
        // that matches a plain fragment, or no fragment at all, yields null.
        return directionControllerId?.let {
            val fragment = supportFragmentManager.findFragmentById(it)
            when (fragment) {
                is NavHostFragment -> fragment.navController
                else -> null
            }
        }
    }

    /**
     * The activity is checked before its fragment manager. Each unsafe case is logged at Error
     * level only when Logger.writer is non-null, and it returns true either way.
     */
    val isUnsafeState: Boolean
        get() {
            when {
                isDestroyed || isFinishing -> {
                    Logger.writer?.let {
                        Logger.log(it, null, "activity.isDestroyed or .isFinishing: guard to prevent crash", null, LogLevel.Error)
                    }
                    return true
                }
                supportFragmentManager.isDestroyed -> {
                    Logger.writer?.let {
                        Logger.log(it, null, "supportFragmentManager.isDestroyed: guard to prevent crash", null, LogLevel.Error)
                    }
                    return true
                }
            }

            return false
        }

    /**
     * The pop animations are applied after super.finish(). This lets an activity started through
     * ActivityNavigator leave with the pop transition from its intent.
     */
    override fun finish() {
        super.finish()

        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }
}
