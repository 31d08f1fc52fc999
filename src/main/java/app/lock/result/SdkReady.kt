package app.lock.result

/** Reported by the lock SDK's initialize once the SDK can take lock actions. */
class SdkReady
