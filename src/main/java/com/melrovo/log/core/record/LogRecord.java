/*
 * A mutable holder, filled through setters and cleared by reset, so the same object can carry the
 * next message. time is set only by setMessage, so it records when the message was set, not when
 * the record was made.
 */
package com.melrovo.log.core.record;

import com.melrovo.log.config.LogLevel;

/**
 * One message on its way to the log file; FileLogWriter resets and reuses records.
 */
public class LogRecord {

  private LogLevel level;
  private String tag;
  private String message;
  private int pid;
  private long time;
  private boolean finished;

  public LogLevel getLevel() {
    return level;
  }

  public void setLevel(LogLevel level) {
    this.level = level;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getMessage() {
    return message;
  }

  /** Also stamps the record with the current time. */
  public void setMessage(String message) {
    this.message = message;
    this.time = System.currentTimeMillis();
  }

  public int getPid() {
    return pid;
  }

  public void setPid(int pid) {
    this.pid = pid;
  }

  public long getTime() {
    return time;
  }

  /** A finished record tells the writer thread to close the file and stop. */
  public boolean isFinished() {
    return finished;
  }

  /**
   * Returns every field to its initial state, finished included, so a reused record never stops
   * the writer by mistake.
   */
  public void reset() {
    level = null;
    tag = null;
    message = null;
    pid = 0;
    time = 0;
    finished = false;
  }
}
