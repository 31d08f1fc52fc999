/*
 * Passes Context, AppPreferences and KeyEncryptionHelper, in that order, to
 * AppModule.resolveEncryptionKey and returns the resulting String; a null key throws
 * NullPointerException rather than being returned.
 */
package app.di4;

import android.content.Context;
import app.preferences.AppPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nl.dralara.utils.helpers.KeyEncryptionHelper;

public abstract class ProvideEncryptedKey implements Factory {
  public static String provide(AppModule instance, Context context,
      AppPreferences preferences, KeyEncryptionHelper encryptionHelper) {
    return (String) Preconditions.checkNotNullFromProvides(instance.resolveEncryptionKey(context, preferences, encryptionHelper));
  }
}
