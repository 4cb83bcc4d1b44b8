/*
 * Holds app-wide text, store links and small helpers. shareText and the market and web URLs feed
 * sharing and rating. bitmap is a static slot that MainActivity fills with the cropped image
 * before it opens ResultActivity. The helpers show centred toasts, check connectivity and test
 * whether a package is installed.
 */
package com.brivivel.pmlnflagface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

public class Constants {

    public static String appName = "PMLN Flag Face";
    /**
     * Built from appName when the class initialises, so a later change to appName does not update
     * shareText.
     */
    public static String shareText = appName + "\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.brivivel.pmlnflagface";
    /**
     * marketUrl opens the store app; webUrl is the browser fallback used when no activity handles
     * the market scheme.
     */
    public static String marketUrl = "market://details?id=com.brivivel.pmlnflagface";
    public static String webUrl = "http://play.google.com/store/apps/details?id=com.brivivel.pmlnflagface";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String privacyPolicyUrl = "http://policy.example/privacy-policy.html";

    public static final String appTitle = appName;
    /**
     * Shared mutable slot that keeps a reference to the last cropped bitmap until it is
     * overwritten.
     */
    public static Bitmap bitmap = null;

    public static void showToast(Context context, String text) {
        // Centre gravity with zero offsets places the toast in the middle of the screen.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network that reports itself connected; when no network
        // is active, netInfo is null and the result is false.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * An installed package is detected by getPackageInfo not throwing NameNotFoundException; the
     * returned info is never used.
     */
    public static boolean isPackageInstalled(Context ctx, String packagename) {
        boolean found = true;
        PackageManager pm = ctx.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }
}
