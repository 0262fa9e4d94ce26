package com.bradeto.digipostal.View.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

/**
 * Entry point of the crop screen: builds the intent for {@link CropImageActivity}, reads its
 * result, and masks a cropped bitmap to an oval or to one of the crop_shape_* drawables.
 */
public final class CropImage {

    /** Request code of {@link ActivityBuilder#start(Activity)}. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code when the picture could not be loaded or the crop could not be written. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** Uri of the picture to crop; without it the crop screen first asks for a picture. */
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    /** The builder's settings ({@link CropImageOptions}). */
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    /** Bundle in the result intent, read by {@link #getActivityResult(Intent)}. */
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    /**
     * Keys of the result bundle; toBundle writes them and getActivityResult reads them, so both
     * must stay in step.
     */
    private static final String RESULT_URI = "uri";
    private static final String RESULT_CROP_SHAPE = "cropShape";
    private static final String RESULT_CROP_SHAPE_RES_ID = "cropShapeResId";
    private static final String RESULT_CROP_SHAPE_OVER_RES_ID = "cropShapeOverResId";

    private CropImage() {
    }

    /** Crop screen that first lets the user pick a picture. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    /** Crop screen for the given picture. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop result carried by the crop screen's result intent, or null when it has none. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        Bundle bundle = data.getBundleExtra(CROP_IMAGE_EXTRA_RESULT);
        if (bundle == null) return null;
        // A missing id reads as 0, the same value as "no drawable".
        return new ActivityResult(bundle.getParcelable(RESULT_URI),
                (CropImageView.CropShape) bundle.getSerializable(RESULT_CROP_SHAPE),
                bundle.getInt(RESULT_CROP_SHAPE_RES_ID), bundle.getInt(RESULT_CROP_SHAPE_OVER_RES_ID));
    }

    /** The bitmap inside the oval that fills it; the rest is transparent. */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 so the part outside the oval can be transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The oval must be drawn first: SRC_IN keeps the bitmap only where something is already
        // drawn.
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The input bitmap is recycled; callers must use only the returned one.
        bitmap.recycle();
        return output;
    }

    /**
     * The bitmap masked by the shape drawable stretched over it (kept where the shape is opaque),
     * with the "over" drawable (0 for none) drawn on top of it.
     */
    public static Bitmap toBitmapShape(Bitmap bitmap, Context context, int shapeResId, int overResId) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Drawable shape = ContextCompat.getDrawable(context, shapeResId);
        // Stretched to the bitmap's size, so the drawable's own proportions are not kept.
        shape.setBounds(0, 0, width, height);
        shape.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the picture only where the shape is drawn, with the shape's alpha.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // Drawn after the masking with a plain paint, so the over drawable lies on top and is
        // itself not masked.
        if (overResId != 0) {
            Drawable over = ContextCompat.getDrawable(context, overResId);
            over.setBounds(0, 0, width, height);
            over.draw(canvas);
        }
        // The input bitmap is recycled here as well.
        bitmap.recycle();
        return output;
    }

    /** Settings of the crop screen, then {@code start}. */
    public static final class ActivityBuilder {
        private final Uri mSource;
        private final CropImageOptions mOptions = new CropImageOptions();

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mOptions.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mOptions.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            mOptions.outputCompressFormat = format;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mOptions.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /** Also fixes the aspect ratio of the crop window. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mOptions.aspectRatioX = aspectRatioX;
            mOptions.aspectRatioY = aspectRatioY;
            // A later setFixAspectRatio(false) turns the fixed ratio off again while keeping the
            // numbers.
            mOptions.fixAspectRatio = true;
            return this;
        }

        /** The crop is scaled down to fit inside this size (never scaled up). */
        public ActivityBuilder setRequestedSize(int width, int height) {
            // 0 in either value leaves the crop at its cut size.
            mOptions.outputRequestWidth = width;
            mOptions.outputRequestHeight = height;
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            // Kept as a String so the options stay Serializable; any text styling is lost.
            mOptions.activityTitle = title == null ? null : title.toString();
            return this;
        }

        /** Space left on each side of the first crop window, as a part of the image size. */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            mOptions.initialCropWindowPaddingRatio = ratio;
            return this;
        }

        public ActivityBuilder setAllowChangeCropShape(boolean allow) {
            mOptions.allowChangeCropShape = allow;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            // A null source makes the crop screen ask for a picture first.
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, mSource);
            // Sent as a Serializable extra; CropImageActivity reads it with getSerializableExtra.
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, mOptions);
            return intent;
        }

        /** The result comes to the activity's onActivityResult with {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}. */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, ActivityResultLauncher<Intent> launcher) {
            // The result comes to the launcher's callback; the request code is not used here.
            launcher.launch(getIntent(context));
        }
    }

    /** What the crop screen returns: the cropped file's Uri and the crop shape the user ended with. */
    public static final class ActivityResult {
        private final Uri mUri;
        private final CropImageView.CropShape mCropShape;
        private final int mCropShapeResId;
        private final int mCropShapeOverResId;

        ActivityResult(Uri uri, CropImageView.CropShape cropShape, int cropShapeResId, int cropShapeOverResId) {
            mUri = uri;
            mCropShape = cropShape;
            mCropShapeResId = cropShapeResId;
            mCropShapeOverResId = cropShapeOverResId;
        }

        /**
         * The bundle CropImageActivity puts under CROP_IMAGE_EXTRA_RESULT.
         */
        Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putParcelable(RESULT_URI, mUri);
            bundle.putSerializable(RESULT_CROP_SHAPE, mCropShape);
            bundle.putInt(RESULT_CROP_SHAPE_RES_ID, mCropShapeResId);
            bundle.putInt(RESULT_CROP_SHAPE_OVER_RES_ID, mCropShapeOverResId);
            return bundle;
        }

        /** file: Uri of the cropped picture in the cache dir. */
        public Uri getUri() {
            return mUri;
        }

        public CropImageView.CropShape getCropShape() {
            return mCropShape;
        }

        /** The crop_shape_* drawable of the chosen shape (0 for CARD). */
        public int getCropShapeResId() {
            return mCropShapeResId;
        }

        /** The drawable drawn over a BITMAP shape (crop_shape_29_over), else 0. */
        public int getCropShapeOverResId() {
            return mCropShapeOverResId;
        }
    }
}
