/*
 * Adds identifying and configuration headers to every outgoing request before passing it on. The
 * user id comes from getOrCreatePpid. When the URL starts with the configured API base URL, the
 * rest of the URL and that id are signed by SecurityTokenProvider and sent as correlation and
 * token headers. Other headers depend on the build type, the store and developer preferences.
 */
package api.client

import android.os.Build
import analytics.ConsentService
import app.config.AppConfig
import app.journey.PpidManager
import java.util.Locale
import javax.inject.Provider
import app.preferences.AppPreferences
import app.preferences.DeveloperPrefs
import nl.dralara.commons.domain.AppEnvironment
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val locale: Provider<Locale>,
    private val buildConfig: AppConfig,
    private val anonymousUserService: PpidManager,
    private val securityProvider: SecurityTokenProvider,
    private val preferencesService: AppPreferences,
    private val developerPrefs: DeveloperPrefs,
    private val consentService: ConsentService,
) : Interceptor {

    /**
     * Read once when the interceptor is built, so every later request is compared against this
     * value.
     */
    private val apiHeaderPrefix: String =
        preferencesService.apiBaseUrl

    /**
     * Example: with prefix P, the URL P + "stops?id=3" yields "stops?id=3". A URL that does not
     * start with P, ignoring case, yields null.
     */
    private fun stripPrefix(url: HttpUrl): String? {
        val value = url.toString()

        return value
            .takeIf { it.startsWith(apiHeaderPrefix, ignoreCase = true) }
            ?.substring(apiHeaderPrefix.length)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val userId = anonymousUserService.getOrCreatePpid()
        val correlation = stripPrefix(request.url)

        // Tokens are made only for URLs under the API base URL; other requests get no correlation
        // or token headers.
        val tokens = correlation?.let {
            securityProvider.createTokens(it, userId)
        }

        // addHeader appends rather than replaces, so a header already present on the request stays
        // alongside these.
        val builder = request
            .newBuilder()
            .addHeader("x-user-id", userId)

        // Only the language code of the locale is sent; the Provider is asked on each request.
        val lang = locale.get().language

        builder
            .addHeader("accept-language", lang)
            .addHeader("x-os", "android")

        builder.addHeader("x-os-version", Build.VERSION.RELEASE)

        builder
            .addHeader("x-device-name", Build.MODEL)
            .addHeader("x-brand", "examplebrand")
            .addHeader("x-app-version", "30021")
            .addHeader(
                "x-functional-consent",
                consentService.hasConsent().toString(),
            )
            .addHeader("x-build-flavor", "prod")

        // x-skip-ads is sent only for builds that are neither BETA nor PROD.
        if (buildConfig.buildType != AppEnvironment.BETA &&
            buildConfig.buildType != AppEnvironment.PROD
        ) {
            builder.addHeader(
                "x-skip-ads",
                developerPrefs.isAlwaysDisabled.toString(),
            )
        }

        // x-store is added only when the app store has a header name.
        preferencesService
            .appStore
            .apiHeaderName
            ?.let { store ->
                builder.addHeader("x-store", store)
            }

        // Dev and alpha builds send the selected developer environment in two headers.
        if (buildConfig.isDevOrAlpha) {
            builder
                .addHeader(
                    "override-ticketing-provider",
                    developerPrefs.environment.headerValue,
                )
                .addHeader(
                    "x-reservation-environment",
                    developerPrefs.environment.headerValue,
                )
        }

        tokens?.let {
            builder
                .addHeader("x-correlation-id", it.correlationId)
                .addHeader("x-api-token", it.apiToken)
        }

        return chain.proceed(builder.build())
    }
}
