/*
 * Starts SplashActivity under Robolectric with the intent a launcher tap sends. The tests check
 * that it hands over to MainActivity within two seconds of simulated time, whether or not a
 * network is available, and that a second copy started over a running task closes at once.
 */
package com.brivivel.pmlnflagface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Launch, and the README's start command: the launcher opens the splash inside Global, and the
 * screen shown after it is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static Intent launcherIntent() {
        // An explicit component together with ACTION_MAIN and CATEGORY_LAUNCHER matches a launcher
        // tap, so the splash sees the same intent it gets on a device.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.brivivel.pmlnflagface", SplashActivity.class.getName());
    }

    @Test
    public void splashShowsTheAdThenOpensMain() {
        // The test application must be Global, so its setup has already run before the splash is
        // built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Global);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // Back pressed during the splash must be ignored, leaving the activity open.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Two seconds of looper time run the splash's delayed work without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Screen after the splash: " + next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkTheSplashGoesOnAtItsFirstCheck() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondLauncherInstanceOverARunningTaskCloses() {
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class, launcherIntent());
        // Marks the activity as not the task root before onCreate, as when a launcher opens
        // another copy over an existing task.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        // The copy must close without starting any screen.
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }
}
