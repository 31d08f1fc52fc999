/*
 * Reads an ApiColor from JSON, writes it to a Parcel and reads it back equal, and expects a JSON
 * object without colorInt to fail.
 */
package nl.dralara.services.moshi

import android.os.Parcel
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiColorTest {

    private val adapter = Moshi.Builder().build().adapter(ApiColor::class.java)

    @Test
    fun readsJsonAndTravelsThroughAParcel() {
        // The array under an unknown key is skipped, so only colorInt is taken.
        val color = adapter.fromJson("""{"colorInt":-65536,"unknown":[1,2]}""")!!
        // The signed JSON number and the hex literal converted with toInt() are the same 32-bit
        // value.
        assertEquals(0xFFFF0000.toInt(), color.colorInt)

        val parcel = Parcel.obtain()
        color.writeToParcel(parcel, 0)
        // Rewinds the parcel; without it the read would begin past the written data.
        parcel.setDataPosition(0)
        assertEquals(color, ApiColor.CREATOR.createFromParcel(parcel))
    }

    @Test(expected = com.squareup.moshi.JsonDataException::class)
    fun missingColorIsAnError() {
        adapter.fromJson("{}")
    }
}
