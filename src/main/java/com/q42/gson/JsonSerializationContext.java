package com.q42.gson;

import java.lang.reflect.Type;

/**
 * Context object passed to custom serializers during the serialization process.
 * These methods are used in the custom implementations of {@link JsonSerializer}
 * to serialize their fields to a valid Json (represented as {@link JsonElement} objects.
 *
 * <p>
 * This interface should only be used from within the implementation of a
 * {@link JsonSerializer}.
 */
public interface JsonSerializationContext {

  /**
   * Invokes default serialization on the specified object type according to the type specified
   * by {@code specifiedType}.  Note that the {@code specifiedType} should be chosen carefully
   * (for example using {@link java.lang.reflect.TypeVariable} whenever needed) to obtain an
   * expected behavior and avoid subtle issues with parameterized types, generics, etc.
   *
   * @param src                the object for which the default serialization should be done
   * @param specifiedType the type that should be using for serialization
   * @return the Json representation of {@code src}
   */
  JsonElement serialize(Object src, Type specifiedType);

  /**
   * Invokes default serialization on the specified object.
   *
   * @param src the object that needs to be serialized
   * @return a tree of {@link JsonElement} objects that represents the serialized form of {@code
   * src}
   */
  JsonElement serialize(Object src);
}
