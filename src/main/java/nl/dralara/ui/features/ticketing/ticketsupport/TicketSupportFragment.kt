/*
 * Shows a support page in a WebView inside a Compose scaffold, sending an x-user-id header from
 * PpidManager, and closes the hosting activity once the screen is resumed a second time.
 * ComposableScreen counts resumed compositions in resumeCount. On the first it renders the WebView
 * composable; after that it shows a loading indicator while a LaunchedEffect calls closeActivity.
 * The WebView composable switches between a native WebView built by createWebView and an error
 * panel whose retry clears a saved error flag. The client records load errors between page start
 * and finish, keeps support-host links inside the page and hands every other link to composeEmail.
 */
package nl.dralara.ui.features.ticketing.ticketsupport

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.backgroundTopAppBarColors
import ui.components.nativecomposable.NTButton
import app.android.util.closeActivity
import app.android.util.composeEmail
import app.android.util.isDarkTheme
import indicators.LoadingIndicator
import javax.inject.Inject
import navigation.TicketSupportFragmentArgs
import nl.dralara.R
import app.journey.PpidManager
import app.theme.DimenTokens
import app.theme.AppTheme
import app.ui.extensions.enableBackKeyNavigation

class TicketSupportFragment: TicketSupportFragmentBase() {

    @Inject
    lateinit var anonymousUserService: PpidManager

    /**
     * A non-null overrideUrl replaces the URL built from the support string resources.
     */
    private val args: TicketSupportFragmentArgs by navArgs()
    private val titleRes = R.string.support_email
    /**
     * A plain field rather than Compose state, so changing it never triggers recomposition by
     * itself. It only moves when the collected lifecycle state recomposes the content.
     */
    private var resumeCount = 0

    override val screenNameRes = titleRes

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // The host of the base URL alone also decides, in shouldOverrideUrlLoading, which links
        // stay inside the WebView.
        val emailUrl = stringResource(R.string.support_email_url) + stringResource(R.string.support_email_url_subject)
        val toolbarTitle: String = stringResource(R.string.ticket_support_title)
        val topAppBarColors = TopAppBarDefaults.backgroundTopAppBarColors()

        NTScaffold(
            title = toolbarTitle,
            navigationIcon = { topAppBarBackButton() },
            colors = topAppBarColors,
            content = {
                // Every composition while resumed counts; coming back to this screen closes it
                val onResume by lifecycle.currentStateFlow.collectAsState()
                if (onResume == Lifecycle.State.RESUMED) resumeCount++

                if(resumeCount <= 1) {
                    // Example: on the first resumed pass the count is 1, so the page loads. After
                    // pausing and resuming, the state flow emits RESUMED again, the count becomes
                    // 2 and this branch is left for the indicator.
                    val urlEmail = args.overrideUrl ?: emailUrl

                    // The AndroidView factory runs once per view, so a later change to the URL or
                    // headers reaches the page only if the view is recreated.
                    WebView(
                        urlEmail, modifier = Modifier.fillMaxSize(),
                        headers = mapOf("x-user-id" to anonymousUserService.getOrCreatePpid()))

                }
                else {
                    Box(modifier = Modifier.fillMaxSize()) {
                        LoadingIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppTheme.colors.primary
                        )
                    }
                }


                LaunchedEffect(resumeCount) {
                    // The effect also launches for counts 0 and 1, so this guard restricts closing
                    // to a return visit.
                    if(resumeCount >1)
                        closeActivity()
                }
            }
        )

    }

    @Composable
    fun WebView(
        url: String,
        modifier: Modifier = Modifier,
        headers: Map<String, String> = emptyMap(),
        forceError: Boolean = false
    ) {
        // Being saveable, an error survives configuration changes; forceError only seeds the
        // initial value.
        var hasError by rememberSaveable { mutableStateOf(forceError) }
        if (hasError) {
            // Clearing the flag swaps back to AndroidView, whose factory builds a fresh WebView
            // and loads the URL again.
            WebViewError(modifier = modifier.padding(DimenTokens.dimension16), retry = { hasError = false })
        } else {
            // The callback lets the client flip hasError; true removes the WebView from
            // composition in favour of the error panel.
            AndroidView(factory = { context -> createWebView(url, headers, { hasErr -> hasError = hasErr }, context) },
                modifier = modifier
            )

        }
    }

    @Composable
    private fun WebViewError(
        modifier: Modifier = Modifier,
        retry: () -> Unit
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension16, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NTText(textRes = R.string.weburl_error_title, color = AppTheme.colors.textSecondary)
            NTText(textRes = R.string.weburl_error, textAlign = TextAlign.Center)
            NTButton(stringResource(R.string.retry), onClick = retry, icon = IconType.Retry)
        }
    }

    private fun createWebView(url: String, headers: Map<String, String>, setError: (Boolean) -> Unit, context: Context)
    : WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            // The order matters. onPageStarted resets the flag, onReceivedError sets it, and
            // onPageFinished reports it, so each load is judged on its own errors.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    setError(_errorLoading)
                }
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    _errorLoading = false
                }
                var _errorLoading = false
                // This overload also fires for failed subresources, so any failed request during a
                // load ends in the error panel.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    _errorLoading = true
                }

                // Returning false lets the WebView load the link itself. A null request is treated
                // the same way.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {

                    return request?.url
                        ?.let {
                            // Example: a mailto link has no host, so it falls through to
                            // composeEmail, while a link on the support host stays in the page.
                            if(it.host ==  Uri.parse(getString(R.string.support_email_url)).host) {
                                return@let false
                            }

                            requireActivity().composeEmail(it.toString())

                            return@let true
                        }
                        ?: false
                }
            }
            // Only this initial request is given the headers; the WebView does not add them to
            // later navigations.
            loadUrl(url, headers)

            // Force dark rendering of the page when the app uses the dark theme
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (requireContext().isDarkTheme()) {
                    settings.forceDark = WebSettings.FORCE_DARK_ON
                }
            }
            enableBackKeyNavigation()
        }
    }
}
