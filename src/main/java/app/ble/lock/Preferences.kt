package app.ble.lock

/**
 * Name and timeout settings, exposed as properties on top of Store.
 */
interface Preferences : Store {
    var name: String?
    var timeoutMillis: Long
}
