package app.di4;

import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideMoshiJsonParser implements Factory {
  /**
   * Builds no parser itself; the module's result passes through d_2.c, then gets cast to Moshi.
   */
  public static Moshi provide(NetworkModule instance) {
    return (Moshi) Preconditions.checkNotNullFromProvides(instance.provideMoshiJsonParser());
  }
}
