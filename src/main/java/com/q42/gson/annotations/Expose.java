package com.q42.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that indicates this member should be exposed for JSON serialization or
 * deserialization.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
  
  /**
   * If true, the field marked with this annotation is written out in the JSON while serializing.
   * Defaults to true.
   */
  public boolean serialize() default true;

  /**
   * If true, the field marked with this annotation is deserialized from the JSON.
   * Defaults to true
   */
  public boolean deserialize() default true;

}
