/*
 * Holds the crop screen's settings as fields with defaults; the builder fills them and the intent
 * carries the object as a Serializable extra to CropImageActivity.
 */
package com.bradeto.digipostal.View.cropper;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The settings {@link CropImage.ActivityBuilder} hands to {@link CropImageActivity}.
 */
class CropImageOptions implements Serializable {
    CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
    Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    boolean fixAspectRatio;
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    /**
     * The crop is scaled down only when both of these are above 0.
     */
    int outputRequestWidth;
    int outputRequestHeight;
    String activityTitle;
    float initialCropWindowPaddingRatio = 0.1f;
    boolean allowChangeCropShape;
}
