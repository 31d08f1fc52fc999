package com.q42.gson;

import java.lang.reflect.Type;

/**
 * Context for deserialization that is passed to a custom deserializer during invocation of its
 * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)} method.
 */
public interface JsonDeserializationContext {
  /**
   * Invokes default deserialization on the specified object.
   *
   * @param json the parse tree
   * @param typeOfT type of the expected returned object.
   * @param <T> The type of the deserialized object.
   * @throws JsonParseException if the parse tree does not contain expected data.
   */
  public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
