/*
 * Gson request body that nests one tracked event under the "tracked_event" key; latitude,
 * longitude and accuracy are nullable, so an event can be sent without a location.
 */
package app.ble.lock

import com.google.gson.annotations.SerializedName

data class TrackedEventRequest(
    @field:SerializedName("tracked_event")
    val trackedEvent: Instance
) {
    data class Instance(
        @field:SerializedName("event_name")
        val eventName: String,
        @field:SerializedName("happened_at")
        val happenedAt: String,
        @field:SerializedName("latitude")
        val latitude: Double?,
        @field:SerializedName("longitude")
        val longitude: Double?,
        @field:SerializedName("accuracy")
        val accuracy: Float?,
    )
}
