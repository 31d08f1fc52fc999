package app.text

import app.android.util.TabularDigitSpan
import app.platform.ResourceService
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BulletSpan
import nl.dralara.R

/**
 * Formats text collections with bullet points for structured display.
 *
 * Provides utility methods for building bullet lists and formatting
 * hour-minute-second duration strings.
 */
class BulletTextFormatter(private val resourceService: ResourceService) {

    /**
     * Builds a spannable bullet list from a collection of texts.
     *
     * Joins the texts with newlines and wraps each with BulletSpan for visual bullet points.
     *
     * @param texts Collection of CharSequence objects to format as a bulleted list
     * @return SpannedString with bullet points and line breaks
     */
    fun buildBulletList(texts: Collection<CharSequence>): CharSequence {
        val result = SpannableStringBuilder()
        // intentionally unused
        @Suppress("UNUSED_VARIABLE")
        val results = texts.mapIndexed { index, value ->
            if (index > 0) result.append("\n")
            // Each item needs its own span instance. Setting the same span object again would move
            // it instead of adding a second bullet.
            val bulletSpan = BulletSpan(resourceService.dimensionPixelSize(R.dimen.text_size))
            val start = result.length
            result.append(value)
            val end = result.length
            // The separating newline is appended before start, so it stays outside this item's
            // span. An empty collection yields an empty string.
            result.setSpan(bulletSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return SpannedString(result)
    }

    /**
     * Builds a spannable bullet list from an array of string arguments.
     *
     * Convenience wrapper around [buildBulletList] for direct string variadic input.
     *
     * @param texts Variable number of CharSequence items to format as a bulleted list
     * @return SpannedString with bullet points and line breaks
     */
    fun buildBulletListFromArray(vararg texts: CharSequence): CharSequence {
        // Copies the vararg array into a list with the same order.
        val casters = texts.toList()
        return buildBulletList(casters)
    }

    /**
     * Formats duration as hours, minutes, and seconds.
     *
     * Creates a spannable string with segments separated by spaces, where each number
     * is wrapped in a TabularDigitSpan and the unit letter follows without space.
     * The last segment always includes seconds, preceded by hours and minutes if greater than zero.
     *
     * Examples: "2h 30m 45s", "15m 5s", "42s"
     *
     * @param hours Hour component (displayed only if > 0)
     * @param minutes Minute component (displayed only if > 0)
     * @param seconds Second component (always displayed)
     * @return SpannedString with formatted duration
     */
    fun formatHms(hours: Int, minutes: Int, seconds: Int): SpannedString {
        val builder = SpannableStringBuilder()
        // Zero hours or minutes are left out, but seconds always appear. formatHms(0, 5, 3) gives
        // "5m 3s", and formatHms(2, 0, 7) gives "2h 7s".
        if (hours > 0) {
            val start = builder.length
            builder.append(hours.toString())
            // The span covers only the digits, not the unit letter or the space after it.
            builder.setSpan(TabularDigitSpan(), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("h ")
        }
        if (minutes > 0) {
            val start = builder.length
            builder.append(minutes.toString())
            builder.setSpan(TabularDigitSpan(), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("m ")
        }
        val start = builder.length
        builder.append(seconds.toString())
        builder.setSpan(TabularDigitSpan(), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append("s")
        return SpannedString(builder)
    }
}
