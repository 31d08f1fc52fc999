package app.ble.lock

interface Environment {

  val database: StopPosition

  companion object Factory {
    val schema: Ig.c_2.b_2
      get() = EnvironmentImpl.LockDatabaseSchema

    /**
     * The schema getter needs no instance, so it can be used before any driver exists.
     */
    fun create(driver: Ig.c_2): Environment =
      createDatabase(Environment::class, driver)
  }
}
