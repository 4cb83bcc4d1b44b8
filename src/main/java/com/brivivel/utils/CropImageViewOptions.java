package com.brivivel.utils;

import android.util.Pair;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Representation of all available options available by {@link CropImageView} in a single object.
 */
public final class CropImageViewOptions {

    public CropImageView.ScaleType scaleType = CropImageView.ScaleType.CENTER_INSIDE;

    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;

    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

    /**
     * Defaults to false.
     */
    public boolean fixAspectRatio;

    /**
     * A 1:1 ratio, that is, a square crop.
     */
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
