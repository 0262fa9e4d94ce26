/*
 * Lets the user pick and crop a card-shaped picture, preview it, upload it, and hand the stored
 * result back to whoever opened the dialog. The widget JSON from the arguments is parsed into a
 * PictureWidget. If it has no url, the picker opens at once; otherwise the current server image is
 * shown. A crop result is kept in mPicUri, and submit uploads that file through the Api. On
 * success the server's url and size are written into the widget, and its JSON goes to the parent
 * fragment manager under the settings request key. Delete sends an empty bundle under the delete
 * request key instead.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.View.cropper.CropImage;
import com.bradeto.digipostal.View.cropper.CropImageView;
import com.bradeto.digipostal.Widget.Model.UserPictureModel;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetPictureBinding;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PictureDialog extends DialogFragment {
    /**
     * Upload call in flight, kept so onDestroy can cancel it.
     */
    private final Api mApiService = ApiService.getInstance();
    private FragmentWidgetPictureBinding binding;
    private Context mContext;
    private String mJson;
    private boolean mAllowDelete;
    /**
     * Cropped image chosen in this dialog; while null, submit reopens the picker instead of
     * uploading.
     */
    private Uri mPicUri;
    private Call<JsonResult<UserPictureModel>> mCall;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Packs the widget JSON and the delete flag into arguments, which onCreate reads back into
     * mJson and mAllowDelete.
     */
    public static PictureDialog newInstance(String json, boolean allowDelete) {
        PictureDialog f = new PictureDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mJson = args.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = args.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The widget is rebuilt from mJson here, and the upload callback updates this same
        // instance.
        binding = FragmentWidgetPictureBinding.inflate(inflater, container, false);
        PictureWidget widget = new PictureWidget();
        widget.setData(mJson);

        // Registered before the possible getPicture call further down, because getPicture launches
        // through this launcher.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Parsed before the result code is checked, but it is only used on RESULT_OK.
                    CropImage.ActivityResult cropResult = CropImage.getActivityResult(result.getData());
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            // A missing crop result, missing Uri or unusable bitmap closes the
                            // dialog rather than leaving an empty preview.
                            if (cropResult == null) {
                                dismiss();
                                return;
                            }
                            mPicUri = cropResult.getUri();
                            if (mPicUri == null) {
                                dismiss();
                                return;
                            }
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), mPicUri);
                            if (bitmap == null || bitmap.isRecycled()) {
                                dismiss();
                                return;
                            }

                            binding.imageView.setImageBitmap(bitmap);

                            ViewGroup.LayoutParams params;
                            int width, height;
                            width = -1;
                            // Height keeps the bitmap's aspect ratio at the view's current width
                            // (-1 is the MATCH_PARENT value), e.g. view 1080 wide and bitmap
                            // 800x600 gives round(1080 / 800 * 600) = 810.
                            height = Math.round(((1f * binding.imageView.getWidth()) / bitmap.getWidth()) * bitmap.getHeight());
                            params = new LinearLayout.LayoutParams(width, height);
                            binding.imageView.setLayoutParams(params);

                        } catch (IOException e) {
                        }
                    } else if (result.getResultCode() == 204) {
                        // crop error
                        dismiss();
                    }
                });

        // No stored picture yet, so a placeholder is shown and the picker opens straight away.
        if (widget.url == null || widget.url.isEmpty()) {
            binding.imageView.setImageResource(R.drawable.select_picture);
            getPicture(mContext);
        } else {
            Glide.with(mContext).load(GlobalValue.SERVER_URL + widget.url)
                    .placeholder(new ColorDrawable(getResources().getColor(R.color.colorSilver)))
                    .into(binding.imageView);

            // Posted so it runs after layout, when getWidth returns the measured width; the stored
            // widget width and height, not the loaded image, set the ratio.
            binding.imageView.post(() -> {
                ViewGroup.LayoutParams params;
                int width, height;
                width = -1;
                height = Math.round(((1f * binding.imageView.getWidth()) / widget.width) * widget.height);
                params = new LinearLayout.LayoutParams(width, height);

                binding.imageView.setLayoutParams(params);
            });
        }

        binding.btnSubmit.setOnClickListener(view -> {
            if (mPicUri == null) {
                getPicture(mContext);
                return;
            }
            // Builds a multipart field named "file" from the Uri's path; "image/jpeg" matches the
            // JPEG output format set in getPicture.
            File file = new File(mPicUri.getPath());
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            // The submit button stays hidden while the upload runs, so it cannot be pressed again;
            // onError brings it back.
            binding.btnSubmit.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            mCall = mApiService.addUserPicture(filePart);

            mCall.enqueue(new ServiceCallback<JsonResult<UserPictureModel>>() {
                @Override
                public void onSuccess(JsonResult<UserPictureModel> jsonResult) {
                    UserPictureModel model = jsonResult.getData();
                    // The widget's url and size are replaced with the server's values, so the JSON
                    // sent back points at the uploaded file.
                    widget.url = model.getUrl();
                    widget.width = model.getWidth();
                    widget.height = model.getHeight();

                    Bundle result = new Bundle();
                    result.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
                    getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
                    dismiss();
                }

                @Override
                public void onError(String message, int errorCode) {
                    binding.btnSubmit.setVisibility(View.VISIBLE);
                    binding.loadingView.setVisibility(View.GONE);
                    // An error code of -1 shows the generic network message; any other code shows
                    // the server's message.
                    Toast.makeText(mContext, errorCode == -1 ? getString(R.string.abc_network_error) : message, Toast.LENGTH_LONG).show();
                }
            });
        });

        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(view -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        return binding.getRoot();
    }

    /**
     * Opens the crop screen with a fixed card shape, guidelines, JPEG output and the card's
     * requested size. The result comes back to the launcher callback registered in onCreateView,
     * so this needs that launcher to exist first.
     */
    private void getPicture(Context context) {
        CropImage.activity()
                .setCropShape(CropImageView.CropShape.CARD)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setAllowChangeCropShape(false)
                .setRequestedSize(GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT)
                .setActivityTitle(getString(R.string.abc_select_picture))
                .setInitialCropWindowPaddingRatio(0.1f)
                .start(context, activityResultLauncher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending upload when the dialog is destroyed; mCall is null if submit never
        // sent anything.
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
