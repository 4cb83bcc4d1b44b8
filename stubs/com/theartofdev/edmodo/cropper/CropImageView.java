/*
 * Stand-in for the image-cropper library's CropImageView (no version of it is served here): an
 * ImageView that holds the bitmap, loads it from a URI, turns it and crops the largest centred
 * window of the set aspect ratio. Only the members this app calls.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extends ImageView here, while the library's CropImageView is a FrameLayout with its own crop
 * overlay; there is no crop window to drag, so the user's framing never changes the crop.
 */
public class CropImageView extends ImageView {

    public enum ScaleType { FIT_CENTER, CENTER_INSIDE }

    public enum CropShape { RECTANGLE }

    public enum Guidelines { ON_TOUCH }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        public CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void clearImage() {
        setImageBitmap(null);
    }

    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Decodes the image on the main looper's next turn and reports it, or the error. */
    public void setImageUriAsync(final Uri uri) {
        // Decodes on the main looper here, while the library decodes on a background task, so a
        // large image blocks the UI thread for that turn.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    Bitmap decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) {
                        throw new IOException("Cannot decode image " + uri);
                    }
                    setImageBitmap(decoded);
                } catch (Exception e) {
                    error = e;
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, error);
                }
            }
        });
    }

    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /** Crops the image held now and reports the result on the main looper's next turn. */
    public void getCroppedImageAsync() {
        final CropResult result;
        if (bitmap == null) {
            result = new CropResult(null, new IllegalStateException("No image to crop"));
        } else {
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectRatioX / aspectRatioY);
            int height = width * aspectRatioY / aspectRatioX;
            result = new CropResult(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height), null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                }
            }
        });
    }
}
