/*
 * Extension functions on Context that fetch system services, read device state (theme, Bluetooth,
 * GPS, accessibility, private space) and show toasts and dialogs. Dialogs go through showDialog,
 * which builds, creates and shows an AlertDialog. showDialogWithAction inflates a DialogBinding,
 * lets configureAlertBuilder set the view, title and buttons, and then rewires the positive button
 * on the shown dialog. Each service getter casts the getSystemService result to a non-null type,
 * so a null service throws at the cast.
 */
package app.android.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.UserManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import app.binding.DialogBinding

import kotlin.system.exitProcess

private fun configureAlertBuilder(
  binding: DialogBinding,
  titleRes: Int?,
  context: Context,
  builder: AlertDialog.Builder,
) {
  builder.setView(binding.root)
  // A null titleRes leaves the dialog without a title.
  titleRes?.let(context::getString)?.let(builder::setTitle)
  // The null listener is replaced after the dialog is shown, because getButton only returns a
  // button once the dialog exists.
  builder.setPositiveButton(context.getString(2132018176), null)
  builder.setNegativeButton(context.getString(2132017192)) { dialog, _ -> dialog.dismiss() }
}

fun Context.restartApp() {
  val packageManager = packageManager
  val intent = packageManager.getLaunchIntentForPackage(packageName)
  // Throws if the package has no launch intent.
  val componentName = intent!!.component
  val mainIntent = Intent.makeRestartActivityTask(componentName)
  startActivity(mainIntent)

  // Ends the current process so that only the freshly started task remains.
  exitProcess(0)
}

fun Context.showToast(toastMessage: String, duration: Int = Toast.LENGTH_LONG) =
  Toast.makeText(this, toastMessage, duration).show()

fun Context.copyToClipboard(label: String, text: String) {
  getClipboardManager().setPrimaryClip(ClipData.newPlainText(label, text))
  showToast("Copied $label to clipboard")
}

fun Context.showToastResource(@StringRes messageRes: Int, duration: Int = Toast.LENGTH_LONG) =
  showToast(getString(messageRes), duration)

fun Context.showDialog(dialogBuilder: AlertDialog.Builder.() -> Unit): AlertDialog {
  val builder = AlertDialog.Builder(this)
  builder.dialogBuilder()
  return builder.create().apply { show() }
}

fun Context.showDialogWithAction(
  @StringRes messageRes: Int,
  @StringRes titleRes: Int? = null,
  action: () -> Unit,
): AlertDialog {
  val inflater = LayoutInflater.from(this)
  val binding = DialogBinding.inflate(inflater)
  return showDialog {
      configureAlertBuilder(binding, titleRes, this@showDialogWithAction, this)
    }
    .apply {
      binding.messageView.setText(getString(messageRes))
      // The positive button closes the dialog and then runs the action
      getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
        dismiss()
        action.invoke()
      }
      show()
    }
}

/**
 * Walks the chain of base contexts until it finds an Activity. Application is checked before
 * ContextWrapper so that an application context yields null instead of being unwrapped.
 */
fun Context.getActivity(): Activity? =
  when (this) {
    is Application -> null
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
  }

fun Context.resolveThemeAttribute(@AttrRes resId: Int): Int {
  val typedValue = TypedValue()
  // Passing true follows references, so an attribute that points to another resource resolves to
  // its final value.
  theme.resolveAttribute(resId, typedValue, true)
  return typedValue.data
}

fun Context.getBluetoothManager() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

fun Context.getClipboardManager() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

fun Context.getConnectivityManager() =
  getSystemService(ConnectivityManager::class.java) as ConnectivityManager

fun Context.getInputMethodManager() =
  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Context.getLauncherApps() = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

fun Context.getLocationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

fun Context.getUserManager() = getSystemService(Context.USER_SERVICE) as UserManager

fun Context.hasEnabledAccessibilityServices(): Boolean =
  (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
    .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.DEFAULT)
    .isNotEmpty()

fun Context.hasPrivateSpace(): Boolean {
  // getLauncherUserInfo and the private profile type exist only from this API level on, so older
  // devices always report false.
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return false

  return getUserManager()
    .userProfiles
    .any {
      getLauncherApps().getLauncherUserInfo(it)?.userType == "android.os.usertype.profile.PRIVATE"
    }
}

fun Context.isAccessibilityEnabled(): Boolean =
  (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

/**
 * A device without Bluetooth has no adapter and reports false.
 */
fun Context.isBluetoothEnabled() = getBluetoothManager().adapter?.isEnabled ?: false

fun Context.isDarkTheme() =
  (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
    Configuration.UI_MODE_NIGHT_YES

fun Context.isGpsEnabled() = getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)

/**
 * An undefined night mode also counts as light.
 */
fun Context.isLightTheme() = !isDarkTheme()
