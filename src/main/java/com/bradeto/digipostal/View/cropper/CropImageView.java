package com.bradeto.digipostal.View.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bradeto.digipostal.R;

/**
 * The picture fitted into the view (ImageView_image), the crop window over it (CropOverlayView)
 * and a progress bar (CropProgressBar). Crops the picture to the window, in picture pixels.
 */
public class CropImageView extends FrameLayout {

    /** Shape of the crop window. CARD is a rectangle in the card's proportions (a background). */
    public enum CropShape {
        RECTANGLE, OVAL, CARD, BITMAP
    }

    /** Whether the crop window shows the rule-of-thirds lines. */
    public enum Guidelines {
        OFF, ON
    }

    private final ImageView mImageView;
    private final CropOverlayView mCropOverlayView;
    private final ProgressBar mProgressBar;
    private final Matrix mImageMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private Bitmap mBitmap;
    private float mScale = 1f;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_crop_image_view, this, true);
        mImageView = findViewById(R.id.ImageView_image);
        mCropOverlayView = findViewById(R.id.CropOverlayView);
        mProgressBar = findViewById(R.id.CropProgressBar);
    }

    void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        // Empty bounds clear the old window, so the new picture gets a fresh one once its bounds
        // are set.
        mCropOverlayView.setBounds(new RectF());
        updateImageBounds();
    }

    void setShowProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** For BITMAP, shapeResId is the crop_shape_* drawable that gives the window its outline. */
    void setCropShape(CropShape cropShape, int shapeResId) {
        Bitmap mask = null;
        if (cropShape == CropShape.BITMAP) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), shapeResId);
            // At least 1×1, as drawables without an intrinsic size report -1; the mask is
            // stretched over the window anyway.
            mask = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, mask.getWidth(), mask.getHeight());
            drawable.draw(new Canvas(mask));
        }
        mCropOverlayView.setCropShape(cropShape, mask);
    }

    void setGuidelines(Guidelines guidelines) {
        mCropOverlayView.setGuidelines(guidelines);
    }

    void setAspectRatio(boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        mCropOverlayView.setAspectRatio(fixAspectRatio, aspectRatioX, aspectRatioY);
    }

    void setInitialCropWindowPaddingRatio(float ratio) {
        mCropOverlayView.setInitialCropWindowPaddingRatio(ratio);
    }

    boolean hasImage() {
        return mBitmap != null;
    }

    /** The crop window in picture pixels; the whole picture while the window is not placed yet. */
    Rect getCropRect() {
        RectF window = mCropOverlayView.getWindowRect();
        // No window yet (no layout, or bounds not set): the whole picture.
        if (window.isEmpty()) return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // View to picture pixels: take off the picture's offset, then divide by the scale, e.g.
        // window.left 120, offset 20, scale 0.5 gives 200.
        int left = clamp(Math.round((window.left - mImageRect.left) / mScale), 0, mBitmap.getWidth() - 1);
        int top = clamp(Math.round((window.top - mImageRect.top) / mScale), 0, mBitmap.getHeight() - 1);
        // right and bottom stay at least one pixel past left and top, so the cut is never 0 wide
        // or high.
        int right = clamp(Math.round((window.right - mImageRect.left) / mScale), left + 1, mBitmap.getWidth());
        int bottom = clamp(Math.round((window.bottom - mImageRect.top) / mScale), top + 1, mBitmap.getHeight());
        return new Rect(left, top, right, bottom);
    }

    /** The picture cut to the crop window, scaled down to fit inside the requested size (0: none). */
    Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Rect rect = getCropRect();
        Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
        // Only scales down, keeping the proportions, e.g. 1200×800 with 600×600 requested gives
        // scale 0.5 and 600×400.
        if (reqWidth > 0 && reqHeight > 0 && (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight)) {
            float scale = Math.min((float) reqWidth / cropped.getWidth(), (float) reqHeight / cropped.getHeight());
            // At least 1 pixel, so a very thin crop doesn't round to 0.
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each new layout re-fits the picture; the overlay carries the window over in proportion.
        updateImageBounds();
    }

    /** Fits the picture into the view, centred, and tells the overlay where it lies. */
    private void updateImageBounds() {
        // Nothing to fit until there is a picture and a size.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // Fit-centre, e.g. a 2000×2000 picture in a 1000×500 view: scale 0.25, dx 250, dy 0.
        mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float dx = (getWidth() - mBitmap.getWidth() * mScale) / 2f;
        float dy = (getHeight() - mBitmap.getHeight() * mScale) / 2f;
        mImageMatrix.setScale(mScale, mScale);
        mImageMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mImageMatrix);
        mImageRect.set(dx, dy, dx + mBitmap.getWidth() * mScale, dy + mBitmap.getHeight() * mScale);
        mCropOverlayView.setBounds(mImageRect);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
