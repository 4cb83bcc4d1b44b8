/*
 * Opens the store listing for the package named in the LINK extra. It prefers the market scheme
 * and falls back to the web URL when no app handles that, and it finishes as soon as it is paused.
 */
package com.brivivel.pmlnflagface;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the extra is missing, appPackage is null, so both URLs end in the text "null".
        String appPackage = getIntent().getStringExtra("LINK");
        String marketUrl = "market://details?id=" + appPackage;
        String webUrl = "http://play.google.com/store/apps/details?id=" + appPackage;

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(marketUrl));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(webUrl));
            startActivity(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Finishing on pause takes this screen off the back stack once the store or browser comes
        // to the front.
        finish();
    }
}
