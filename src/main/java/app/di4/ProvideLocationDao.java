package app.di4;

import alarm.database.ExtraPlannerOptionsRepository;
import kj.d_2;
import kj.e_2;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideLocationDao implements e_2 {
  /**
   * The cast to ExtraPlannerOptionsRepository must match what getLocationDao returns, or it throws
   * here.
   */
  public static ExtraPlannerOptionsRepository provide(DatabaseModule instance,
      DralaRaDatabase database) {
    return (ExtraPlannerOptionsRepository) d_2.c(instance.getLocationDao(database));
  }
}
