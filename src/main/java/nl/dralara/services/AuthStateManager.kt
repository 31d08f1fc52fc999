package nl.dralara.services

import android.content.SharedPreferences
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse

/**
 * The user's sign-in state (AppAuth's AuthState), kept in the account preferences so that it
 * outlives the process. Each step of the sign-in flow updates it; ending the session clears it.
 */
class AuthStateManager(private val prefs: SharedPreferences) {

    private var current: AuthState =
        prefs.getString(KEY_STATE, null)?.let { AuthState.jsonDeserialize(it) } ?: AuthState()

    fun updateAfterAuthorization(response: AuthorizationResponse?, exception: AuthorizationException?) {
        current.update(response, exception)
        write()
    }

    fun updateAfterTokenResponse(response: TokenResponse?, exception: AuthorizationException?) {
        current.update(response, exception)
        write()
    }

    fun updateAfterEndSession() {
        current = AuthState()
        write()
    }

    private fun write() {
        prefs.edit().putString(KEY_STATE, current.jsonSerializeString()).apply()
    }

    private companion object {
        const val KEY_STATE = "auth_state"
    }
}
