package com.q42.gson;

import com.q42.gson.reflect.TypeToken;

/**
 * This interface allows you to plug in arbitrary types to your model class. For example, a model
 * class with an {@link java.util.Optional} field could use this type adapter factory:
 *
 * <pre>   {@code
 *   public TypeAdapter<Optional<T>> create(Gson gson, TypeToken<T> type) {
 *     Type argumentType = ((ParameterizedType) type.getType()).getActualTypeArguments()[0];
 *     TypeAdapter<?> argumentTypeAdapter = gson.getAdapter(TypeToken.get(argumentType));
 *     return new OptionalAdapter(argumentTypeAdapter);
 *   }
 * }</pre>
 */
public interface TypeAdapterFactory {
  /**
   * Returns a type adapter for {@code type}, or null if this factory defers to
   * another factory.
   */
  <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
