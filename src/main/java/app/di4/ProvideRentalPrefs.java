package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideRentalPrefs implements e_2 {
  /**
   * Stateless wrapper, so each call asks the module again through getRentalPrefs.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getRentalPrefs(context));
  }
}
