package logging

abstract class Logger(private var level: KoinLogLevel) {
  abstract fun write(
    level: KoinLogLevel,
    msg: String,
  )

  fun getLevel(): KoinLogLevel = level

  // A message is written when its level is at or above the configured level
  private fun isLoggable(lvl: KoinLogLevel): Boolean = this.level <= lvl

  /**
   * Lets callers skip building a message that would not be written.
   */
  fun isEnabled(lvl: KoinLogLevel): Boolean = isLoggable(lvl)

  fun debug(msg: String) {
    return log(KoinLogLevel.DEBUG, msg)
  }

  fun error(msg: String) {
    return log(KoinLogLevel.ERROR, msg)
  }

  fun info(msg: String) {
    return log(KoinLogLevel.INFO, msg)
  }

  private fun log(
    lvl: KoinLogLevel,
    msg: String,
  ) {
    if (this.isLoggable(lvl)) this.write(lvl, msg)
  }

  /**
   * The lambda runs only when the level is enabled, so a disabled message is never built.
   */
  fun logLazy(
    lvl: KoinLogLevel,
    msg: () -> String,
  ) {
    if (this.isEnabled(lvl)) this.log(lvl, msg())
  }
}
