/*
 * Lets the user crop an image given by URI and hands the cropped copy back to the calling
 * activity. The caller passes a "mode" and a "uri" extra, and square mode applies extra settings
 * to the crop view. OK builds a JPEG save config aimed at a new output URI from FilePickerUtils,
 * and the completion listener returns the saved URI under "uri" with RESULT_OK. Cancel closes the
 * screen without setting any result.
 */
package com.bradeto.digipostal.views.file_picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradeto.digipostal.R;
import com.steelkiwi.cropiwa.CropIwaView;

public class FilePickerCropActivity extends AppCompatActivity {

  private CropIwaView cropView;
  /**
   * Holds this activity so the anonymous listeners can create the output URI and set the result.
   */
  private AppCompatActivity activity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_file_picker_crop);

    // The caller must supply "mode", since it is dereferenced below without a null check.
    final String mode = getIntent().getStringExtra("mode");
    final Uri sourceUri = (Uri) getIntent().getParcelableExtra("uri");

    activity = this;
    cropView = findViewById(R.id.crop_view);

    cropView.setImageUri(sourceUri);
    // Square mode: fixed 1:1 crop area
    if (mode.equals("mode_square")) {
      com.steelkiwi.cropiwa.j.c_2 settings = cropView.g();
      settings.z(false);
      settings.s(new com.steelkiwi.cropiwa.a(1, 1));
      settings.b();
    }

    findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both listeners are set on every OK tap, before the save config is passed on.
        cropView.setCropSaveCompleteListener(new CropIwaView.d_2() {
          @Override
          public void a(Uri uri) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("uri", uri);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            // Ends the screen only after the result is set, so the caller receives the cropped
            // URI.
            finish();
          }
        });

        cropView.setErrorListener(new CropIwaView.e_2() {
          @Override
          public void a(Throwable e) {
          }
        });

        // Save the cropped image as JPEG, quality 80
        com.steelkiwi.cropiwa.j.d_2.a saveConfig =
            new com.steelkiwi.cropiwa.j.d_2.a(FilePickerUtils.createOutputUri(activity));
        // Each tap targets a fresh URI from createOutputUri.
        saveConfig.b(Bitmap.CompressFormat.JPEG);
        saveConfig.c(80);
        cropView.h(saveConfig.a());
      }
    });

    findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No result is set here, so the caller sees the default RESULT_CANCELED.
        finish();
      }
    });
  }
}
