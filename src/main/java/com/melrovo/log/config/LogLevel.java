/*
 * Declaration order is the ordering that compareTo uses, so inserting a level changes which
 * messages pass.
 */
package com.melrovo.log.config;

/**
 * Log levels from the most verbose to the most severe.
 */
public enum LogLevel {
  V, D, I, W, E;

  /**
   * True when this level is the given one or more verbose, so that a config at this level lets a
   * message at the given level through.
   */
  public boolean isAtMost(LogLevel level) {
    // Example: D.isAtMost(W) gives 1 - 3 < 0, which is true; D.isAtMost(V) gives 1 - 0 > 0, which
    // is false.
    return compareTo(level) <= 0;
  }
}
