/*
 * Starts the Cordova web app by loading the configured launch page when the activity is created.
 */
package com.valretec.time.kam;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        loadUrl(launchUrl);
	}
}
