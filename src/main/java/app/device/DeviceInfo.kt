/*
 * Holds the operating system, SDK, device type and an optional advertising id.
 */
package app.device

data class DeviceInfo(
    val os: String,
    val osVersion: String,
    val sdkVersion: String,
    val deviceType: String,
    val advertisingId: String?
)
