/*
 * A package watchdog that keeps listed apps running. Packages are added and removed through
 * synchronized methods on a synchronized list. A single ProtectThread, started by start() and
 * joined by stop(), reads that list every pass. It checks each package with findProcess, which
 * scans /proc for a process whose command line equals the package name, and restarts any that are
 * missing. The volatile running flag is the only signal that ends the thread, and the context set
 * through setContext is what the thread uses to restart apps.
 */
package com.melrovo.appmanager.service;

import android.content.Context;
import android.text.TextUtils;

import com.melrovo.appmanager.entity.ProcessInfo;
import com.melrovo.logfile.LogChannel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppProtectManager {

  /**
   * Package-private so that ProtectThread can log through the same channel.
   */
  final LogChannel logger = LogChannel.getChannel("AppProtectManager", "AppManagerService");

  Context context;
  private static AppProtectManager instance;
  /**
   * Shared with ProtectThread, which copies it once per pass; changes made here show up on the
   * thread's next pass.
   */
  List<String> protectedPackages = Collections.synchronizedList(new ArrayList<>());
  /**
   * Read by ProtectThread at the top of every pass, so a stop takes effect only after the current
   * scan and sleep.
   */
  volatile boolean running = false;
  private Thread thread;

    private AppProtectManager(){}

    public synchronized void removeProtect(String packageName) {
    logger.info("remove protect "+packageName);

    // List.remove deletes only the first match, but addProtect refuses duplicates, so one call
    // removes the package completely.
    protectedPackages.remove(packageName);

  }

  public static synchronized AppProtectManager getInstance() {
    if (instance == null) {
      instance = new AppProtectManager();
    }
    return instance;
  }

  /**
   * Returns the file's lines joined without separators and trimmed, or null if opening or reading
   * fails. For a /proc cmdline such as "com.example.app\0", trim strips the trailing NUL byte
   * (trim removes chars at or below U+0020), which leaves exactly "com.example.app".
   * Multi-argument command lines keep their inner NULs and so never equal a bare package name.
   */
  protected static String readFileContent(String pathname)
  {
   StringBuilder sb = new StringBuilder();
   BufferedReader br= null;
    try {

        InputStreamReader isr = new InputStreamReader(new FileInputStream(pathname),"UTF-8");
        br = new BufferedReader(isr);

        String line = br.readLine();
        sb.append(line);
        while ( (line=br.readLine())!=null){

            sb.append(line);
        }
    }
    catch (IOException e) {

        return null;

    } finally{
        if (br!=null) {
            try {
                br.close();
            } catch (IOException e) {
            }
        }
    }
    return sb.toString().trim();
  }

  public void start()
  {
    // A thread that is already running makes start a no-op; stop resets the field to null, so
    // start can be called again after a stop.
    if (this.thread != null) {
      return;
    }
    this.thread = new ProtectThread(this);
    this.running = true;
    this.thread.start();
  }

  public void stop() {
    this.running = false;
    // join waits for the thread to see running == false, so after stop returns no further restarts
    // can happen.
    if (this.thread != null) {
      try {
        this.thread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.thread = null;
    }
  }

  public synchronized void addProtect(String packageName) {
    // Null or empty names are rejected, and a name already in the list is skipped, so each package
    // appears at most once.
    if (TextUtils.isEmpty(packageName)) {
      this.logger.error("pck name is empty");
      return;
    }

    if (this.protectedPackages.size() == 0) {
      this.protectedPackages.add(packageName);
      return;
    }
    for (String oldpackageName : protectedPackages) {
      if(oldpackageName.equals(packageName))
        return;
    }
    logger.info("add protect "+packageName);

    this.protectedPackages.add(packageName);
  }

  public boolean isProcessAlive(String toCheck) {
    if ((toCheck == null) || (toCheck.length() == 0)) {
      return false;
    }

    // Alive means some process's cmdline currently equals the package name; the pid is found but
    // not used here.
    ProcessInfo info = findProcess(toCheck);
    if (info == null)
    {
      logger.info(toCheck+" is null! ");
      return false;
    }

    return true;
  }

  // scans /proc for a process whose cmdline equals the package name
  public static ProcessInfo findProcess(String targetPackage)
  {
    File procFile = new File("/proc");
    File[] procFiles = procFile.listFiles();
    // If /proc cannot be listed, the result is null, just as when nothing matches, so callers
    // treat the package as dead.
    if ((procFiles == null) || (procFiles.length == 0)) {
      return null;
    }
    if (targetPackage == null) {
      return null;
    }
    for (File file : procFiles) {
      if (file.isDirectory()) {
        int pid = -1;
        try {
          // Only directories with purely numeric names are process entries; "self", "net" and the
          // like fail parsing and are skipped.
          pid = Integer.parseInt(file.getName());
        } catch (NumberFormatException nfe) {
          continue;
        }
        String cmdlinePath = String.format("/proc/%d/cmdline", pid);
        String processName = readFileContent(cmdlinePath);
        if ((!TextUtils.isEmpty(processName)) && (targetPackage.equals(processName))) {
          return new ProcessInfo(pid, targetPackage);
        }
      }
    }
    return null;
  }

  public void setContext(Context context) {
    this.context = context;
  }
}
