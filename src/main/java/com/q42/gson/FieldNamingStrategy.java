package com.q42.gson;

import java.lang.reflect.Field;

/**
 * A field naming strategy than can translate the field name into another form that will be used to
 * serialize and deserialize the field.
 */
public interface FieldNamingStrategy {

  /**
   * Returns a translated name for the field.  This method should never return {@code null} or the
   * empty string.
   *
   * @param f the field which will be translated.
   * @return the translated name of the field.
   */
  String translateName(Field f);
}
