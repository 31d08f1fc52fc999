package nl.dralara.database.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize

/**
 * An alarm for the departure of a journey.
 *
 * journeyId identifies the journey and is used as the primary key.
 * From is origin station.
 * To is destination station.
 * @param departureTime is the departure time of the journey.
 * @param alarmTime is the time that the alarm should be triggered, 0 when no alarm is set.
 * @param alarmTimeLabel is the label time.
 */
@Parcelize
@Entity
data class DepartureAlarm(
    @PrimaryKey val journeyId: String,
    val from: String,
    val to: String,
    val departureTime: Long, // unix time in milliseconds
    val arrivalTime: Long,
    val alarmTime: Long, // unix time in milliseconds
    val alarmTimeLabel: String,
    var minutesToAlarm: Float = 0f, // minutes value, at most the max minutes to departure
) : Parcelable {
    /**
     * Replaces the constructor value, so it is capped at the current maximum, and 0 becomes
     * min(10, max). This also runs for copy() and unparcelling, recapping against the clock at
     * that moment.
     */
    init {
        minutesToAlarm = getSliderDefaultValue()
    }

    fun alarmHasOccurred() = isActive() && System.currentTimeMillis() > alarmTime

    /**
     * Get the max time to the alarm, is always a 5 minute interval between 5 and 120 minutes.
     * @return max minutes to departure with interval of 5 minutes.
     */
    fun getMaxMinutesToDeparture(now: Long = System.currentTimeMillis()): Float {
        // Example: 47 minutes to departure gives 37, rounded down to 35. Past departures drop to
        // the floor of 5.
        val maxMinutes = getDifferenceBetweenNowAndDepartureInMinutes(now) - 10f
        val maxRoundedDownMinutes: Float = (maxMinutes - maxMinutes % 5)
        return maxOf(5f, minOf(maxRoundedDownMinutes, 120f))
    }

    fun getSecondsBetweenNowAndAlarm(now: Long = System.currentTimeMillis()): Long {
        val time = alarmTime - now
        // Negative once the alarm time has passed; truncated toward zero.
        return TimeUnit.MILLISECONDS.toSeconds(time)
    }

    /**
     * Get slider default value: the set minutes, capped at the current max minutes to departure,
     * or at most 10 minutes when no minutes are set.
     */
    fun getSliderDefaultValue(
        now: Long = System.currentTimeMillis(),
        maxValue: Float = getMaxMinutesToDeparture(now),
    ): Float {
        return if (minutesToAlarm > 0) {
            val maxMinutes = maxValue
            if (maxMinutes < minutesToAlarm) maxMinutes else minutesToAlarm
        } else {
            minOf(10f, maxValue)
        }
    }

    fun getSliderSteps(
        now: Long = System.currentTimeMillis(),
        maxValue: Float = getMaxMinutesToDeparture(now)
    ): Int {
        // Example: a maximum of 35 gives 35 / 5 - 1 = 6 steps; a maximum of 5 gives 0.
        val result: Int = maxValue.toInt() / 5 - 1
        return if (result < 0) {
            0
        } else {
            result
        }
    }

    /**
     * An alarmTime of 0 means no alarm, so alarmHasOccurred is then false.
     */
    fun isActive() = alarmTime != 0L

    fun isAlarmEditable(now: Long = System.currentTimeMillis()) =
        getDifferenceBetweenNowAndDepartureInMinutes(now) >= 10f

    /**
     * Get the minimal time to departure, is always a 1 minute interval.
     * @return minimal minutes to departure with minimal interval of 1 minutes.
     */
    fun minutesToDeparture() =
        1 + TimeUnit.MILLISECONDS.toMinutes(departureTime - System.currentTimeMillis()).toInt()

    private fun getDifferenceBetweenNowAndDepartureInMinutes(now: Long): Float {
        return TimeUnit.MILLISECONDS.toMinutes(departureTime - now).toFloat()
    }
}
