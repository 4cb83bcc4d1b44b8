/*
 * Lets the user pick a flag from a horizontal list to lay over the photo, then save or share the
 * composed picture. initViews wires up the toolbar, banner ad, analytics event and flag list, and
 * closes the screen when no photo is available. The list reports picks through onFlagSelected,
 * which swaps the overlay image. The menu calls saveImage or shareImage, and each renders
 * mHolder_rl into a bitmap. Only the shared file is tracked, so it can be deleted on the next
 * share or when the activity is destroyed.
 */
package com.brivivel.pmlnflagface;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.brivivel.adapter.FlagsAdapter;
import com.brivivel.helper.GoogleAds;
import com.brivivel.utils.Utility;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Shows the photo from Constants.bitmap under a selectable flag overlay. Save and share both
 * capture mHolder_rl, so the result matches what is on screen.
 */
public class ResultActivity extends BaseActivity implements FlagsAdapter.iSelection {

    @InjectView(R.id.toolbar)
    Toolbar mToolBar;
    @InjectView(R.id.adView)
    AdView mAdView;
    @InjectView(R.id.logo_imgv)
    ImageView mLogo_imgv;
    @InjectView(R.id.my_photo_imgv)
    ImageView mMyPhoto_imgv;

    @InjectView(R.id.flags_rv)
    RecyclerView mFlags_rv;
    @InjectView(R.id.holder_rl)
    RelativeLayout mHolder_rl;

    /**
     * Last file written by shareImage, or null before any share; deleteSavedImage removes it.
     */
    private File savedImageFile = null;
    /**
     * Flag drawables read from R.array.flags_array, kept for the activity's lifetime so list
     * positions can be resolved later, and recycled in onDestroy.
     */
    private TypedArray flagResources;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initContext(Bundle savedInstanceState) {
        this.context = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        googleAds = new GoogleAds(context, mAdView);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Result Screen");
        ((Global) getApplication()).firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mFlags_rv.setLayoutManager(linearLayoutManager);
        // The same TypedArray goes to the adapter and is kept here, so a position reported by the
        // adapter resolves against the array the list was built from.
        flagResources = getResources().obtainTypedArray(R.array.flags_array);
        FlagsAdapter flagsAdapter = new FlagsAdapter(context, flagResources);
        flagsAdapter.setSelectionListener(this);
        mFlags_rv.setAdapter(flagsAdapter);

        if(Constants.bitmap != null) {
            mMyPhoto_imgv.setImageBitmap(Constants.bitmap);
            // Starts with the first flag in the array; getResourceId gives -1 if that entry is not
            // a resource.
            mLogo_imgv.setImageResource(flagResources.getResourceId(0, -1));
        }else{
            Constants.showToast(context,"Error Occurred, Please try again!");
            // Without a photo there is nothing to overlay, so the screen closes instead of showing
            // an empty holder.
            finish();
        }
    }

    @Override
    public void onFlagSelected(int position) {
        mLogo_imgv.setImageResource(flagResources.getResourceId(position, -1));
    }

    /*
    * Share image
    *
    * */

    private void shareImage() {
        Bitmap bitmap = Utility.getBitmapFromView(mHolder_rl);
        if (bitmap != null) {
            try {
                // Removes the file from the previous share first, so repeated shares leave only
                // the newest image on disk.
                deleteSavedImage();
                // The current time in milliseconds gives each share a distinct file name.
                String fileName = "indianflag-" + Calendar.getInstance().getTimeInMillis() + ".png";
                String filePath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + "/" + fileName;
                savedImageFile = new File(filePath);
                FileOutputStream fileOutputStream = new FileOutputStream(savedImageFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                savedImageFile.setReadable(true, false);
                // The authority string has to match a FileProvider declared for the app, or
                // getUriForFile throws and the catch shows the error toast.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.brivivel.pmlnflagface.provider", savedImageFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.setType("image/png");
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Constants.showToast(context, "Error Occurred, Please try again!");
            }

        } else {
            Constants.showToast(context, "Error Occurred, Please try again!");
        }

    }


    private void deleteSavedImage() {

        if (savedImageFile != null) {
            savedImageFile.delete();
        }

    }

    /*
    * Save Image
    * */

    private void saveImage() {
        // Stays 0 when the holder cannot be rendered, so a null bitmap and a failed save end in
        // the same message; any other returned value counts as saved.
        int imagesave = 0;
        Bitmap bitmap = Utility.getBitmapFromView(mHolder_rl);
        if (bitmap != null) {
            String fileName = "indianflag-" + Calendar.getInstance().getTimeInMillis() + ".png";
            imagesave = Utility.saveBitmapToGallery(context, fileName, bitmap);
        }

        if (imagesave == 0) {
            Constants.showToast(context, "Unable to save  image. Please try again.");
        } else {
            Constants.showToast(context, "Image Saved");
            // A successful save closes the screen, unlike a share, which keeps it open.
            finish();
        }
    }

    /*
    * Lifecycle methods
    *
    * */

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling releases the array, so flag positions can no longer be resolved after this
        // point; the last shared file is deleted as well.
        flagResources.recycle();
        deleteSavedImage();
    }

    /*
    * Toolbar Implementation
    *
    * */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_save:
                saveImage();
                break;
            case R.id.action_share:
                shareImage();
                break;
            default:
                // Items other than save and share go to the default handling; the two handled
                // items return true below.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
