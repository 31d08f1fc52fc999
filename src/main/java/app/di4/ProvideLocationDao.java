/*
 * Passes the database to DatabaseModule.getLocationDao and returns the result typed as
 * ExtraPlannerOptionsRepository; a null result throws NullPointerException instead of being
 * returned.
 */
package app.di4;

import alarm.database.ExtraPlannerOptionsRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideLocationDao implements Factory {
  public static ExtraPlannerOptionsRepository provide(DatabaseModule instance,
      DralaRaDatabase database) {
    return (ExtraPlannerOptionsRepository) Preconditions.checkNotNullFromProvides(instance.getLocationDao(database));
  }
}
