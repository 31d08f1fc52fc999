package logging

import org.koin.core.logger.Level as KoinLogLevel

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

  /**
   * The app's log: lines go to every sink added with [addSink] (Crashlytics, ...). [writer] is
   * null while no sink is added, so callers skip building their message.
   */
  companion object {
    private val sinks = java.util.concurrent.CopyOnWriteArrayList<LogTag>()

    private val fanOut = object : LogTag {
      override fun log(level: LogLevel, tag: String, message: String, cause: Throwable?) {
        sinks.forEach { it.log(level, tag, message, cause) }
      }
    }

    val writer: LogTag?
      get() = if (sinks.isEmpty()) null else fanOut

    fun addSink(sink: LogTag) {
      sinks.addIfAbsent(sink)
    }

    /**
     * A null tag becomes the calling class's name ([defaultLogTag]).
     */
    fun log(
      writer: LogTag,
      tag: String?,
      message: String?,
      throwable: Throwable?,
      level: LogLevel,
    ) {
      writer.log(level, tag ?: defaultLogTag(), message.orEmpty(), throwable)
    }

    inline fun debug(throwable: Throwable? = null, tag: String? = null, message: () -> String) {
      writer?.let { log(it, tag, message(), throwable, LogLevel.Debug) }
    }

    inline fun info(throwable: Throwable? = null, tag: String? = null, message: () -> String) {
      writer?.let { log(it, tag, message(), throwable, LogLevel.Info) }
    }

    inline fun warn(throwable: Throwable? = null, tag: String? = null, message: () -> String) {
      writer?.let { log(it, tag, message(), throwable, LogLevel.Warn) }
    }

    inline fun error(throwable: Throwable? = null, tag: String? = null, message: () -> String) {
      writer?.let { log(it, tag, message(), throwable, LogLevel.Error) }
    }
  }
}
