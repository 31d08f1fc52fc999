/*
 * Reads and writes TimeGapPlanItem as a JSON object with the keys type and id. fromJson records in
 * a bit mask whether type was present. If it was, the plain constructor is called; if not, the
 * defaults constructor is called by reflection so the declared default type applies. That
 * constructor is looked up once and then cached.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeGapPlanItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeGapPlanItem>() {
  /**
   * Holds the cached defaults constructor. Volatile lets a value stored by one thread be seen by
   * others, and two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TimeGapPlanItem>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

  private val abstractPlanItemTypeAdapter: JsonAdapter<AbstractPlanItemType> =
      moshi.adapter(AbstractPlanItemType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): TimeGapPlanItem {
    var type: AbstractPlanItemType? = null
    var id: String? = null
    // Bit 0 cleared means "type" was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = abstractPlanItemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clears bit 0, so -1 becomes -2 (0xfffffffe), the value compared after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when type was read, and then type is non-null, because a JSON null for it throws
    // above.
    if (mask0 == 0xfffffffe.toInt()) {
      return TimeGapPlanItem(
          type = type as AbstractPlanItemType,
          id = id ?: throw Util.missingProperty("id", "id", reader),
      )
    } else {
      // Missing "type": use the synthetic defaults constructor so the declared default applies.
      val localConstructor: Constructor<TimeGapPlanItem> = this.constructorRef
          ?: TimeGapPlanItem::class.java.getDeclaredConstructor(AbstractPlanItemType::class.java,
              String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask still has bit 0 set, so the defaults constructor uses the declared default for
      // type and ignores the null passed. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          type,
          id ?: throw Util.missingProperty("id", "id", reader),
          mask0,
          null,
      )
    }
  }

  /**
   * Always writes type, even when it equals the default, so reading the output back gives the same
   * type.
   */
  override fun toJson(writer: JsonWriter, value_: TimeGapPlanItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    abstractPlanItemTypeAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TimeGapPlanItem").append(')')
    }
}
