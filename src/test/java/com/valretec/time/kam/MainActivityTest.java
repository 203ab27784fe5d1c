/*
 * Starts MainActivity under Robolectric and checks that the Cordova web view with id 100 loaded
 * the local index page and that the plug-in manager gives a PrayerPlugin for the name
 * PrayerPlugin.
 */
package com.valretec.time.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.plugin.prayer.PrayerPlugin;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startsOnTheLaunchUrlWithThePluginRegistered() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    SystemWebView webView = activity.findViewById(100);
    assertEquals("https://localhost/index.html", shadowOf(webView).getLastLoadedUrl());
    assertTrue(webView.getCordovaWebView().getPluginManager().getPlugin("PrayerPlugin") instanceof PrayerPlugin);
  }
}
