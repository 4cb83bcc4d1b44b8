/*
 * Runs the main screen, where the user loads a photo from the camera or gallery into a square crop
 * view, crops it and moves on to ResultActivity. takePhoto and pickImageFromGallery check runtime
 * permissions and start an external activity; onActivityResult then loads the returned URI
 * asynchronously, and onSetImageUriComplete switches the menu to crop actions. A finished crop
 * stores the bitmap in Constants.bitmap and asks for an interstitial, and the ad callbacks open
 * the result screen. The drawer offers share, rate, more, about and privacy links. Back shows a
 * rating dialog until it is accepted.
 */
package com.brivivel.pmlnflagface;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.helper.AppExceptionHandling;
import com.brivivel.helper.GoogleAds;
import com.brivivel.listener.DialogClickListener;
import com.brivivel.listener.InterstitialAdListener;
import com.brivivel.sharedPreference.SharedPref;
import com.brivivel.utils.CropImageViewOptions;
import com.brivivel.utils.ImageScalingUtils;
import com.brivivel.utils.Utility;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, DialogClickListener, InterstitialAdListener, CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar mToolBar;
    @InjectView(R.id.adView)
    AdView mAdView;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @InjectView(R.id.nav_view)
    NavigationView mNavigationView;
    @InjectView(R.id.my_photo_imgv)
    CropImageView mMyPhoto_imgv;
    /**
     * Decoded in initContext from the dummy drawable, requesting 600 by 600, and shown whenever no
     * user image is loaded.
     */
    private Bitmap placeholderBitmap;
    /**
     * URI of the loaded photo; onResume reloads it because onPause clears the view, and null means
     * the placeholder is shown.
     */
    private Uri imageUri = null;
    /**
     * 0 means camera and 1 means gallery; onRequestPermissionsResult uses it to resume the action
     * that asked for storage access.
     */
    private int imageSource = 0;
    /**
     * Absolute path of the file prepared for a capture, or empty when there is none;
     * deleteImageFile and the camera result both read it.
     */
    private String imagePath = "";
    /**
     * Chooses the menu that onCreateOptionsMenu inflates: crop actions when true, source choices
     * when false.
     */
    private boolean imageSet = false;
    /**
     * Set when a crop succeeds so that onAdClosed knows to open the result screen;
     * openResultScreen clears it.
     */
    private boolean cropDone = false;
    /**
     * True between onPause and onResume; while it is set, onAdClosed does not request a new
     * interstitial.
     */
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initContext(Bundle savedInstanceState) {
        context = MainActivity.this;
        sharedPref = new SharedPref(context);
        exceptionHandling = new AppExceptionHandling(context, null, false);
        placeholderBitmap = ImageScalingUtils.decodeSampledBitmapFromResource(context, R.drawable.dummy, 600, 600);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each branch starts another activity, and afterwards the drawer closes whichever item was
        // chosen; returning true marks the item as handled.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.appName);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Constants.shareText);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.nav_rate) {
            openPlayStore();
        } else if (id == R.id.nav_more) {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.developerUrl));
            startActivity(in);
        } else if (id == R.id.nav_about) {
            Intent i = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_privacy) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.privacyPolicyUrl));
            startActivity(i);
        }

        // This looks up by id the same drawer that is injected as mDrawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onNeutralClick() {

    }

    @Override
    public void onPositiveClick() {
        // The flag is stored before the store opens, so onBackPressed stops showing the rating
        // dialog even if the user comes back without rating.
        sharedPref.setRateUsShown(true);
        openPlayStore();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar); // Sets the Toolbar to act as the ActionBar for this Activity window.
        }

        // The banner stays hidden; only the interstitial is set up below.
        mAdView.setVisibility(View.GONE);

        // Assigning googleAds here lets BaseActivity pause and resume it, and registering this
        // activity routes the interstitial callbacks to onAdLoaded, onAdNotShown and onAdClosed.
        googleAds = new GoogleAds(this, mAdView);
        googleAds.initInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main Screen");
        ((Global)getApplication()).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);

        // Both listeners must be in place before any async load or crop so results reach
        // onSetImageUriComplete and onCropImageComplete; onDestroy removes them.
        mMyPhoto_imgv.setOnSetImageUriCompleteListener(this);
        mMyPhoto_imgv.setOnCropImageCompleteListener(this);

        configureCropper();
    }

    @Override
    public void onNegativeClick() {
        // Declining the rating dialog closes the screen, which completes the back press the dialog
        // intercepted.
        finish();
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdNotShown() {
        // When no interstitial can be shown, a new one is requested and the result screen opens
        // right away, so the crop still leads on.
        googleAds.loadInterstitialAd(false);
        openResultScreen();
    }

    @Override
    public void onAdClosed() {
        // No reload is requested while paused; onResume requests one if none is loaded.
        if (!paused) {
            googleAds.loadInterstitialAd(false);
        }

        // Only a close that follows a successful crop opens the result screen.
        if (cropDone) {
            openResultScreen();
        }
    }

    /**
     * Locks the crop frame to a 1:1 square; the options object only carries the pair into
     * setAspectRatio. It runs at setup and again after each successful image load.
     */
    public void configureCropper() {

        mMyPhoto_imgv.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        CropImageViewOptions options = new CropImageViewOptions();
        options.fixAspectRatio = true;
        options.aspectRatio = new Pair<>(1, 1);
        mMyPhoto_imgv.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are processed, and a cancel returns to the placeholder and
        // deletes any capture file. Every path except a successful camera load reaches super.
        if (resultCode == Activity.RESULT_OK) {
            // 1110 is the camera request made by takePhoto. The photo is read from the file at
            // imagePath rather than from data, because EXTRA_OUTPUT sent the camera's output
            // there.
            if (requestCode == 1110) {
                File file = new File(imagePath);
                if (file.exists()) {
                    imageUri = Utility.getUriFromFile(context, file);
                    mMyPhoto_imgv.setImageUriAsync(imageUri);
                    return;
                } else {
                    resetImage();
                    Constants.showToast(context, "Error Occurred, Please try again!");
                }
            } else if (requestCode == 1111) {
                // 1111 is the gallery request, and data carries the chosen image's URI.
                imageUri = data.getData();

                // URIs that do not start with "content" are turned into a File and wrapped again
                // through Utility.getUriFromFile. When no file is found, imageUri becomes null and
                // the error branch below runs.
                if (!imageUri.toString().startsWith("content")) {
                    File file = Utility.getFileFromPath(imageUri.toString());
                    if (file != null) {
                        imageUri = Utility.getUriFromFile(MainActivity.this, file);
                    } else {
                        imageUri = null;
                    }
                }

                if (imageUri != null) {
                    mMyPhoto_imgv.setImageUriAsync(imageUri);
                } else {
                    resetImage();
                    Constants.showToast(context, "Error Occurred, Please try again!");
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The result of the library's separate crop activity goes through the same
                // handling as an in-view crop.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                handleCropResult(result);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            resetImage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it exits only once the rating dialog has
        // been accepted, and until then it shows that dialog instead.
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            mDrawer.closeDrawer(mNavigationView);
        } else {
            if (sharedPref.isRateUsShown()) {
                super.onBackPressed();
            } else {
                // The second argument is this activity, which implements DialogClickListener
                // through onPositiveClick, onNegativeClick and onNeutralClick.
                AppExceptionHandling exceptionHandling = new AppExceptionHandling(MainActivity.this, MainActivity.this);
                exceptionHandling.showDialog("Rating & Feedback", "We would like to know your experience, please give us your feedback.");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (imageSet) {
            // invalidateOptionsMenu in onSetImageUriComplete and resetImage makes this run again,
            // so the menu always follows imageSet.
            getMenuInflater().inflate(R.menu.menu_crop, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_image_options, menu);
        }
        return true;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // In-view crops started by action_crop arrive here.
        handleCropResult(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a leftover capture file when the screen goes away.
        deleteImageFile();

        // The listeners are detached so the crop view no longer refers back to this activity.
        if (mMyPhoto_imgv != null) {
            mMyPhoto_imgv.setOnSetImageUriCompleteListener(null);
            mMyPhoto_imgv.setOnCropImageCompleteListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_camera:
                // imageSource is recorded before the permission checks, so a storage grant that
                // arrives later resumes the right action.
                imageSource = 0;
                takePhoto();
                return true;
            case R.id.action_gallery:
                imageSource = 1;
                pickImageFromGallery();
                return true;
            case R.id.action_cancel:
                resetImage();
                return true;
            case R.id.action_crop:
                // The crop runs asynchronously, and its result comes back through
                // onCropImageComplete.
                mMyPhoto_imgv.getCroppedImageAsync();
                return true;
            case R.id.action_rotate:
                mMyPhoto_imgv.rotateImage(90);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is emptied while paused, and onResume reloads it from imageUri or shows the
        // placeholder.
        mMyPhoto_imgv.clearImage();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 11 is the camera request from checkCameraPermission and 12 is the storage request from
        // checkStoragePermission. On a grant the pending action is retried; on a denial nothing
        // happens.
        switch (requestCode) {
            case 11: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // takePhoto checks storage next, which can start a second request with code
                    // 12.
                    takePhoto();
                }
                return;
            }

            case 12: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (imageSource == 0) {
                        takePhoto();
                    } else if (imageSource == 1) {
                        pickImageFromGallery();
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        paused = false;

        // A new interstitial is requested only when none is already loaded.
        if (!googleAds.isInterstitialAdLoaded()) {
            googleAds.loadInterstitialAd(false);
        }

        // Restores what onPause cleared: the chosen image if there is one, otherwise the
        // placeholder.
        if (imageUri != null) {
            mMyPhoto_imgv.setImageUriAsync(imageUri);
        } else if (placeholderBitmap != null) {
            mMyPhoto_imgv.setImageBitmap(placeholderBitmap);
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // A successful load reapplies the square frame and sets imageSet, and
        // invalidateOptionsMenu then swaps in the crop menu.
        if (error == null) {
            configureCropper();
            imageSet = true;
            invalidateOptionsMenu();
        } else {
            // On failure the screen goes back to the placeholder and the cause is logged.
            resetImage();
            Constants.showToast(context, "Error Occurred, Please try again!");
            Log.e(TAG, error.getMessage());
        }
    }

    private void handleCropResult(CropImageView.CropResult result) {
        if (result.getError() == null) {
            // On success the bitmap goes into Constants.bitmap and cropDone is set before the
            // interstitial is requested. Whichever callback follows, onAdClosed or onAdNotShown,
            // then opens the result screen.
            cropDone = true;
            Constants.bitmap = result.getBitmap();
            googleAds.showInterstitialAd(false);
        } else {
            resetImage();
            Constants.showToast(context, "Error Occurred, Please try again!");
        }
    }

    /**
     * Returns true when CAMERA is already granted. Otherwise it requests CAMERA with code 11 and
     * returns false, and onRequestPermissionsResult resumes the action.
     */
    private boolean checkCameraPermission() {
        boolean hasPermissions = true;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA},
                    11);
        }
        return hasPermissions;
    }

    private boolean checkStoragePermission() {

        boolean hasPermissions = true;
        // Both write and read storage must be granted; if either is missing, both are requested
        // together with code 12 and the method returns false.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    12);
        }
        return hasPermissions;
    }

    /**
     * Resets the screen to its starting state: the placeholder is shown, any capture file is
     * deleted and the image state is cleared. The menu is then rebuilt with the source choices.
     */
    private void resetImage() {

        if (placeholderBitmap != null) {
            mMyPhoto_imgv.setImageBitmap(placeholderBitmap);
        }

        // This has to run before imagePath is cleared below, because it reads the path.
        deleteImageFile();

        imagePath = "";
        imageUri = null;
        imageSet = false;
        invalidateOptionsMenu();
    }

    private void deleteImageFile() {
        // Nothing happens when imagePath is empty or the file does not exist, and the result of
        // the deletion is only logged.
        if (!imagePath.equals("")) {
            File file = new File(imagePath);
            if (file.exists()) {
                boolean deleted = file.delete();
                Log.e(TAG, "Image file deleted " + deleted);
            }
        }
    }

    private void pickImageFromGallery() {
        if (checkStoragePermission()) {
            // createProviderImageUri clears the view and points imagePath at a new file name; its
            // URI is passed to ACTION_PICK as the data.
            Uri uri = createProviderImageUri();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 1111);
        }
    }

    private void takePhoto() {
        if (checkCameraPermission()) {
            if (checkStoragePermission()) {
                Uri uri;
                // From API 24 on, file URIs passed to other apps throw FileUriExposedException, so
                // a FileProvider content URI is used there; older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = createProviderImageUri();
                } else {
                    uri = createFileImageUri();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full photo to imagePath, which
                // onActivityResult reads for code 1110.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 1110);
            }
        }
    }

    private Uri createProviderImageUri() {
        mMyPhoto_imgv.clearImage();
        // The file is named by the current time in milliseconds plus ".jpg" and placed in the
        // public Pictures directory.
        String fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + fileName;
        File file = new File(imagePath);
        // The authority must match a FileProvider the app declares, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "com.brivivel.pmlnflagface.provider", file);
    }

    /**
     * Builds the same path as createProviderImageUri but returns a plain file URI, for versions
     * before API 24.
     */
    private Uri createFileImageUri() {
        mMyPhoto_imgv.clearImage();
        String fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + fileName;
        return Uri.fromFile(new File(imagePath));
    }

    private void openResultScreen() {
        // cropDone is cleared before the launch, so a later ad close does not reopen the result
        // screen.
        cropDone = false;
        launchActivity(ResultActivity.class);
    }

    /**
     * Tries the market scheme first and falls back to the web page when no app handles it.
     */
    private void openPlayStore() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Constants.marketUrl));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Constants.webUrl));
            startActivity(i);
        }
    }
}
