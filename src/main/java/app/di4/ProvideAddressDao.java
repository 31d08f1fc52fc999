package app.di4;

import alarm.database.DepartureAlarmDao;
import kj.d_2;
import kj.e_2;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideAddressDao implements e_2 {
  /**
   * The DAO comes from the given database instance and is not created here.
   */
  public static DepartureAlarmDao provide(DatabaseModule instance, DralaRaDatabase database) {
    return (DepartureAlarmDao) d_2.c(instance.getAddressDao(database));
  }
}
