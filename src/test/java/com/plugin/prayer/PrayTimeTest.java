/*
 * Checks PrayTime's formatted times against fixed expected strings, one scenario per test, each
 * changing at most one setting on the shared instance; JUnit 4 makes a new instance for each test
 * method, so no setting carries over.
 */
package com.plugin.prayer;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

// Reference times from an independent library.
public class PrayTimeTest {
  private final PrayTime prayers = new PrayTime();

  // The times of the given indices, or all seven.
  private String times(double latitude, double longitude, int year, int month, int day, double timezone, int... indices) {
    // The month is 1-based here, and Calendar counts from zero.
    List<String> times = prayers.getPrayerTimes(new GregorianCalendar(year, month - 1, day), latitude, longitude, timezone);
    // With no indices all seven times are joined; otherwise only the listed ones, in the given
    // order, so 0, 5, 6 gives Fajr, Maghrib, Isha.
    return indices.length == 0 ? String.join(" ", times) : Arrays.stream(indices).mapToObj(times::get).collect(Collectors.joining(" "));
  }

  @Test
  public void sevenTimesFromTheAnglesAndTheAsrShadow() {
    assertEquals(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"), prayers.getTimeNames());
    assertEquals("06:43 08:39 12:47 14:38 16:55 16:55 18:45", times(48.8566, 2.3522, 2026, 12, 18, 1));
  }

  @Test
  public void makkahIshaIsNinetyMinutesAfterMaghrib() {
    prayers.setCalcMethod(prayers.Makkah);
    // Makkah's Isha is sunset plus 90/60 hours: 18:28 plus 90 minutes is 19:58.
    assertEquals("05:18 18:28 19:58", times(21.42, 39.83, 2026, 3, 10, 3, 0, 5, 6));
  }

  @Test
  public void jafariMaghribHasItsOwnAngle() {
    prayers.setCalcMethod(prayers.Jafari);
    assertEquals("04:52 18:17 18:32 19:22", times(35.69, 51.39, 2026, 3, 21, 3.5, 0, 4, 5, 6));
  }

  @Test
  public void angleBasedBoundsTwilightsThatNeverCome() {
    prayers.setAdjustHighLats(prayers.AngleBased);
    // Isha at 00:12 has passed midnight and is wrapped by floorMod.
    assertEquals("02:21 03:54 22:44 00:12", times(59.91, 10.75, 2026, 6, 21, 2, 0, 1, 4, 6));
  }

  @Test
  public void tuneAddsMinutesToEachTime() {
    prayers.tune(new int[] {-5, 0, 5, 0, 0, 5, 5});
    // Each offset lands on its index: Fajr 06:43 becomes 06:38, Dhuhr 12:47 becomes 12:52.
    assertEquals("06:38 08:39 12:52 14:38 16:55 17:00 18:50", times(48.8566, 2.3522, 2026, 12, 18, 1));
  }
}
