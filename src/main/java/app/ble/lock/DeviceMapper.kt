package app.ble.lock

/**
 * Extension function value needing a dq.a_2 receiver; parameters is not read.
 */
internal val DeviceMapper = fun dq.a_2.(parameters: aq.a_2) =
    wc.e_2.c(Rp.b_2.a(this))
