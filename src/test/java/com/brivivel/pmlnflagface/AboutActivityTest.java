/*
 * Robolectric test that takes the about screen through full setup, checks its state after start,
 * then taps the toolbar's navigation icon and expects the activity to finish.
 */
package com.brivivel.pmlnflagface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void backArrowActsAsBackWithTheBannerHiddenAndOneViewLogged() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(View.GONE, about.mAdView.getVisibility());
        // Firebase Analytics output is read back from the log, and exactly one entry must name
        // About Screen.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        assertTrue(events.get(0).msg.contains("About Screen"));

        // The navigation icon is found as the toolbar's ImageButton child by scanning children by
        // type.
        for (int i = 0; i < about.mToolBar.getChildCount(); i++) {
            if (about.mToolBar.getChildAt(i) instanceof ImageButton) {
                about.mToolBar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }
}
