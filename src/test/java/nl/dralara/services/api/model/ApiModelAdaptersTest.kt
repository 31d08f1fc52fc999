/*
 * Feeds JSON strings to the generated Moshi adapters of the API models. It checks that a
 * disturbance item is picked by its type field, with unknown types mapped to a fallback class. It
 * also checks that a missing or explicitly null required property fails with JsonDataException.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiModelAdaptersTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun disturbanceItemsDispatchOnTypeAndUnknownTypesFallBack() {
        val adapter = ApiDisturbanceItemJsonAdapter(moshi)

        // The advertisement omits the optional extras and alignments, so its parameters are built
        // through the defaults constructor.
        val ad = adapter.fromJson(
            """{"type":"Advertisement","id":"ad-1","advertisementParameters":{"unitId":"unit-1","sizes":[{"width":320,"height":50}],"other":1}}"""
        ) as ApiAdvertisementDisturbanceItem
        assertEquals(AbstractDisturbanceType.Advertisement, ad.type)
        assertEquals("unit-1", ad.advertisementParameters.unitId)
        assertEquals(listOf(ApiAdvertisementSize(320, 50)), ad.advertisementParameters.sizes)
        assertNull(ad.advertisementParameters.horizontalAlignment)

        // An unrecognised type value gives the fallback class instead of an error.
        assertTrue(adapter.fromJson("""{"type":"Roadworks","id":"x"}""") is ApiUnknownDisturbance)
    }

    @Test
    fun aMissingRequiredPropertyIsNamedInTheError() {
        val adapter = ApiVehicleLegJsonAdapter(moshi)
        try {
            adapter.fromJson("""{"transportModeName":"Bus","serviceCode":"12"}""")
            // The AssertionError is not caught by the handler below, so the test fails if parsing
            // succeeds.
            throw AssertionError("no error")
        } catch (e: JsonDataException) {
            // serviceLine is absent from the JSON, and the error message must name it.
            assertTrue(e.message!!, e.message!!.contains("serviceLine"))
        }
    }

    @Test(expected = JsonDataException::class)
    fun anExplicitNullForARequiredPropertyIsAnError() {
        // The key is present but holds null, and a required property rejects that just as it
        // rejects a missing key.
        ApiCalamityJsonAdapter(moshi).fromJson("""{"isSpecified":null,"title":"t"}""")
    }
}
