package com.q42.gson.internal;

/**
 * Basic abstraction to instantiate objects.
 */
public interface ObjectConstructor<T> {

  public T construct();

}
