package app.ble.lock

import Rp.b_2
import android.content.Context
import android.content.SharedPreferences
import aq.ParametersHolder
import dq.Scope

/**
 * Opens the private preferences file "lockkit-sdk-state-id", kept apart from the time-state file.
 */
internal object SdkStatePrefsFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPreferences =
        b_2.a(p1).getSharedPreferences(
            "lockkit-sdk-state-id",
            Context.MODE_PRIVATE
        )
}
