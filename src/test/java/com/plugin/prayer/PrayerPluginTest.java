package com.plugin.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valretec.time.kam.Launch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Each call goes from the started app's Cordova bridge to the plug-in, as the page makes it.
@RunWith(RobolectricTestRunner.class)
public class PrayerPluginTest {
  // What the page gets from greet in Paris with method 4 (MWL).
  private static String greet(String mode, String timezone) throws Exception {
    return Launch.exec("greet", "[\"48.8566:2.3522\",\"4\",\"" + mode + "\",\"" + timezone + "\"]").split(" PrayerPlugin1 s", 2)[1];
  }

  // PrayTime's times for that day with method 4 and its offsets.
  private static ArrayList<String> times(Calendar day) {
    PrayTime prayers = new PrayTime();
    prayers.setCalcMethod(prayers.MWL);
    prayers.setAdjustHighLats(prayers.AngleBased);
    prayers.tune(new int[] {0, 0, 0, 0, 0, 5, 5});
    return prayers.getPrayerTimes(day, 48.8566, 2.3522, 1);
  }

  @Test
  public void indexGivesTodaysSevenTimes() throws Exception {
    assertEquals(String.join("$$", times(Calendar.getInstance())) + "$$", greet("index", "1"));
  }

  @Test
  public void plusdayGivesTomorrowsSevenTimes() throws Exception {
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.add(Calendar.DATE, 1);
    assertEquals(String.join("$$", times(tomorrow)) + "$$", greet("plusday", "1"));
  }

  @Test
  public void calendarGivesFiveTimesForEachDayOfTheMonth() throws Exception {
    String[] rows = greet("calendar", "1").split("\\$\\$");
    assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), rows.length);
    assertTrue(rows[0].startsWith("01 "));
    for (String row : rows) {
      assertTrue(row, row.matches("\\d\\d \\S+(\\$\\d\\d:\\d\\d){5}"));
    }
  }

  @Test
  public void aNonNumericOffsetIsTheDevicesOwnWithItsFraction() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    try {
      assertEquals(greet("index", "5.5"), greet("index", "auto"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void anotherActionIsInvalid() throws Exception {
    // F07: an error with the status INVALID_ACTION, sent when execute returns false.
    assertTrue(Launch.exec("hello", "[]").endsWith("F07 PrayerPlugin1 sInvalid action"));
  }
}
