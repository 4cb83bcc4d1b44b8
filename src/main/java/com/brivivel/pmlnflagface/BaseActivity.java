/*
 * Gives the app's screens a common skeleton. onCreate sets the subclass layout, injects annotated
 * views with ButterKnife and then calls initContext and initViews, so both can use the injected
 * fields. Subclasses fill the context, sharedPref, googleAds and exceptionHandling fields. onPause
 * and onResume forward to googleAds only when a subclass has created one.
 */
package com.brivivel.pmlnflagface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.brivivel.helper.AppExceptionHandling;
import com.brivivel.helper.GoogleAds;
import com.brivivel.sharedPreference.SharedPref;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected SharedPref sharedPref;
    protected GoogleAds googleAds;
    protected AppExceptionHandling exceptionHandling;

    protected abstract int getLayoutId();

    protected abstract void initContext(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    protected void launchActivity(Class cls) {
        launchActivity(cls, null);
    }

    /**
     * Exceptions raised while building or starting the intent, such as ActivityNotFoundException,
     * are printed and swallowed, so the caller stays on the current screen.
     */
    protected void launchActivity(Class cls, Bundle extras) {
        try {
            Intent i = new Intent(BaseActivity.this, cls);

            if (extras != null) {
                i.putExtras(extras);
            }

            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Injection has to follow setContentView so the views exist, and it has to come before
        // initContext and initViews, which read the injected fields.
        ButterKnife.inject(this);
        initContext(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check lets screens without ads, such as AboutActivity, skip this.
        if (googleAds != null) googleAds.pauseAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (googleAds != null) googleAds.resumeAd();
    }
}
