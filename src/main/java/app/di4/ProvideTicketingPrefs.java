package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideTicketingPrefs implements e_2 {
  /**
   * Cast to SharedPreferences must match getTicketingPrefs's return type.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getTicketingPrefs(context));
  }
}
