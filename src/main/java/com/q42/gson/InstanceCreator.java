package com.q42.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a creator for a type.
 */
public interface InstanceCreator<T> {
  /**
   * Returns an instance of type T. The content of the object does not matter, it just needs to be a
   * valid instance. It is normally discarded right after creation.
   *
   * @param type the parametrized type of T that is to be instantiated.
   * @return the instantiated type.
   */
  public T createInstance(Type type);
}
