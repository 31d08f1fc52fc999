/*
 * Returns AppModule.getDefaultLocale's Locale after a null check that throws NullPointerException.
 */
package app.di4;

import java.util.Locale;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideLocale implements Factory {
  public static Locale provide(AppModule instance) {
    return (Locale) Preconditions.checkNotNullFromProvides(instance.getDefaultLocale());
  }
}
