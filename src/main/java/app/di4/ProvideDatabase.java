/*
 * Returns the DralaRaDatabase that DatabaseModule.createDatabase gives for the Context, throwing
 * NullPointerException if createDatabase returns null.
 */
package app.di4;

import android.content.Context;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideDatabase implements Factory {
  public static DralaRaDatabase provide(DatabaseModule instance, Context context) {
    return (DralaRaDatabase) Preconditions.checkNotNullFromProvides(instance.createDatabase(context));
  }
}
