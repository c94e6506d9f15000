package app.logging

import org.koin.core.logger.Level as LogLevel

/**
 * Logger defaults to the NONE level, and write discards every message that passes the check.
 */
class Logger(val level: LogLevel = LogLevel.NONE) {

  fun debug(msg: String) {
    log(LogLevel.DEBUG, msg)
  }

  /**
   * A message passes only when its level is at or above the configured level.
   */
  fun isEnabled(lvl: LogLevel): Boolean {
    return level <= lvl
  }

  fun log(lvl: LogLevel, msg: String) {
    if (isEnabled(lvl)) {
      write(lvl, msg)
    }
  }

  // Messages are discarded.
  fun write(level: LogLevel, msg: String) {
  }
}
