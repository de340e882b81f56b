/*
 * Thin static wrappers, so callers need not reach the platform class directly. def is what get and
 * getBoolean return when the key has no usable value.
 */
package com.melrovo.appmanager.util;

import android.os.SystemProperties;

/**
 * Reads and writes system properties through the hidden android.os.SystemProperties.
 */
public class SystemPropertyUtil {

  public static String get(String key, String def) {
    return SystemProperties.get(key, def);
  }

  public static boolean getBoolean(String key, boolean def) {
    return SystemProperties.getBoolean(key, def);
  }

  public static void set(String key, String value) {
    SystemProperties.set(key, value);
  }
}
