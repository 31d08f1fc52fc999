package com.q42.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a custom deserializer for Json. You should write a custom deserializer,
 * if you are not happy with the default deserialization done by Gson.
 *
 * @param <T> type for which the deserializer is being registered. It is possible that a
 * deserializer may be asked to deserialize a specific generic type of the T.
 */
public interface JsonDeserializer<T> {
  /**
   * Gson invokes this call-back method during deserialization when it encounters a field of the
   * specified type.
   *
   * <p>In the implementation of this call-back method, you should consider invoking
   * {@link JsonDeserializationContext#deserialize(JsonElement, Type)} method to create objects
   * for any
   * non-trivial
   * field of the returned object. However, you should never invoke it on the same type passing the
   * same JSON element; otherwise that will result in an infinite loop (because Gson will call back
   * your call-back method again).
   *
   * @param json The Json data being deserialized.
   * @param typeOfT The type of the Object to deserialize to.
   * @param context The allowed context of the deserialization.
   * @return a deserialized object of the specified type typeOfT which is a possibly generified
   * type.
   * @throws JsonParseException if json is somehow invalid.
   */
  T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException;
}
