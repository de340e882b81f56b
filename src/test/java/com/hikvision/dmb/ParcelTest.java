/*
 * Checks that each Parcelable type used by the app survives a trip through a Parcel: the AIDL plan
 * and app info types, and the board's config types. Robolectric supplies the Parcel, so the test
 * runs on the JVM. Every value goes through roundTrip, which returns the copy and also checks that
 * writing and reading use the same number of bytes. The test method then compares each field of
 * the copy with the value that was set.
 */
package com.hikvision.dmb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovo.appmanager.aidl.AppInfo;
import com.melrovo.appmanager.aidl.SwitchPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

  /**
   * Writes value, rewinds to offset 0 and reads a new object back with creator, so a field check
   * on the copy shows that the field crossed the parcel. If writeToParcel and createFromParcel
   * disagree on the number or kind of fields, the position check fails even when the fields
   * compared afterwards happen to match.
   */
  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      // Taken before rewinding, since the read must end at this same offset.
      int written = parcel.dataPosition();
      parcel.setDataPosition(0);
      T copy = creator.createFromParcel(parcel);
      // the reader takes exactly what the writer wrote
      assertEquals(written, parcel.dataPosition());
      return copy;
    } finally {
      // Runs whether or not an assertion failed, so the parcel goes back to the pool in both
      // cases.
      parcel.recycle();
    }
  }

  @Test
  public void typesCrossAParcelIntact() {
    SwitchPlan plan = new SwitchPlan();
    plan.setStartDate("2026-01-01");
    plan.setEndDate("2026-12-31");
    plan.setStartTime("08:00:00");
    plan.setEndTime("18:30:00");
    // The order of the day names must come back unchanged, as well as their count.
    plan.setDayOfWeeks(new String[] {"Monday", "Friday"});
    SwitchPlan planCopy = roundTrip(plan, SwitchPlan.CREATOR);
    assertEquals("2026-01-01", planCopy.getStartDate());
    assertEquals("2026-12-31", planCopy.getEndDate());
    assertEquals("08:00:00", planCopy.getStartTime());
    assertEquals("18:30:00", planCopy.getEndTime());
    assertArrayEquals(new String[] {"Monday", "Friday"}, planCopy.getDayOfWeeks());

    AppInfo appInfo = new AppInfo();
    appInfo.setName("com.example.player");
    assertEquals("com.example.player", roundTrip(appInfo, AppInfo.CREATOR).getName());

    BreathingLampConfig lamp = roundTrip(new BreathingLampConfig(1, 2, 3), BreathingLampConfig.CREATOR);
    // The lists compare the boxed ints in order, so swapping r and b in the parcel code would fail
    // here.
    assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(lamp.r, lamp.g, lamp.b));

    UsbConfig usb = roundTrip(new UsbConfig(4, 5), UsbConfig.CREATOR);
    assertEquals(Arrays.asList(4, 5), Arrays.asList(usb.type, usb.value));

    VideoInfo video = roundTrip(new VideoInfo("1920", "1080", "60"), VideoInfo.CREATOR);
    assertEquals(Arrays.asList("1920", "1080", "60"), Arrays.asList(video.width, video.height, video.frameRate));

    MemoryInfo memory = new MemoryInfo();
    memory.totalSize = 100;
    memory.freeSize = 40;
    memory.path = "/data";
    MemoryInfo memoryCopy = roundTrip(memory, MemoryInfo.CREATOR);
    assertEquals(Arrays.asList(100, 40), Arrays.asList(memoryCopy.totalSize, memoryCopy.freeSize));
    assertEquals("/data", memoryCopy.path);

    // The config is first built from a fresh, empty parcel, so its fields hold whatever the
    // creator reads from no data. Only the return of a copy is checked here.
    assertNotNull(roundTrip(LcdHdmiConfig.CREATOR.createFromParcel(Parcel.obtain()), LcdHdmiConfig.CREATOR));
  }
}
