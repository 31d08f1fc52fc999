package app.ble.lock

import Rp.b_2
import android.content.Context
import android.content.SharedPreferences
import aq.ParametersHolder
import dq.Scope

internal object TimeStatePrefsFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): SharedPreferences {
        // This private file is separate from the SDK-state file, so clearing one leaves the other
        // intact.
        return b_2.a(p1).getSharedPreferences(
            "lockkit-time-state-id",
            Context.MODE_PRIVATE
        )
    }
}
