package com.q42.gson.internal;

import com.q42.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Helper class used to expose package-private {@link JsonReader} methods.
 */
public abstract class JsonReaderInternalAccess {
  public static JsonReaderInternalAccess INSTANCE;

  public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
