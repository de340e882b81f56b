/*
 * Tests FileLogWriter against a temporary folder. config builds the file settings, write fills a
 * record obtained from the writer, messages reads a log back, and backups lists rolled-over files.
 * Without append the caller's thread writes; with append a writer thread does. The tests cover
 * reopening a deleted file, a name taken from the process, rolling over into a zip, and pruning
 * old backups to maxFileCount.
 */
package com.melrovo.logfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.log.config.LogConfig;
import com.melrovo.log.config.LogLevel;
import com.melrovo.log.core.record.LogRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class FileLogWriterTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final FileLogWriter writer = new FileLogWriter();

  /**
   * maxFileCount is always 3; maxFileSize is in bytes, as the 10000-byte file in the rollover test
   * shows.
   */
  private LogConfig config(String prefix, boolean append, long maxFileSize, boolean cleanOld) {
    LogConfig config = new LogConfig();
    config.fileConfig = new LogConfig.FileConfig();
    config.fileConfig.directory = folder.getRoot().getPath();
    config.fileConfig.prefix = prefix;
    config.fileConfig.append = append;
    config.fileConfig.maxFileSize = maxFileSize;
    config.fileConfig.maxFileCount = 3;
    config.fileConfig.cleanOld = cleanOld;
    return config;
  }

  private void write(String message) {
    LogRecord record = writer.obtainRecord();
    record.setLevel(LogLevel.I);
    record.setTag("T");
    record.setMessage(message);
    writer.write(record);
  }

  /** The messages of a log file's lines; none while the file is missing. */
  private List<String> messages(File file) {
    List<String> messages = new ArrayList<>();
    try {
      for (String line : Files.readAllLines(file.toPath())) {
        // Keeps only the text after the level and tag, so a line ending in I/T first gives first;
        // the time and number before it are dropped.
        messages.add(line.substring(line.indexOf("I/T ") + 4));
      }
    } catch (NoSuchFileException e) {
      // the writer is between two files
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return messages;
  }

  private File[] backups() {
    // Backups are named by a 14-digit stamp plus _app.log.zip; the fixed width makes sorting by
    // name follow the stamp.
    File[] backups = folder.getRoot().listFiles((dir, name) -> name.matches("\\d{14}_app\\.log\\.zip"));
    Arrays.sort(backups);
    return backups;
  }

  @Test
  public void withoutAppendTheCallerWritesAndADeletedFileIsOpenedAgain() throws Exception {
    // append false with maxFileSize 0: no writer thread, as isAlive shows below, and no rollover.
    writer.init(config("app", false, 0, false));
    File log = new File(folder.getRoot(), "app.log");
    write("first");
    assertFalse(writer.isAlive());
    assertEquals(Collections.singletonList("first"), messages(log));
    assertTrue(log.delete());
    // The writer creates app.log anew rather than writing into the deleted file, so only the
    // second message is found.
    write("second");
    assertEquals(Collections.singletonList("second"), messages(log));

    // configured again without a file: nothing more is written
    writer.init(new LogConfig());
    write("third");
    assertEquals(Collections.singletonList("second"), messages(log));
  }

  @Test
  public void anEmptyPrefixIsTakenFromTheProcessName() throws Exception {
    Process process = TestSupport.namedProcess("com.example.app:remote");
    try {
      // The shadow pid is set to a real process's pid, so the writer finds the name
      // com.example.app:remote; its colon becomes a dot in the file name.
      ShadowProcess.setPid((int) process.pid());
      writer.init(config("", false, 0, false));
      write("named");
      assertEquals(Collections.singletonList("named"),
          messages(new File(folder.getRoot(), "com.example.app.remote.log")));
    } finally {
      process.destroy();
    }
  }

  @Test
  public void theWriterThreadRollsOverToAZipAndGoesOnInOrder() throws Exception {
    File log = new File(folder.getRoot(), "app.log");
    // A file already at the 10000-byte limit, kept by append, must roll over on the first write;
    // its zip entry keeps all 10000 bytes.
    Files.write(log.toPath(), new byte[10000]);
    writer.init(config("app", true, 10000, true));
    List<String> sent = new ArrayList<>();
    for (int i = 0; i < 150; i++) {
      sent.add("line " + i);
      write("line " + i);
    }
    assertTrue(writer.isAlive());
    // The thread writes later, and messages finds nothing while a rollover is under way, so the
    // test waits for both the backup and all 150 lines.
    TestSupport.await(() -> backups().length > 0 && messages(log).size() >= 150);
    assertEquals(sent, messages(log));
    try (ZipFile zip = new ZipFile(backups()[0])) {
      assertEquals(10000, zip.getEntry("app.log").getSize());
    }
  }

  @Test
  public void withoutCleanOldTheBackupIsTheRenamedFile() throws Exception {
    writer.init(config("app", false, 10, false));
    // This line exceeds the 10-byte limit, so the next write rolls over. The backup then holds
    // only this line, readable as text because it was renamed rather than zipped.
    write("old enough to roll over");
    write("new");
    assertEquals(Collections.singletonList("old enough to roll over"), messages(backups()[0]));
    assertEquals(Collections.singletonList("new"), messages(new File(folder.getRoot(), "app.log")));
  }

  @Test
  public void oldBackupsAreCleanedSoThatMaxFileCountStandAfterTheNewOne() throws Exception {
    for (int i = 1; i <= 3; i++) {
      File old = folder.newFile("2020010100000" + i + "_app.log.zip");
      // Modification times rise with the name, so the three old backups have a clear oldest.
      assertTrue(old.setLastModified(1000000000000L + i * 1000));
    }
    writer.init(config("app", false, 10, true));
    write("old enough to roll over");
    write("new");
    File[] backups = backups();
    // With cleanOld and maxFileCount 3, the oldest backup (ending in 1) is deleted, so two old
    // ones and the new one remain, the new one sorting last.
    assertEquals(3, backups.length);
    assertEquals("20200101000002_app.log.zip", backups[0].getName());
    assertEquals("20200101000003_app.log.zip", backups[1].getName());
  }
}
