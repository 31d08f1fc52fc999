/*
 * Opens one private shared-preferences file per area of the app, each under a fixed file name.
 * Android returns the same object for a name within a process, so repeated calls share state.
 */
package app.di4

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsModule {
    fun getAppPrefs(context: Context): SharedPreferences =
        context.getPrefs("dralara")

    fun getConsentPrefs(context: Context): SharedPreferences =
        context.getPrefs("consent")

    fun getAccountPrefs(context: Context): SharedPreferences =
        context.getPrefs("account")

    fun getDeveloperSettingsPrefs(context: Context): SharedPreferences =
        context.getPrefs("developer_settings")

    fun getFeatureOnboardingPrefs(context: Context): SharedPreferences =
        context.getPrefs("feature_onboarding")

    fun getFeedbackPrefs(context: Context): SharedPreferences =
        context.getPrefs("feedback")

    fun getOnboardingPrefs(context: Context): SharedPreferences =
        context.getPrefs("onboarding")

    fun getPlannerPrefs(context: Context): SharedPreferences =
        context.getPrefs("planner")

    fun getRentalPrefs(context: Context): SharedPreferences =
        context.getPrefs("rental")

    fun getTicketingPrefs(context: Context): SharedPreferences =
        context.getPrefs("ticketing")

    /**
     * MODE_PRIVATE keeps the file to this app; changing a name string makes the getter read a new,
     * empty file and leaves the old values behind.
     */
    private fun Context.getPrefs(name: String) =
        getSharedPreferences(name, Context.MODE_PRIVATE)
}
