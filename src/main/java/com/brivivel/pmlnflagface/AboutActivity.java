/*
 * Shows the about screen as a BaseActivity subclass. The base onCreate sets the layout that
 * getLayoutId names, injects mToolBar and mAdView, and then calls initContext before initViews.
 * initViews turns the toolbar into a back button, hides the banner and logs a view event through
 * the analytics instance held by the Global application.
 */
package com.brivivel.pmlnflagface;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.InjectView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolBar;
    @InjectView(R.id.adView)
    AdView mAdView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initContext(Bundle savedInstanceState) {
        // Sets the context field that BaseActivity declares; onCreate calls this before initViews,
        // so the field is ready there.
        context = AboutActivity.this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // getSupportActionBar returns the toolbar set just above; clearing the title leaves
            // only the navigation icon.
            getSupportActionBar().setTitle(null);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mAdView.setVisibility(View.GONE);

        // Logs VIEW_ITEM with the item name "About Screen"; the cast below needs the running
        // Application to be a Global, whose onCreate filled firebaseAnalytics.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "About Screen");
        ((Global)getApplication()).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
