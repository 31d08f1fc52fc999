/*
 * Passes the database to DatabaseModule.getAddressDao and returns the result typed as
 * DepartureAlarmDao; a null result throws NullPointerException instead of being returned.
 */
package app.di4;

import alarm.database.DepartureAlarmDao;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideAddressDao implements Factory {
  public static DepartureAlarmDao provide(DatabaseModule instance, DralaRaDatabase database) {
    return (DepartureAlarmDao) Preconditions.checkNotNullFromProvides(instance.getAddressDao(database));
  }
}
