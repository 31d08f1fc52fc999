package app.android.util

import java.time.OffsetDateTime
import java.time.ZoneId

object AmsterdamTime {
    /** The Europe/Amsterdam time zone. */
    val amsterdamZone: ZoneId = ZoneId.of("Europe/Amsterdam")

    /** The current instant expressed in Amsterdam local time (handles CET/CEST). */
    fun nowAmsterdam(): OffsetDateTime = OffsetDateTime.now(amsterdamZone)

    /** Current Amsterdam time truncated to whole minutes. */
    fun nowAmsterdamToMinute(): OffsetDateTime = nowAmsterdam().withSecond(0).withNano(0)
}
