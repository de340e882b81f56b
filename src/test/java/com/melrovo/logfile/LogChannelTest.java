/*
 * Configures LogChannel once, with level I, method and line shown and a file in a temporary
 * folder. It then checks that a debug message is dropped while an info message reaches both logcat
 * and app.log.
 */
package com.melrovo.logfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrovo.log.config.LogConfig;
import com.melrovo.log.config.LogLevel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogChannelTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void messagesFromTheLevelOnReachLogcatAndTheFileAsConfigured() throws Exception {
    LogConfig config = new LogConfig();
    config.level = LogLevel.I;
    config.stackDepth = 5;
    config.printOptions.showMethod = true;
    config.printOptions.showLineNumber = true;
    config.fileConfig = new LogConfig.FileConfig();
    config.fileConfig.directory = folder.getRoot().getPath();
    config.fileConfig.prefix = "app";
    LogChannel.configure(config);

    LogChannel channel = LogChannel.getChannel("Module", "Tag");
    channel.debug("below the level");
    channel.info("shown");

    // Logcat's tag is the module name; the channel's tag goes inside the message.
    List<ShadowLog.LogItem> logcat = ShadowLog.getLogsForTag("Module");
    assertEquals(1, logcat.size());
    // The format is [Tag][method][line]: message, holding the calling test method and the source
    // line of the info call, so moving that call changes this text.
    String message = "[Tag][messagesFromTheLevelOnReachLogcatAndTheFileAsConfigured][40]: shown";
    assertEquals(message, logcat.get(0).msg);
    List<String> lines = Files.readAllLines(new File(folder.getRoot(), "app.log").toPath());
    assertEquals(1, lines.size());
    // The file line puts a month-day time with milliseconds, a number and I/Module before the same
    // message; the brackets are escaped for the regex.
    assertTrue(lines.get(0), lines.get(0).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\d+ I/Module "
        + message.replace("[", "\\[").replace("]", "\\]")));
  }
}
