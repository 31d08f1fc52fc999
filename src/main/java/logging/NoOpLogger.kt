/*
 * A Logger fixed at level NONE that discards every write.
 */
package logging

import org.koin.core.logger.Level as KoinLogLevel

class NoOpLogger : Logger(level = KoinLogLevel.NONE) {
  override fun write(
    level: KoinLogLevel,
    msg: String,
  ): Unit = Unit
}
