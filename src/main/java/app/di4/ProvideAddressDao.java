package app.di4;

import alarm.database.AddressDao;
import kj.d_2;
import kj.e_2;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideAddressDao implements e_2 {
  /**
   * The DAO comes from the given database instance and is not created here.
   */
  public static AddressDao provide(DatabaseModule instance, DralaRaDatabase database) {
    return (AddressDao) d_2.c(instance.getAddressDao(database));
  }
}
