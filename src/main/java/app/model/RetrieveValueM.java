/*
 * Captures one G_2 at construction and defers SourceResolver.resolve on it until invoke is called.
 */
package app.model;

import kotlin.jvm.functions.Function0;

import sk.G_2;

class RetrieveValueM implements Function0 {
  private final G_2 source;

  public RetrieveValueM(G_2 source) {
    this.source = source;
  }

  @Override
  public Object invoke() {
    return SourceResolver.resolve(source);
  }
}
