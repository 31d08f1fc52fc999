package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import yl.J_2;

public abstract class ProvideAppSettings implements Factory {
  /**
   * No arguments beyond the module; the result is cast to J_2.
   */
  public static J_2 provide(AppModule instance) {
    return (J_2) Preconditions.checkNotNullFromProvides(instance.getAppSettings());
  }
}
