/*
 * Supplies two LocalDate formats from year, month and day, one dash-separated and one without
 * separators, each built lazily in a private holder on the first getter read. Also holds a shared
 * empty TariffState and a helper that throws DateTimeFormatException when a parsed field is null.
 */
package app.datetime

import kotlinx.datetime.DateTimeFormatException

public object DateTimeFormats {

    private object ExtendedDateFormat {
        /**
         * lazy synchronizes by default, so concurrent first reads still build only one instance.
         */
        val instance: DateTimeFormat<LocalDate> by lazy {
            DateFormatter.build {
                appendYear()
                char('-')
                appendMonth()
                char('-')
                appendDay()
            }
        }
    }

    private object CompactDateFormat {
        val instance: DateTimeFormat<LocalDate> by lazy {
            DateFormatter.build {
                appendYear()
                appendMonth()
                appendDay()
            }
        }
    }
    /**
     * Created once with this object, so every caller shares the same instance.
     */
    internal val emptyParts: TariffState = TariffState()

    public val extendedDateFormat: DateTimeFormat<LocalDate>
            /**
             * Year, month and day separated by dashes.
             */
            get() = ExtendedDateFormat.instance

    public val compactDateFormat: DateTimeFormat<LocalDate>
            /**
             * Year, month and day without separators.
             */
            get() = CompactDateFormat.instance

    /** Returns [value], or throws when the parsed field [name] is missing. */
    internal fun requireField(value: Any?, name: String): Any = value
        ?: throw DateTimeFormatException("Can not create a $name from the given input: the field $name is missing")


}
