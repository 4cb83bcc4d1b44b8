/*
 * Drives ResultActivity under Robolectric with a 20 by 20 white bitmap, handed over through the
 * static Constants.bitmap, and checks what the screen shows, saves and shares. JUnit builds a new
 * test object for each test, so the pictures field points external storage at one emptied folder
 * before every test, and file counts start at zero. launch sets the bitmap before setup and then
 * idles the main looper, so work posted during start-up has run before any assertion. Saved and
 * shared files are decoded and their size is compared with the holder layout the activity draws
 * from.
 */
package com.brivivel.pmlnflagface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The cropped photo under a flag, saved or shared as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Top-left pixel of the first flag, which the logo view shows straight after launch; the third
     * flag's is rgb(0, 0, 204).
     */
    private static final int FLAG_GREEN = Color.rgb(0, 128, 0);

    /**
     * Filled once per test object, so the Pictures folder is emptied again before each test.
     */
    private final File pictures = TestStorage.pictures();

    /**
     * Constants.bitmap is static, so each launch overwrites the last test's value; it must be set
     * before setup() because creation reads it, and null drives the error path.
     */
    private ActivityController<ResultActivity> launch(Bitmap photo) {
        Constants.bitmap = photo;
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Bitmap whitePhoto() {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        return photo;
    }

    /**
     * Assumes the view holds a BitmapDrawable; no drawable or another kind fails the test with an
     * exception instead of an assertion.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePhotoUnderTheFirstFlagAndATapPutsAnother() {
        ResultActivity result = launch(whitePhoto()).get();
        // Same object, not an equal copy: the activity shows the handed-over bitmap itself.
        assertSame(Constants.bitmap, shown(result.mMyPhoto_imgv));
        assertEquals(FLAG_GREEN, shown(result.mLogo_imgv).getPixel(0, 0));
        assertEquals(3, result.mFlags_rv.getChildCount());

        // Clicking the third child swaps the logo for that flag.
        result.mFlags_rv.getChildAt(2).performClick();
        assertEquals(Color.rgb(0, 0, 204), shown(result.mLogo_imgv).getPixel(0, 0));
    }

    @Test
    public void saveWritesTheShownPhotoAndFlagIntoPictures() {
        ResultActivity result = launch(whitePhoto()).get();
        shadowOf(result).clickMenuItem(R.id.action_save);

        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // A successful save also closes the screen.
        assertTrue(result.isFinishing());
        File[] saved = pictures.listFiles();
        // Exactly one, since the folder was emptied for this test.
        assertEquals(1, saved.length);
        // The file must also be passed to the media scanner under its absolute path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // The saved image is as tall as the holder layout, so it is drawn at the layout's size as
        // shown on screen.
        assertEquals(result.mHolder_rl.getHeight(), BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
    }

    @Test
    public void shareSendsAPngThroughTheProviderAndKeepsOnlyTheLastFile() throws Exception {
        ActivityController<ResultActivity> controller = launch(whitePhoto());
        ResultActivity result = controller.get();
        shadowOf(result).clickMenuItem(R.id.action_share);
        // Lets the clock move between the two shares, so that a file named by time would differ;
        // one file left after both then means the earlier one was removed, not overwritten.
        Thread.sleep(5);
        shadowOf(result).clickMenuItem(R.id.action_share);

        Intent send = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI from the app's provider, not a plain file path.
        assertEquals("com.brivivel.pmlnflagface.provider", stream.getAuthority());
        File[] shared = pictures.listFiles();
        assertEquals(1, shared.length);
        // The stream points at the one file still in the folder.
        assertEquals(shared[0].getName(), stream.getLastPathSegment());
        assertEquals(result.mHolder_rl.getWidth(), BitmapFactory.decodeFile(shared[0].getPath()).getWidth());

        // Tearing the screen down must delete the shared file, so sharing leaves nothing behind.
        controller.pause().stop().destroy();
        assertFalse(shared[0].exists());
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        // No cropped photo: error and close.
        assertTrue(launch(null).get().isFinishing());
        assertEquals("Error Occurred, Please try again!", ShadowToast.getTextOfLatestToast());

        // Pictures cannot be written to.
        ResultActivity result = launch(whitePhoto()).get();
        // Deleting the folder succeeds only while it is empty, which TestStorage ensured; a plain
        // file in its place then makes any write into Pictures fail.
        assertTrue(pictures.delete());
        try {
            assertTrue(pictures.createNewFile());
            shadowOf(result).clickMenuItem(R.id.action_save);
            assertEquals("Unable to save  image. Please try again.", ShadowToast.getTextOfLatestToast());
            // A failed save keeps the screen open for another try.
            assertFalse(result.isFinishing());
        } finally {
            // Removes the plain file so later tests don't meet a file where the folder should be.
            pictures.delete();
        }
    }
}
