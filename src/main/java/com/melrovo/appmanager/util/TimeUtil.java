/*
 * Supplies local-time helpers: the English weekday name, today's time of day in epoch
 * milliseconds, local midnight of a timestamp, and a parsed yyyy-MM-dd date. Every helper uses the
 * default time zone, and the parsers return -1 on bad input.
 */
package com.melrovo.appmanager.util;

import com.melrovo.logfile.LogChannel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
  private static final LogChannel logger = LogChannel.getChannel("TimeUtil", "AppManagerService");

  public static String getWeekdayName() {
    Calendar cal = Calendar.getInstance();
    // Calendar numbers the days from 1 for Sunday to 7 for Saturday, so the Monday fallback only
    // catches values outside that range.
    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    if (dayOfWeek == 1) {
      return "Sunday";
    } else if (dayOfWeek == 2) {
      return "Monday";
    } else if (dayOfWeek == 3) {
      return "Tuesday";
    } else if (dayOfWeek == 4) {
      return "Wednesday";
    } else if (dayOfWeek == 5) {
      return "Thursday";
    } else if (dayOfWeek == 6) {
      return "Friday";
    } else if (dayOfWeek == 7) {
      return "Saturday";
    } else {
      return "Monday";
    }
  }

  /**
   * Expects "HH:mm:ss". For example, "08:30:00" becomes today's date plus " 08:30:00", which
   * parses to today at 08:30 local time. The trailing space in the date pattern supplies the
   * separator.
   */
  public static long parseTodayTime(String time) {
    String todayStr = new SimpleDateFormat("yyyy-MM-dd ").format(System.currentTimeMillis());
    String timeStr = todayStr + time;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    try {
      return dateFormat.parse(timeStr).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
      logger.error(e.getMessage());
    }

    return -1;
  }

  /**
   * For example, a timestamp at 15:42 local time returns 00:00:00.000 of the same local day.
   */
  public static long getStartOfDay(long date) {
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    calendar.setTimeInMillis(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * Yields local midnight of the given date, or -1 when it does not match yyyy-MM-dd.
   */
  public static long parseDate(String date) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    try {
      return dateFormat.parse(date).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
      logger.error(e.getMessage());
    }

    return -1;
  }
}
