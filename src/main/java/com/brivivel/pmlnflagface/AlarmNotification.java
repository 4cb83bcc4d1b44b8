/*
 * Finishes at once after starting SplashActivity, but only when LifecycleHandler reports the app
 * is in the background; otherwise it just closes without showing anything.
 */
package com.brivivel.pmlnflagface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brivivel.helper.LifecycleHandler;

public class AlarmNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (LifecycleHandler.isApplicationInBackground(this)) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }

        finish();
    }
}
