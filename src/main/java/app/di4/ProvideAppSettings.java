package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ProvideAppSettings implements Factory {
  /**
   * No arguments beyond the module; the result is cast to CoroutineDispatcher.
   */
  public static CoroutineDispatcher provide(AppModule instance) {
    return (CoroutineDispatcher) Preconditions.checkNotNullFromProvides(instance.getAppSettings());
  }
}
