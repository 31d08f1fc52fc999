package app.ble.lock

import Xd.c_2

data class TrackedEventRequest(
    @field:c_2("tracked_event")
    val trackedEvent: Instance
) {
    /**
     * Nullable location fields let an event be built without a position fix.
     */
    data class Instance(
        @field:c_2("event_name")
        val eventName: String,
        @field:c_2("happened_at")
        val happenedAt: String,
        @field:c_2("latitude")
        val latitude: Double?,
        @field:c_2("longitude")
        val longitude: Double?,
        @field:c_2("accuracy")
        val accuracy: Float?,
    )
}
