package app.ble.lock

/** The body of the SDK backend's token check (POST api/sdk/authentication). */
data class AuthenticationRequest(val token: String)
