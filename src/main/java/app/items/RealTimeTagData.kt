/*
 * Holds six preformatted strings: the scheduled start day and time, the scheduled end day and
 * time, and the actual start and end times. Equality, hashing and text output are written out by
 * hand over all six fields.
 */
package app.items

class RealTimeTagData(
    private val fromDay: String,
    private val fromTime: String,
    private val toDay: String,
    private val toTime: String,
    private val actualFromTime: String,
    private val actualToTime: String
) {
    /**
     * Two instances are equal only when all six strings match in order. Swapping the from and to
     * values makes them unequal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is RealTimeTagData) return false
        if (fromDay != obj.fromDay) return false
        if (fromTime != obj.fromTime) return false
        if (toDay != obj.toDay) return false
        if (toTime != obj.toTime) return false
        if (actualFromTime != obj.actualFromTime) return false
        if (actualToTime != obj.actualToTime) return false
        return true
    }

    /**
     * Combines the six string hashes left to right with multiplier 31. For example, with two
     * fields whose hashes are 1 and 2, the result is 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = fromDay.hashCode()
        result = 31 * result + fromTime.hashCode()
        result = 31 * result + toDay.hashCode()
        result = 31 * result + toTime.hashCode()
        result = 31 * result + actualFromTime.hashCode()
        result = 31 * result + actualToTime.hashCode()
        return result
    }

    /**
     * The printed name `TagDataRealTime` differs from the class name.
     */
    override fun toString(): String {
        return "TagDataRealTime(fromDay=$fromDay, fromTime=$fromTime, toDay=$toDay, toTime=$toTime, " +
            "actualFromTime=$actualFromTime, actualToTime=$actualToTime)"
    }

    /**
     * The getters return the stored strings unchanged. No formatting happens here.
     */
    fun getFromDay() = this.fromDay
    fun getFromTime() = this.fromTime
    fun getToDay() = this.toDay
    fun getToTime() = this.toTime
    fun getActualFromTime() = this.actualFromTime
    fun getActualToTime() = this.actualToTime
}
