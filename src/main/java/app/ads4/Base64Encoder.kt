/*
 * Base64-encodes a string's UTF-8 bytes with the platform's DEFAULT flags.
 */
package app.ads4

import android.util.Base64

internal class Base64Encoder {
    fun encode(data: String): String =
        Base64.encodeToString(data.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
}
