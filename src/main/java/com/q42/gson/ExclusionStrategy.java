package com.q42.gson;

/**
 * Define exclusion strategies that can be used to skip certain classes and/or fields during
 * serialization and deserialization.
 */
public interface ExclusionStrategy {

  /**
   * Returns true if the {@code fieldAttributes} are to be excluded.
   *
   * @param fieldAttributes the field attributes to assess whether to exclude or not.
   * @return {@code true} if the field should be excluded; {@code false} otherwise.
   */
  boolean shouldSkipField(FieldAttributes fieldAttributes);

  /**
   * Returns true if the {@code clazz} is to be excluded.
   *
   * @param clazz class to assess whether to exclude.
   * @return {@code true} if the class is to be excluded; {@code false} otherwise.
   */
  boolean shouldSkipClass(Class<?> clazz);
}
