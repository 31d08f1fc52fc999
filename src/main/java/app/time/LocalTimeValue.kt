/*
 * Wraps a java.time LocalTime as a comparable, serializable value, and delegates equality,
 * hashing, ordering and text output to the wrapped time. The public constructor checks its four
 * fields through LocalTime.of. parse uses java.time directly only when given the default ISO
 * format object, and otherwise hands the text to the supplied format.
 */
package app.time

import app.datetime.DateTimeFormat
import app.datetime.DateTimeFormats
import java.time.DateTimeException
import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.datetime.DateTimeFormatException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = LocalTimeValueSerializer::class)
class LocalTimeValue
    internal constructor(
        private val value: LocalTime,
    ) : Comparable<LocalTimeValue> {
        constructor(
            hour: Int,
            minute: Int,
            second: Int,
            nanosecond: Int,
        ) : this(
            try {
                LocalTime.of(hour, minute, second, nanosecond)
            } catch (e: DateTimeException) {
                // An out-of-range field, such as hour 24 or minute 60, reaches callers as
                // IllegalArgumentException rather than as a java.time exception.
                throw IllegalArgumentException(e)
            },
        )

        override fun compareTo(other: LocalTimeValue): Int = value.compareTo(other.value)

        // Counts seconds since midnight, from 0 to 86399, and drops nanoseconds, so 10:00:00.5
        // gives 36000.
        fun secondOfDay(): Int = value.toSecondOfDay()

        override fun equals(other: Any?): Boolean =
            this === other || (other is LocalTimeValue && value == other.value)

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = value.toString()

        companion object {
            private val MIN = LocalTimeValue(LocalTime.MIN)
            private val MAX = LocalTimeValue(LocalTime.MAX)

            fun parse(
                input: CharSequence,
                format: DateTimeFormat<LocalTimeValue> = defaultTimeFormat(),
            ): LocalTimeValue {
                // The ISO format is parsed directly by java.time
                if (format === DefaultFormat.format) {
                    // Reached only when format is the same instance as DefaultFormat.format, since
                    // the check is by reference; a failure is rewrapped so both paths throw
                    // DateTimeFormatException.
                    try {
                        return LocalTimeValue(LocalTime.parse(input))
                    } catch (e: DateTimeParseException) {
                        throw DateTimeFormatException(e)
                    }
                }
                // Any other format, including an equal but distinct ISO instance, parses the text
                // itself.
                return format.parse(input)
            }

            fun serializer(): KSerializer<LocalTimeValue> = LocalTimeValueSerializer
        }

        object DefaultFormat {
            val format get() = DateTimeFormats.iso()
        }
    }
