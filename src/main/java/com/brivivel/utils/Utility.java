/*
 * Static helpers with no state: drawing a view into a bitmap, saving a bitmap as a PNG to the
 * shared Pictures folder, and converting between files, content URIs and paths. The drawing and
 * saving helpers print the stack trace on failure and report it through their return value instead
 * of throwing.
 */
package com.brivivel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap and file helpers shared by the screens.
 */
public class Utility {

    /**
     * Draws the view as it is shown. Returns null when it cannot be drawn, such as before layout.
     */
    public static Bitmap getBitmapFromView(View view) {
        try {
            // A view with width or height 0, as before layout, makes createBitmap throw, and the
            // catch below turns that into null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a PNG into the public Pictures folder and has the media scanner add it
     * to the gallery. Returns 0 on failure and 1 on success.
     */
    public static int saveBitmapToGallery(Context context, String fileName, Bitmap bitmap) {
        try {
            // A file of the same name already in Pictures is overwritten.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } finally {
                // Closed in finally, so the stream is released even if compress throws. A failing
                // close also ends in the 0 return.
                fileOutputStream.close();
            }
            // The scan runs asynchronously with no callback, so a return of 1 means the file was
            // written, not that the gallery already lists it.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A content URI for the file, through the FileProvider the app declares.
     */
    public static Uri getUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.brivivel.pmlnflagface.provider", file);
    }

    /**
     * The file that a file URI or a plain path names, or null when no such file exists.
     */
    public static File getFileFromPath(String path) {
        File file = new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
        return file.exists() ? file : null;
    }
}
