/*
 * Returns the okhttp Cache that NetworkModule.provideHttpCache gives for the Context, throwing
 * NullPointerException on null.
 */
package app.di4;

import android.content.Context;
import okhttp3.Cache;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideHttpCache implements Factory {
  public static Cache provide(NetworkModule instance, Context context) {
    return (Cache) Preconditions.checkNotNullFromProvides(instance.provideHttpCache(context));
  }
}
