/*
 * String helpers for trimming, changing case, case-insensitive search, converting between
 * yyyy-MM-dd and dd-MM-yyyy dates, and detecting mp4 URLs.
 */
package app.android.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

fun String.removeLeadingZero(): String {
    // Only one zero is removed and a lone zero is kept: "07" becomes "7", "007" becomes "07", and
    // "0" stays "0".
    if (this.length > 1 && this[0] == '0') {
        return this.substring(1, this.length)
    }
    return this // should be same as input
}

/**
 * Capitalize the first letter of a String
 */
fun String.capitalizeFirst(): String {
    return if (this.isNotEmpty()) {
        // Uppercasing the character as a String can lengthen it; for example, ß becomes SS.
        this[0].toString().uppercase() + this.substring(1)
    } else {
        this
    }
}

/**
 * Decapitalize the first letter of a String
 */
fun String.decapitalizeFirst(): String {
    return if (this.isNotEmpty()) {
        this[0].toString().lowercase() + this.substring(1)
    } else {
        this
    }
}

fun String.containsIgnoreCase(string: String, locale: Locale = Locale.getDefault()): Boolean {
    return this.lowercase(locale).contains(string.lowercase(locale))
}

fun dateIsoToDmy(isoDate: String?): String? {
    if (isoDate == null) return null
    val isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    // The input must match the pattern exactly, or LocalDate.parse throws DateTimeParseException;
    // for example, 2024-03-05 becomes 05-03-2024.
    val date = LocalDate.parse(isoDate, isoFormatter)
    return date.format(formatter)
}

fun dateDmyToIso(dmyDate: String?): String? {
    if (dmyDate == null) return null
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    val isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    // Mirrors dateIsoToDmy and throws the same way when the string does not match.
    val date = LocalDate.parse(dmyDate, formatter)
    return date.format(isoFormatter)
}

fun String?.isMp4Url(): Boolean {
    // A null receiver gives false, and so does a query string or fragment after .mp4.
    return this?.endsWith(".mp4", ignoreCase = true) == true
}
