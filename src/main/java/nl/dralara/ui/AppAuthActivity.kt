/*
 * Handles the redirect that returns from the browser after an OpenID sign-in or sign-out, records
 * the outcome in AuthStateManager and then finishes. onCreate goes on only when the intent's data
 * URI has the scheme from the app's string resource. handleIntent tries an authorization response
 * first and an end-session response second. A successful authorization starts a token exchange
 * whose callback stores the result, disposes the AuthorizationService and closes the activity;
 * every other path closes at once.
 */
package nl.dralara.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import javax.inject.Inject
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionResponse
import nl.dralara.DralaRaApplication
import nl.dralara.R
import nl.dralara.services.AuthStateManager

class AppAuthActivity : BaseActivity() {

    @Inject
    lateinit var authStateManager: AuthStateManager


    private fun performTokenRequest(authorization: AuthorizationResponse, context: Context) {
        val authService = AuthorizationService(context)
        // The service is disposed inside the callback, after the exchange has finished with it,
        // and the activity only closes once the token result is stored.
        authService.performTokenRequest(authorization.createTokenExchangeRequest()) { response, exception ->
            run {
                authStateManager.updateAfterTokenResponse(response, exception)
                authService.dispose()
                closeActivity()
            }

        }
    }

    private fun closeActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as DralaRaApplication).appComponent.injectAppAuthActivity(this)

        super.onCreate(savedInstanceState)

        val uri = intent.data

        if (uri != null) {
            if (uri.scheme == resources.getString(R.string.com_app_auth_scheme)) {
                handleIntent(intent)
            } else {
                closeActivity()
            }
        } else {
            closeActivity()
        }
    }


    private fun handleIntent(intent: Intent) {
        val auth = AuthorizationResponse.fromIntent(intent);
        val end = EndSessionResponse.fromIntent(intent);
        val ex = AuthorizationException.fromIntent(intent)

        // The exception read from the intent is passed on only with an authorization response; an
        // end-session response ignores it.
        if (auth != null) {
            handleAuthResponse(auth, ex)
        } else if (end != null) {
            handleEndSession()
        } else {
            closeActivity()
        }
    }

    private fun handleAuthResponse(
        auth: AuthorizationResponse,
        ex: AuthorizationException?,
    ) {
        // The response is stored even when ex is set, so a failed authorization is recorded before
        // the activity closes.
        authStateManager.updateAfterAuthorization(auth, ex)
        if (ex == null) {
            performTokenRequest(auth, this)
        } else {
            closeActivity()
        }
    }

    private fun handleEndSession() {
        authStateManager.updateAfterEndSession()
        closeActivity()
    }
}
