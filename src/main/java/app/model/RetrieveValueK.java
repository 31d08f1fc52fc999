/*
 * Captures one ModelType at construction and returns ModelType.identify of it on each invoke.
 */
package app.model;

import kotlin.jvm.functions.Function0;

class RetrieveValueK implements Function0 {
  private final ModelType source;

  public RetrieveValueK(ModelType source) {
    this.source = source;
  }

  @Override
  public Object invoke() {
    return ModelType.identify(source);
  }
}
