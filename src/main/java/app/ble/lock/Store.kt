package app.ble.lock

/** The common type of the SDK's stores (keys, settings, preferences); the Koin modules bind them under it. */
interface Store
