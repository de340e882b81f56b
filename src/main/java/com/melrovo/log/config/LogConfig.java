/*
 * A plain settings object with public fields that callers set directly, read by Logger and
 * FileLogWriter. getDebugConfig returns a filled-in example. PrintOptions and the Formatter decide
 * the text of a line; FileConfig decides its file.
 */
package com.melrovo.log.config;

import com.melrovo.log.core.record.LogRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What Logger lets through (level), how it prints a message (printOptions, with stackDepth the
 * stack frame that the method and line number are taken from) and where FileLogWriter writes it
 * (fileConfig; none writes no file).
 */
public class LogConfig {

  /**
   * With the default D, only V lies below it in LogLevel's order.
   */
  public LogLevel level = LogLevel.D;
  /**
   * Zero unless set; getDebugConfig shows which depth reaches the caller.
   */
  public int stackDepth;
  public PrintOptions printOptions = new PrintOptions();
  public FileConfig fileConfig;

  public boolean hasFileConfig() {
    return fileConfig != null;
  }

  /**
   * Everything from debug on, with tag, thread, the calling method and its line, written to a
   * rolling file whose directory and prefix FileLogWriter fills in.
   */
  public static LogConfig getDebugConfig() {
    LogConfig config = new LogConfig();
    // getStackTrace, formatMessage, Logger.log, Logger.<level>, LogChannel.<level>, the caller
    config.stackDepth = 5;
    config.printOptions.showThread = true;
    config.printOptions.showMethod = true;
    config.printOptions.showLineNumber = true;
    config.fileConfig = new FileConfig();
    // 5 * 1024 * 1024 = 5,242,880 bytes, so a file rolls over at 5 MiB.
    config.fileConfig.maxFileSize = 5 * 1024 * 1024;
    // At most five backups are kept beside the live file.
    config.fileConfig.maxFileCount = 5;
    config.fileConfig.append = true;
    config.fileConfig.cleanOld = true;
    return config;
  }

  public static class PrintOptions {
    public boolean showTag = true;
    public boolean showThread;
    public boolean showMethod;
    public boolean showLineNumber;
    public Formatter formatter = new Formatter();
  }

  /**
   * The log file: directory/prefix.log, rolled over to a backup past maxFileSize, keeping at most
   * maxFileCount backups. append writes on the writer's own thread; cleanOld zips each backup.
   */
  public static class FileConfig {
    public String directory = "";
    public String prefix = "";
    public long maxFileSize;
    public int maxFileCount;
    public boolean append;
    public boolean cleanOld;
  }

  /**
   * One file line: "MM-dd HH:mm:ss.SSS pid level/tag message".
   */
  public static class Formatter {
    public String format(LogConfig config, LogRecord record) {
      // SimpleDateFormat keeps state while it formats, so each call makes its own rather than
      // sharing one across threads. Example: a W record with pid 812, tag Net and message timeout
      // gives the formatted time followed by "812 W/Net timeout".
      return new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date(record.getTime())) + " "
          + record.getPid() + " " + record.getLevel() + "/" + record.getTag() + " " + record.getMessage();
    }
  }
}
