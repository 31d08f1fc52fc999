/*
 * Reads and writes ApiTicketingOrder JSON through Moshi. fromJson walks the object's keys, maps
 * each through the options table to one of six locals and decodes it with an adapter fetched from
 * Moshi at construction. Once the object closes, it builds the order and throws if any field other
 * than remark is absent. toJson writes all six fields in declaration order. Nested objects and
 * list elements are decoded by whatever adapters Moshi holds for those types, so their own rules
 * apply inside.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import nl.dralara.domain.ApiPersonalInfoType

class ApiTicketingOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketingOrder>() {
    /**
     * The index of each name is what selectName returns, and it must match the when branches: id
     * 0, price 1, options 2, passengers 3, remark 4, requiredInfo 5.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "price", "options", "passengers", "remark",
            "requiredInfo")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val apiTicketPriceInfoAdapter: JsonAdapter<ApiTicketPriceInfo> =
            moshi.adapter(ApiTicketPriceInfo::class.java, emptySet(), "price")

    /**
     * Built for the parameterized List type, so each element goes through Moshi's adapter for
     * ApiTicketOption.
     */
    private val listOfApiTicketOptionAdapter: JsonAdapter<List<ApiTicketOption>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketOption::class.java), emptySet(), "options")

    private val listOfApiPersonInfoAdapter: JsonAdapter<List<ApiPersonInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiPersonInfo::class.java), emptySet(), "passengers")

    private val nullableApiTicketOrderRemarkAdapter: JsonAdapter<ApiTicketOrderRemark?> =
            moshi.adapter(ApiTicketOrderRemark::class.java, emptySet(), "remark")

    /**
     * The element type comes from the domain package, and Moshi resolves its adapter when this
     * adapter is constructed.
     */
    private val listOfApiPersonalInfoTypeAdapter: JsonAdapter<List<ApiPersonalInfoType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiPersonalInfoType::class.java), emptySet(), "requiredInfo")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiTicketingOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketingOrder {
        var id: String? = null
        var price: ApiTicketPriceInfo? = null
        // Named options_ so it does not clash with the options field. The error calls therefore
        // pass options_ as the property name and options as the JSON name.
        var options_: List<ApiTicketOption>? = null
        var passengers: List<ApiPersonInfo>? = null
        var remark: ApiTicketOrderRemark? = null
        var requiredInfo: List<ApiPersonalInfoType>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Any explicit null except for remark throws here at once, before the rest of
                    // the object is read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    price = apiTicketPriceInfoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("price", "price", reader)
                }
                2 -> {
                    options_ = listOfApiTicketOptionAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("options_", "options", reader)
                }
                3 -> {
                    passengers = listOfApiPersonInfoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("passengers", "passengers", reader)
                }
                4 -> {
                    // remark accepts null, and an absent remark also stays null, so the built
                    // order cannot tell the two apart.
                    remark = nullableApiTicketOrderRemarkAdapter.fromJson(reader)
                }
                5 -> {
                    requiredInfo = listOfApiPersonalInfoTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("requiredInfo", "requiredInfo", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their full value, including nested objects or
                    // arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"A","price":{…},"options":[],"passengers":[],"requiredInfo":[]}
        // builds an order with remark null, and empty lists are accepted. The same input without
        // requiredInfo throws missingProperty for requiredInfo.
        return ApiTicketingOrder(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            options = options_ ?: throw Util.missingProperty("options_", "options", reader),
            passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
            remark = remark,
            requiredInfo = requiredInfo ?: throw Util.missingProperty("requiredInfo", "requiredInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketingOrder?) {
        if (value_ == null) {
            // Writes only non-null values; wrap with nullSafe to allow a null order.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("price")
        apiTicketPriceInfoAdapter.toJson(writer, value_.price)
        writer.name("options")
        listOfApiTicketOptionAdapter.toJson(writer, value_.options)
        writer.name("passengers")
        listOfApiPersonInfoAdapter.toJson(writer, value_.passengers)
        writer.name("remark")
        // A null remark goes to the nullable adapter, and the writer's serializeNulls setting
        // decides whether the key appears.
        nullableApiTicketOrderRemarkAdapter.toJson(writer, value_.remark)
        writer.name("requiredInfo")
        listOfApiPersonalInfoTypeAdapter.toJson(writer, value_.requiredInfo)
        writer.endObject()
    }
}
