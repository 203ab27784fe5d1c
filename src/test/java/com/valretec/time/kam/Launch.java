package com.valretec.time.kam;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.apache.cordova.ExposedJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command, no test: starts MainActivity as Android would, hands one call to PrayerPlugin
 * through the app's Cordova bridge, as the page's JavaScript does, and prints what Cordova hands
 * back to the page. The action and the JSON arguments come from the system properties action and
 * args.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() throws Exception {
    System.out.println(exec(System.getProperty("action"), System.getProperty("args")));
  }

  // Starts the app, opens the bridge as the page does, then calls the plug-in; returns the messages
  // for the page.
  public static String exec(String action, String args) throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    WebView webView = activity.findViewById(100);
    JsPromptResult secret = new JsPromptResult(result -> {});
    shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "https://localhost/", "", "gap_init:0", secret);
    ExposedJsApi bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
    return bridge.exec(Integer.parseInt(secret.getStringResult()), "PrayerPlugin", action, "PrayerPlugin1", args);
  }
}
