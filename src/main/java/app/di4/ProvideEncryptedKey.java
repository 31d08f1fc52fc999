package app.di4;

import android.content.Context;
import app.preferences.AppPreferences;
import kj.d_2;
import kj.e_2;
import nl.dralara.utils.helpers.KeyEncryptionHelper;

public abstract class ProvideEncryptedKey implements e_2 {
  /**
   * Key resolution needs context, preferences and the helper; all three are forwarded unchanged to
   * the module.
   */
  public static String provide(AppModule instance, Context context,
      AppPreferences preferences, KeyEncryptionHelper encryptionHelper) {
    return (String) d_2.c(instance.resolveEncryptionKey(context, preferences, encryptionHelper));
  }
}
