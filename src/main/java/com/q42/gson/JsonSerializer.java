package com.q42.gson;

import java.lang.reflect.Type;

/**
 * Interface for Json serialization of an object. You should write a custom serializer, if you
 * are not happy with the default serialization done by Gson.
 *
 * @param <T> type for which the serializer is being registered. It is possible that a
 * serializer may be asked to serialize a specific generic type of the T.
 */
public interface JsonSerializer<T> {

  /**
   * Gson invokes this call-back method during serialization when it encounters a field of the
   * specified type.
   *
   * <p>In the implementation of this call-back method, you should consider invoking
   * {@link JsonSerializationContext#serialize(Object)} method to create JsonElements for any
   * non-trivial field of the {@code src} object. However, you should never invoke it on the
   * {@code src} object itself since that will cause an infinite loop (Gson will call your
   * call-back method again).</p>
   *
   * @param src the object that needs to be converted to Json.
   * @param typeOfSrc the actual type (fully genericized version) of the source object. Since
   * this can be a generic type, it is recommended to use the serialization context
   * to invoke {@link JsonSerializationContext#serialize(Object, Type)} or
   * {@link JsonSerializationContext#serialize(Object)} method rather than calling its
   * {@link Object#toString()} method.
   * @param context context for the current serialization
   * @return a {@link JsonElement} object that is the Json representation of {@code src}.
   */
  JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
