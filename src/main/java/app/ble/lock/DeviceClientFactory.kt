package app.ble.lock

import Rp.a

internal object DeviceClientFactory : (dq.a_2, aq.a_2) -> StringResolver2 {
    override fun invoke(scope: dq.a_2, params: aq.a_2): StringResolver2 {
        // params is not used. Only scope.a() feeds the resolver.
        return StringResolver2(scope.a())
    }
}
