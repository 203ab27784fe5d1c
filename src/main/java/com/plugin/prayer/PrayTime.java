package com.plugin.prayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Computes a day's prayer times from the sun's position, in the order Fajr, Sunrise, Dhuhr, Asr,
 * Sunset, Maghrib, Isha. Angles are in degrees, times in hours.
 */
public class PrayTime {
  public final int Time24 = 0;
  public final int Jafari = 0, Karachi = 1, ISNA = 2, MWL = 3, Makkah = 4, Egypt = 5, France = 6, Maroc = 7;
  public final int Shafii = 0;
  public final int AngleBased = 1;

  // For each method: the sun's depression at Fajr, at Maghrib (0 is at sunset) and at Isha, or for
  // Makkah the minutes from Maghrib to Isha.
  private static final double[][] METHODS = {
    {16, 4, 14}, {18, 0, 18}, {15, 0, 15}, {18, 0, 17}, {18.5, 0, 90}, {19.5, 0, 17.5}, {12, 0, 12}, {19, 0, 17}};

  private int calcMethod = MWL;
  private int asrJuristic = Shafii;
  private int adjustHighLats = 0;  // no high-latitude rule
  private int[] offsets = new int[7];

  // Times are always given in 24-hour format, the only one there is.
  public void setTimeFormat(int timeFormat) {}

  public void setCalcMethod(int calcMethod) { this.calcMethod = calcMethod; }

  public void setAsrJuristic(int asrJuristic) { this.asrJuristic = asrJuristic; }

  public void setAdjustHighLats(int adjustHighLats) { this.adjustHighLats = adjustHighLats; }

  // Minutes added to each of the seven times.
  public void tune(int[] offsets) { this.offsets = offsets; }

  public ArrayList<String> getTimeNames() {
    return new ArrayList<>(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"));
  }

  public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timezone) {
    int y = date.get(Calendar.YEAR), m = date.get(Calendar.MONTH) + 1;
    if (m <= 2) { y--; m += 12; }
    // Julian date of the day's local midnight (mean solar time).
    double jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + date.get(Calendar.DAY_OF_MONTH)
        + 2 - y / 100 + y / 400 - 1524.5 - longitude / 360;
    double[] method = METHODS[calcMethod];
    double sunrise = sunTime(jd, latitude, 0.833, 6, -1), sunset = sunTime(jd, latitude, 0.833, 18, 1);
    // Asr: when an object's shadow is its noon shadow plus the object times the juristic factor.
    double asrAngle = -arccot(asrJuristic + 1 + Math.tan(Math.toRadians(Math.abs(latitude - sun(jd + 13 / 24.0)[0]))));
    double[] times = {sunTime(jd, latitude, method[0], 5, -1), sunrise, 12 - sun(jd + 0.5)[1],
      sunTime(jd, latitude, asrAngle, 13, 1), sunset, method[1] == 0 ? sunset : sunTime(jd, latitude, method[1], 18, 1),
      calcMethod == Makkah ? sunset + method[2] / 60 : sunTime(jd, latitude, method[2], 18, 1)};
    if (adjustHighLats == AngleBased) {
      // The night from sunset to the next sunrise bounds each twilight to angle/60 of it.
      double night = 24 + sunrise - sunset;
      times[0] = bound(times[0], sunrise, -method[0] / 60 * night);
      times[5] = bound(times[5], sunset, method[1] / 60 * night);
      if (calcMethod != Makkah) times[6] = bound(times[6], sunset, method[2] / 60 * night);
    }
    ArrayList<String> result = new ArrayList<>();
    for (int i = 0; i < times.length; i++) {
      int minutes = Math.floorMod(Math.round((times[i] + timezone - longitude / 15) * 60) + offsets[i], 1440);
      result.add(String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
    }
    return result;
  }

  // The time, or base + portion where the time is further from base or never comes.
  private static double bound(double time, double base, double portion) {
    return Double.isNaN(time) || Math.abs(time - base) > Math.abs(portion) ? base + portion : time;
  }

  // The hour when the sun is angle degrees below the horizon, before noon (dir -1) or after it (dir
  // 1); NaN where it never gets there. The sun is taken at about that hour.
  private static double sunTime(double jd, double latitude, double angle, double hour, int dir) {
    double[] sun = sun(jd + hour / 24);
    double lat = Math.toRadians(latitude), decl = Math.toRadians(sun[0]);
    double cos = (-Math.sin(Math.toRadians(angle)) - Math.sin(lat) * Math.sin(decl)) / (Math.cos(lat) * Math.cos(decl));
    return 12 - sun[1] + dir * Math.toDegrees(Math.acos(cos)) / 15;
  }

  // The sun's declination and the equation of time at the given Julian date.
  private static double[] sun(double jd) {
    double d = jd - 2451545.0;
    double g = Math.toRadians(357.529 + 0.98560028 * d);
    double q = 280.459 + 0.98564736 * d;
    double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
    double e = Math.toRadians(23.439 - 0.00000036 * d);
    double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
    double eqt = q / 15 - ra;
    return new double[] {Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt - 24 * Math.round(eqt / 24)};
  }

  private static double arccot(double x) {
    return Math.toDegrees(Math.atan(1 / x));
  }
}
