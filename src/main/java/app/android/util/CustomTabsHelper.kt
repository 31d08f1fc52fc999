/*
 * Builds a Custom Tabs intent for opening web pages inside a browser. Candidate browsers are apps
 * that handle a browsable http view intent and also expose a Custom Tabs service. Among them the
 * system default browser is preferred, otherwise the first candidate is used.
 * createCustomTabsIntent returns null when there is no candidate; otherwise it returns a branded
 * intent pinned to the chosen package.
 */
package app.android.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap
import nl.dralara.R

/**
 * A package counts as supporting Custom Tabs when a service for the standard Custom Tabs service
 * action resolves inside that package.
 */
private fun isCustomTabsService(context: Context, packageName: String): Boolean {
    val serviceIntent = Intent()
    serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
    serviceIntent.setPackage(packageName)

    return context.packageManager.resolveServiceCompat(serviceIntent) != null
}

fun createCustomTabsIntent(context: Context): CustomTabsIntent? {
    val customColorParams =
        CustomTabColorSchemeParams.Builder()
            .setToolbarColor(context.resources.getColor(R.color.brand_blue, context.applicationContext.theme))
            .build()

    // Null means no installed browser offers Custom Tabs, and the function returns null before
    // building anything.
    val packageName = getPreferredBrowserPackage(context.applicationContext)
    val customTabsBuilder =
        if (packageName != null) {
            CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(customColorParams)
                .setStartAnimations(context.applicationContext, R.anim.slide_up, R.anim.browser_fragment_hold)
                .setExitAnimations(context.applicationContext, R.anim.browser_fragment_hold, R.anim.slide_down)
        } else {
            return null
        }
    // The close icon is optional: if the drawable cannot be loaded, the browser keeps its default
    // close button.
    AppCompatResources.getDrawable(context.applicationContext, R.drawable.baseline_close_24)?.let { drawable ->
        customTabsBuilder.setCloseButtonIcon(drawable.toBitmap())
    }
    val tabsIntent = customTabsBuilder.build()
    // Open the tab in the chosen browser and name this app as the referrer
    tabsIntent.intent.run {
        setPackage(packageName)
        putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.packageName))
    }
    return tabsIntent
}

private fun getBrowserPackages(context: Context): List<String> {
    val pm: PackageManager = context.packageManager

    // The browse intent carries only an http scheme, so every app that accepts plain web links is
    // a candidate, not just the default one.
    val resolveInfoList: List<ResolveInfo> = pm.queryActivities(createBrowseIntent())

    val resolveInfoListWithCustomTabs: MutableList<ResolveInfo> = ArrayList<ResolveInfo>()
    for (resolveInfo in resolveInfoList) {
        val packageName = resolveInfo.activityInfo.packageName
        if (isCustomTabsService(context, packageName)) {
            resolveInfoListWithCustomTabs.add(resolveInfo)
        }
    }

    val packagesWithCustomTabsService = ArrayList<String>(resolveInfoListWithCustomTabs.size)
    for (resolveInfo in resolveInfoListWithCustomTabs) {
        packagesWithCustomTabsService.add(resolveInfo.activityInfo.packageName)
    }
    return packagesWithCustomTabsService
}

private fun getDefaultBrowserPackage(context: Context): String? {
    val pm: PackageManager = context.packageManager

    // Null when nothing resolves the browse intent or the match carries no activity info.
    val resolveInfo = pm.resolveActivityCompat(createBrowseIntent(), PackageManager.MATCH_DEFAULT_ONLY)
    return resolveInfo?.activityInfo?.packageName
}

private fun getPreferredBrowserPackage(context: Context): String? {
    val browserPackages = getBrowserPackages(context)
    // For example, candidates [a, b] with default b yield b, while default c or no default yields
    // a. An empty candidate list yields null.
    return browserPackages.firstOrNull { it == getDefaultBrowserPackage(context) } ?: browserPackages.firstOrNull()
}

private fun createBrowseIntent(): Intent {
    // The URI has scheme http and an empty host, so matching depends only on apps accepting http
    // view intents.
    return Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null))
}
