/*
 * Turns the Application into a Context through AppModule.getAppContext and returns it, throwing
 * NullPointerException if the module gives back null.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideContext implements Factory {
  public static Context provide(AppModule instance, Application application) {
    return (Context) Preconditions.checkNotNullFromProvides(instance.getAppContext(application));
  }
}
