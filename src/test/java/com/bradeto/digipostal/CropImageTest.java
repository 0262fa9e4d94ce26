package com.bradeto.digipostal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.View.cropper.CropImage;
import com.bradeto.digipostal.View.cropper.CropImageActivity;
import com.bradeto.digipostal.View.cropper.CropImageView;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CropImageTest extends AppTest {

    @Test
    public void cropsBackgroundToCardShapeAndReturnsFile() throws Exception {
        DesignCardTest.signIn("09120000701");
        DesignActivity design = DesignCardTest.openNewDesign();

        // The card step's "add background" opens the crop screen, which first asks for a picture:
        // the test's own 400 x 300 picture, blue with a red strip 50 pixels wide on the left.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // x from 0 to 49 is red and the rest is blue, so the two sides of the crop can be told
        // apart.
        for (int x = 0; x < 50; x++) for (int y = 0; y < 300; y++) picture.setPixel(x, y, Color.RED);
        CropImageActivity crop = DesignCardTest.startCrop(design, 2, picture);
        assertEquals(View.GONE, crop.findViewById(R.id.recyclerView).getVisibility());

        // The crop window starts in the middle (over blue); drag it to the left edge.
        View overlay = crop.findViewById(R.id.CropOverlayView);
        // The drag starts at the centre of the overlay, inside the crop window.
        float cx = overlay.getWidth() / 2f, cy = overlay.getHeight() / 2f;
        // All three events share the same down time, 10 ms apart, to make one gesture.
        long t = SystemClock.uptimeMillis();
        DesignCardTest.touch(overlay, MotionEvent.ACTION_DOWN, t, cx, cy);
        // 300 pixels to the left is enough to bring the window's left side onto the red strip.
        DesignCardTest.touch(overlay, MotionEvent.ACTION_MOVE, t + 10, cx - 300, cy);
        DesignCardTest.touch(overlay, MotionEvent.ACTION_UP, t + 20, cx - 300, cy);

        crop.findViewById(R.id.btnCrop).performClick();
        // Cropping and saving finish asynchronously before the activity finishes.
        DesignCardTest.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        CropImage.ActivityResult result = CropImage.getActivityResult(shadowOf(crop).getResultIntent());
        assertEquals(CropImageView.CropShape.CARD, result.getCropShape());
        File file = new File(result.getUri().getPath());
        assertTrue(file.exists());

        // The card's proportions (600 x 852), no larger than the card step's canvas, cut from the
        // left edge of the picture.
        Bitmap cropped = BitmapFactory.decodeFile(file.getPath());
        View canvas = design.findViewById(R.id.motionViewFront);
        // 600 / 852 ≈ 0.704, allowing a tolerance of 0.01.
        assertEquals(600f / 852f, cropped.getWidth() / (float) cropped.getHeight(), 0.01f);
        assertTrue(cropped.getWidth() <= canvas.getWidth() && cropped.getHeight() <= canvas.getHeight());
        // Red at the left middle shows the crop starts at the picture's left edge.
        assertTrue(Color.red(cropped.getPixel(0, cropped.getHeight() / 2)) > 200);
        // Blue at the right middle shows the crop reaches past the 50-pixel strip.
        assertTrue(Color.blue(cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() / 2)) > 200);
    }
}
