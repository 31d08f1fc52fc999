/*
 * Returns AppModule.getCurrentTime's Instant with only a cast and a null check, which throws
 * NullPointerException.
 */
package app.di4;

import kotlinx.datetime.Instant;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideCurrentTime implements Factory {
  public static Instant provide(AppModule instance) {
    return (Instant) Preconditions.checkNotNullFromProvides(instance.getCurrentTime());
  }
}
