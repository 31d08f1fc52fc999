package app.di4;

import app.preferences.AppPreferences;
import java.time.Clock;
import kj.d_2;
import kj.e_2;

public abstract class ProvideClock implements e_2 {
  /**
   * The clock depends on appPreferences; the module decides how, and nothing happens here.
   */
  public static Clock provide(AppModule instance, AppPreferences appPreferences) {
    return (Clock) d_2.c(instance.getClock(appPreferences));
  }
}
