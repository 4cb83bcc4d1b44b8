/*
 * Drives MainActivity through Robolectric the way a user would: menu taps, permission screens
 * answered with real result intents, camera and gallery results, crop, rotate and cancel, drawer
 * items and the rating dialog shown on back. Photos are real PNG files with a known red and blue
 * split, so crop and rotate results can be checked by size and pixel colour. The idle helper runs
 * the looper and draws the window between steps so that posted work and drawer moves finish.
 */
package com.brivivel.pmlnflagface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The camera, gallery, crop, drawer and rating prompt on the main screen, then the error paths
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The toast text every failure path in these tests is expected to show.
     */
    private static final String ERROR = "Error Occurred, Please try again!";
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    /**
     * JUnit creates a new test instance per method, so every test starts from a freshly set-up,
     * resumed activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();
    /**
     * Folder where the test photos are written; gallery picks and camera outputs in these tests
     * point into it.
     */
    private final File pictures = TestStorage.pictures();

    /** Runs the main looper on, drawing the screen as a device does, which moves the drawer. */
    private void idle() {
        View decor = main.getWindow().getDecorView();
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Writes a 40x20 photo into Pictures whose left half is red and right half blue. */
    private File photo(String name) throws Exception {
        File file = new File(pictures, name);
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 20 to 39 turn blue, so the colour edge sits exactly at the centre of the width.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        // try-with-resources closes the file before the app reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Bitmap shownBitmap() {
        // Assumes the image view holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) main.mMyPhoto_imgv.getDrawable()).getBitmap();
    }

    private boolean menuHas(int id) {
        // findItem also finds hidden items, so this is false only when the current toolbar menu
        // lacks the item altogether.
        return main.mToolBar.getMenu().findItem(id) != null;
    }

    /** Answers the permission screen that the app started, as a device delivers its result. */
    private void answerPermissions(int requestCode, int result, String... permissions) {
        // Robolectric records a permission request as an activity started for result, so the
        // request is taken from that queue and checked against the expected code and names.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        assertArrayEquals(permissions, asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (result == GRANTED) {
            // Granting in the shadow application first makes later permission checks agree with
            // the result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // One result per permission, all the same; for example, the storage pair gets two
        // PERMISSION_GRANTED values.
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        // Names and results travel under the same extras the platform uses, so the activity
        // receives them as a normal permission result.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Taps gallery, grants storage if asked and answers the picker with the given URI. */
    private void pickFromGallery(Uri picked) {
        shadowOf(main).clickMenuItem(R.id.action_gallery);
        // Storage is requested with code 12 only while it is not yet granted. Peeking leaves the
        // request queued for answerPermissions to take.
        if (shadowOf(main).peekNextStartedActivityForResult().requestCode == 12) answerPermissions(12, GRANTED, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The picker answers with the given URI as data, as a gallery app would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Clears what else was started, so later getNextStartedActivity calls see only what
        // follows.
        shadowOf(main).clearNextStartedActivities();
        idle();
    }

    private Intent takePhoto() {
        shadowOf(main).clickMenuItem(R.id.action_camera);
        // Camera (11) and then storage (12) are requested one after the other, both before the
        // capture intent starts.
        answerPermissions(11, GRANTED, Manifest.permission.CAMERA);
        answerPermissions(12, GRANTED, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Pausing mirrors the app going behind the camera app; the caller resumes after delivering
        // the result.
        controller.pause();
        return capture;
    }

    @Test
    public void cameraPhotoLoadsIntoTheCropView() throws Exception {
        Intent capture = takePhoto();
        // The camera is given a FileProvider content URI for its output, not a file path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.brivivel.pmlnflagface.provider", output.getAuthority());
        // Writes the picture where the camera would, named by the URI's last path segment inside
        // Pictures.
        photo(output.getLastPathSegment());

        // A camera result carries no data intent, so the app must read the file it named itself.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        controller.resume();
        idle();

        // The full 40-pixel width shows the uncropped photo was loaded, and the menu has switched
        // to the editing actions.
        assertEquals(40, shownBitmap().getWidth());
        assertTrue(menuHas(R.id.action_crop));
        assertFalse(menuHas(R.id.action_camera));
    }

    @Test
    public void galleryFileUriIsTurnedIntoAContentUriAndLoads() throws Exception {
        pickFromGallery(Uri.fromFile(photo("picked.png")));

        assertEquals(40, shownBitmap().getWidth());
        assertTrue(menuHas(R.id.action_rotate));
    }

    @Test
    public void cropMakesTheCentredSquareAndOpensTheResultAfterTheAd() throws Exception {
        pickFromGallery(Uri.fromFile(photo("picked.png")));

        // Without a network the shown ad cannot be replaced, and the next crop has no ad to show.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Each of the two crops must start exactly one ResultActivity, whether or not an ad came
        // first.
        for (int crop = 0; crop < 2; crop++) {
            shadowOf(main).clickMenuItem(R.id.action_crop);
            idle();
            assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The centred square of the 40x20 photo has side min(40, 20) = 20 and left offset (40 -
        // 20) / 2 = 10, so it covers source columns 10 to 29.
        assertEquals(20, Constants.bitmap.getWidth());
        assertEquals(20, Constants.bitmap.getHeight());
        // Result pixel 9 comes from source column 19, the last red one, and pixel 10 from column
        // 20, the first blue one.
        assertEquals(Color.RED, Constants.bitmap.getPixel(9, 10));
        assertEquals(Color.BLUE, Constants.bitmap.getPixel(10, 10));

        // Rotating by 90 degrees turns the 40x20 photo into 20 wide by 40 high.
        shadowOf(main).clickMenuItem(R.id.action_rotate);
        assertEquals(20, shownBitmap().getWidth());
        assertEquals(40, shownBitmap().getHeight());

        shadowOf(main).clickMenuItem(R.id.action_cancel);
        idle();
        // Cancel brings back the placeholder, recognised by its 60-pixel width, and restores the
        // camera item.
        assertEquals(60, shownBitmap().getWidth());
        assertTrue(menuHas(R.id.action_camera));
    }

    @Test
    public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        // false opens the drawer without animation; idle then lets it settle.
        main.mDrawer.openDrawer(GravityCompat.START, false);
        idle();
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        idle();
        // A drawer item must close the drawer as well as start its target.
        assertFalse(main.mDrawer.isDrawerOpen(main.mNavigationView));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate, more and privacy open view intents on their Constants URLs; about starts
        // AboutActivity by class.
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Constants.marketUrl, shadowOf(main).getNextStartedActivity().getDataString());
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals(Constants.developerUrl, shadowOf(main).getNextStartedActivity().getDataString());
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(Constants.privacyPolicyUrl, shadowOf(main).getNextStartedActivity().getDataString());

        main.mDrawer.openDrawer(GravityCompat.START, false);
        idle();
        // With the drawer open, back must only close it, with no rating dialog and no finish.
        main.onBackPressed();
        idle();
        assertFalse(main.mDrawer.isDrawerOpen(main.mNavigationView));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
    }

    private AlertDialog pressBackForDialog() {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is read through R.id.alertTitle, the title id of the support AlertDialog
        // layout.
        assertEquals("Rating & Feedback", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksForARatingUntilTheUserHasRated() {
        // Later (neutral) keeps the activity open, so the next back asks again.
        pressBackForDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(main.isFinishing());

        // No (negative) lets the activity finish.
        pressBackForDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());

        // A new activity still asks, since declining did not count as rating; Yes (positive) opens
        // the store page.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Constants.marketUrl, shadowOf(second).getNextStartedActivity().getDataString());

        // Once Yes has been chosen, later activities finish on back with no dialog, so that choice
        // must outlast the activity instance.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        restarted.onBackPressed();
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void failedLoadsCropsAndRefusalsFallBack() throws Exception {
        // Camera permission refused: nothing starts.
        shadowOf(main).clickMenuItem(R.id.action_camera);
        answerPermissions(11, PackageManager.PERMISSION_DENIED, Manifest.permission.CAMERA);
        // A refusal must leave nothing queued, not even the storage request.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Camera result OK with no file: error and placeholder; cancelled: placeholder.
        shadowOf(main).receiveResult(takePhoto(), Activity.RESULT_OK, null);
        controller.resume();
        idle();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        // A width of 60 is the placeholder, so a failed or cancelled capture falls back to it.
        assertEquals(60, shownBitmap().getWidth());
        shadowOf(main).clickMenuItem(R.id.action_camera);
        // Permissions are already granted, so the capture intent comes next in the queue with no
        // permission screen before it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(60, shownBitmap().getWidth());

        // A gallery file URI with no file behind it.
        ShadowToast.reset();
        pickFromGallery(Uri.fromFile(new File(pictures, "missing.png")));
        // The toasts were reset just before, so this one comes from the missing-file pick alone.
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());

        // A crop tapped after a resume, before the photo has loaded again, has no image to crop.
        pickFromGallery(Uri.fromFile(photo("picked.png")));
        ShadowToast.reset();
        controller.pause().resume();
        shadowOf(main).clickMenuItem(R.id.action_crop);
        idle();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        // The failed crop starts nothing and brings back the camera menu.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(menuHas(R.id.action_camera));
    }

    @Test
    public void rateFallsBackToTheWebUrlWithoutAStoreApp() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only a browser is registered for the web URL. With checkActivities on, starting an
        // intent that nothing resolves throws, so the market intent fails and the app must fall
        // back.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.webUrl)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        main.mNavigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Constants.webUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
