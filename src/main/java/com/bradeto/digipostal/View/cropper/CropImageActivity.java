/*
 * Runs the crop screen. It reads the options and the source Uri from the intent, or the source
 * from saved state, sets up the CropImageView's guidelines, padding, aspect ratio and shape, and
 * can show a horizontal list for changing the shape. The picture is decoded off the UI thread with
 * downsampling and then handed to the view. Crop cuts it, compresses it into a cache file on a
 * background thread, and returns that file's Uri together with mCropShape, mCropShapeResId and
 * mCropShapeOverResId, which selectShape keeps up to date.
 */
package com.bradeto.digipostal.View.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen. Started by {@link CropImage.ActivityBuilder}: without a source Uri it first
 * asks for a picture (ACTION_GET_CONTENT, image/*). Crop writes the cropped picture to the cache
 * dir and returns RESULT_OK with {@link CropImage#CROP_IMAGE_EXTRA_RESULT}; Cancel (or back)
 * returns RESULT_CANCELED; a picture that can't be read or written returns
 * {@link CropImage#CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE}.
 */
public class CropImageActivity extends AppCompatActivity {

    /**
     * Only this request code is handled in onActivityResult; results for any other code are
     * ignored there.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    /**
     * Key of the source Uri in saved state, so a picture picked before recreation is loaded again
     * instead of opening the picker once more.
     */
    private static final String STATE_SOURCE = "source";
    /** Longest side of the loaded picture; larger pictures are read downsampled. */
    private static final int MAX_IMAGE_SIZE = 2048;
    /**
     * Passed to compress for JPEG and WEBP; PNG is lossless and ignores it.
     */
    private static final int OUTPUT_QUALITY = 90;

    /** The shape list: rectangle, oval, then the BITMAP shapes. */
    private static final int[] SHAPE_RES_IDS = {
            R.drawable.crop_shape_rectangle, R.drawable.crop_shape_oval,
            R.drawable.crop_shape_01, R.drawable.crop_shape_02, R.drawable.crop_shape_03, R.drawable.crop_shape_04,
            R.drawable.crop_shape_05, R.drawable.crop_shape_06, R.drawable.crop_shape_07, R.drawable.crop_shape_08,
            R.drawable.crop_shape_09, R.drawable.crop_shape_10, R.drawable.crop_shape_11, R.drawable.crop_shape_12,
            R.drawable.crop_shape_13, R.drawable.crop_shape_14, R.drawable.crop_shape_15, R.drawable.crop_shape_16,
            R.drawable.crop_shape_17, R.drawable.crop_shape_18, R.drawable.crop_shape_19, R.drawable.crop_shape_20,
            R.drawable.crop_shape_21, R.drawable.crop_shape_22, R.drawable.crop_shape_23, R.drawable.crop_shape_24,
            R.drawable.crop_shape_25, R.drawable.crop_shape_26, R.drawable.crop_shape_27, R.drawable.crop_shape_29};

    private CropImageView mCropImageView;
    private CropImageOptions mOptions;
    private Uri mSourceUri;
    private CropImageView.CropShape mCropShape;
    /**
     * Both resource fields stay 0 until selectShape runs, and onCreate calls it only for RECTANGLE
     * and OVAL, so a CARD crop returns 0 for both.
     */
    private int mCropShapeResId;
    private int mCropShapeOverResId;
    /**
     * Index into SHAPE_RES_IDS of the highlighted list item; -1 while nothing has been chosen, as
     * for CARD.
     */
    private int mSelectedShape = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // Without options the defaults are used: rectangle, no guidelines, JPEG output, a free
        // aspect ratio.
        mOptions = (CropImageOptions) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (mOptions == null) mOptions = new CropImageOptions();
        // Saved state takes precedence over the intent, so a picture picked from the picker
        // survives recreation; the Uri can still be null when nothing was picked yet.
        mSourceUri = savedInstanceState != null
                ? savedInstanceState.getParcelable(STATE_SOURCE)
                : getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A null or empty title falls back to the activity's own title.
        toolbar.setTitle(TextUtils.isEmpty(mOptions.activityTitle) ? getTitle() : mOptions.activityTitle);

        mCropImageView = findViewById(R.id.cropImageView);
        mCropImageView.setGuidelines(mOptions.guidelines);
        mCropImageView.setInitialCropWindowPaddingRatio(mOptions.initialCropWindowPaddingRatio);
        // A card background keeps the card's proportions.
        if (mOptions.cropShape == CropImageView.CropShape.CARD) {
            // For CARD the builder's fixAspectRatio and aspectRatioX/Y are ignored.
            mCropImageView.setAspectRatio(true, GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT);
        } else {
            mCropImageView.setAspectRatio(mOptions.fixAspectRatio, mOptions.aspectRatioX, mOptions.aspectRatioY);
        }
        if (mOptions.cropShape == CropImageView.CropShape.RECTANGLE) {
            // Indices 0 and 1 of SHAPE_RES_IDS are the rectangle and the oval, so these two go
            // through selectShape and are highlighted in the list.
            selectShape(0);
        } else if (mOptions.cropShape == CropImageView.CropShape.OVAL) {
            selectShape(1);
        } else {
            // Other shapes are set with resource 0 and leave mSelectedShape at -1, so no list item
            // is highlighted.
            mCropShape = mOptions.cropShape;
            mCropImageView.setCropShape(mCropShape, 0);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (mOptions.allowChangeCropShape) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ShapeAdapter());
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        findViewById(R.id.btnCrop).setOnClickListener(view -> cropImage());
        findViewById(R.id.btnCancel).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // With a source the picture loads at once; without one the picker opens only on first
        // creation, since after recreation its result still arrives in onActivityResult.
        if (mSourceUri != null) {
            loadImage();
        } else if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SOURCE, mSourceUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        // A cancelled or empty pick ends the screen as cancelled, not with the error code.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mSourceUri = data.getData();
            loadImage();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** position in {@link #SHAPE_RES_IDS}. */
    private void selectShape(int position) {
        mSelectedShape = position;
        // Position 0 maps to RECTANGLE, 1 to OVAL, and every later position to BITMAP.
        mCropShape = position == 0 ? CropImageView.CropShape.RECTANGLE
                : position == 1 ? CropImageView.CropShape.OVAL : CropImageView.CropShape.BITMAP;
        mCropShapeResId = SHAPE_RES_IDS[position];
        // Only crop_shape_29 has an overlay drawable; it is returned as the overResId that
        // CropImage.toBitmapShape draws on top.
        mCropShapeOverResId = mCropShapeResId == R.drawable.crop_shape_29 ? R.drawable.crop_shape_29_over : 0;
        // For BITMAP the view draws this drawable into a bitmap that gives the crop window its
        // outline.
        mCropImageView.setCropShape(mCropShape, mCropShapeResId);
    }

    private void loadImage() {
        mCropImageView.setShowProgressBar(true);
        // Copied to a local so the background thread decodes the Uri current at this call.
        Uri uri = mSourceUri;
        new Thread(() -> {
            Bitmap bitmap = decodeBitmap(uri);
            runOnUiThread(() -> {
                // The screen may already have been finished, for example by Cancel, while
                // decoding; then the decoded picture is dropped.
                if (isFinishing()) return;
                mCropImageView.setShowProgressBar(false);
                if (bitmap == null) {
                    // decodeBitmap returns null on an unreadable stream, a lost permission or an
                    // undecodable picture, and each of these ends the screen with the error code.
                    setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
                    finish();
                } else {
                    mCropImageView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    /** Reads the picture, halving its size until its longest side is at most MAX_IMAGE_SIZE. */
    private Bitmap decodeBitmap(Uri uri) {
        ContentResolver resolver = getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Example: for a 5000 x 3000 picture, 5000/1 and 5000/2 are above 2048 but 5000/4 =
            // 1250 is not, so inSampleSize becomes 4 and the result is about 1250 x 750.
            while (options.outWidth / options.inSampleSize > MAX_IMAGE_SIZE
                    || options.outHeight / options.inSampleSize > MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened again because the bounds pass has consumed the first one.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Cuts the picture to the window at the requested size and writes it in the background. */
    private void cropImage() {
        // A tap before the picture has loaded does nothing.
        if (!mCropImageView.hasImage()) return;
        // Cutting and scaling run on the UI thread; only compressing and writing move to the
        // background thread.
        Bitmap cropped = mCropImageView.getCroppedImage(mOptions.outputRequestWidth, mOptions.outputRequestHeight);
        Bitmap.CompressFormat format = mOptions.outputCompressFormat;
        // Any format other than PNG or JPEG gets the .webp extension.
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        mCropImageView.setShowProgressBar(true);
        new Thread(() -> {
            Uri uri = null;
            try {
                // createTempFile picks a new name each time, so an earlier crop file is not
                // overwritten.
                File file = File.createTempFile("cropped", extension, getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(format, OUTPUT_QUALITY, out);
                }
                uri = Uri.fromFile(file);
            } catch (IOException ignored) {
            }
            Uri resultUri = uri;
            runOnUiThread(() -> {
                // The shape fields are read on the UI thread once the write has finished.
                if (resultUri == null) {
                    setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
                } else {
                    CropImage.ActivityResult result = new CropImage.ActivityResult(resultUri, mCropShape,
                            mCropShapeResId, mCropShapeOverResId);
                    Intent data = new Intent();
                    data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result.toBundle());
                    setResult(RESULT_OK, data);
                }
                finish();
            });
        }).start();
    }

    /** The shapes the user may switch to (item_crop_shape), the chosen one marked. */
    private class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_shape, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.imageView.setImageResource(SHAPE_RES_IDS[position]);
            // Only the item at mSelectedShape gets the primary colour; every other item is reset
            // to transparent, because views are reused.
            holder.itemView.setBackgroundColor(position == mSelectedShape
                    ? ContextCompat.getColor(CropImageActivity.this, R.color.colorPrimary) : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(view -> {
                // Both the old and the new item are rebound so the highlight moves; old is -1 when
                // nothing was selected yet, and then only the new item is refreshed.
                int old = mSelectedShape;
                // The position is read at click time rather than taken from the bind call.
                selectShape(holder.getAdapterPosition());
                if (old >= 0) notifyItemChanged(old);
                notifyItemChanged(mSelectedShape);
            });
        }

        @Override
        public int getItemCount() {
            return SHAPE_RES_IDS.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
