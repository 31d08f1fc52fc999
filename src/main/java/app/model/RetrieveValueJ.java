/*
 * Captures one ModelType at construction and returns ModelType.lookup of it on each invoke.
 */
package app.model;

import kotlin.jvm.functions.Function0;

class RetrieveValueJ implements Function0 {
  private final ModelType source;

  public RetrieveValueJ(ModelType source) {
    this.source = source;
  }

  @Override
  public Object invoke() {
    return ModelType.lookup(source);
  }
}
