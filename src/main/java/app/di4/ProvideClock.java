/*
 * Returns the Clock that AppModule.getClock gives for the given AppPreferences; a null Clock
 * throws NullPointerException rather than reaching callers.
 */
package app.di4;

import app.preferences.AppPreferences;
import java.time.Clock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideClock implements Factory {
  public static Clock provide(AppModule instance, AppPreferences appPreferences) {
    return (Clock) Preconditions.checkNotNullFromProvides(instance.getClock(appPreferences));
  }
}
