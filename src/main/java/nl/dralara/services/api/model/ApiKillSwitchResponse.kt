/*
 * Carries the client-support flag with an optional title and message.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiKillSwitchResponse(
    public val title: String?,
    public val message: String?,
    public val isClientVersionSupported: Boolean,
)

/**
 * False unless all three conditions hold; for example, an unsupported version with an empty title
 * returns false.
 */
public fun ApiKillSwitchResponse.shouldDisplayKillSwitch(): Boolean =
    !isClientVersionSupported &&
            !title.isNullOrEmpty() &&
            !message.isNullOrEmpty()
