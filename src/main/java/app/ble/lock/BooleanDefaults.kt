package app.ble.lock

/** A missing answer counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false
