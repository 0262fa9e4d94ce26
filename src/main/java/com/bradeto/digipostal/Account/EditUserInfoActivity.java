/*
 * Lets the current user set a display name and, optionally, a cropped profile picture, sends both
 * to the server, and then opens the main screen. onCreate reads the launch extras, fills the form
 * from the locally stored user, and wires the picture, submit and sign-out buttons. The picture
 * button opens a crop screen. Its result arrives in onActivityResult, which stores the cropped
 * file's Uri in mPicUri. The submit handler later reads that field to decide whether to upload a
 * multipart file. The pending save request is kept in mCall so onDestroy can cancel it.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MainActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.View.cropper.CropImage;
import com.bradeto.digipostal.View.cropper.CropImageView;
import com.bradeto.digipostal.databinding.ActivityEditUserInfoBinding;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class EditUserInfoActivity extends AppCompatActivity {

    /**
     * Intent extra key: when true the sign-out button is shown, otherwise it is hidden.
     */
    public static String EXTRA_ALLOW_SIGN_OUT = "allowSignOut";
    private Activity mActivity;
    private final Api mApiService;
    /**
     * Latest save request; each submit tap replaces it, and onDestroy cancels whichever one is
     * current.
     */
    private Call<JsonResult<String>> mCall;
    /**
     * Both values are only forwarded unchanged to MainActivity after a successful save.
     */
    private boolean mIsNewUser;
    private int mFirstChargeCount;
    private boolean mAllowSignOut;
    /**
     * Uri of the cropped picture, set in onActivityResult; while it is null, submit sends only the
     * name.
     */
    private Uri mPicUri;
    private ActivityEditUserInfoBinding binding;

    public EditUserInfoActivity() {
        mApiService = ApiService.getInstance();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped with the app's chosen locale before the activity uses it, so
        // strings load in that language.
        Context context = ContextUtility.updateLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBarAndNavigationBar(getWindow());
        binding = ActivityEditUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;
        Bundle extras = getIntent().getExtras();
        // Without extras every flag keeps its Java default: not a new user, zero charges, sign-out
        // hidden.
        if (extras != null) {
            mIsNewUser = extras.getBoolean(AuthModel.EXTRA_IS_NEW_USER, false);
            mFirstChargeCount = extras.getInt(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 0);
            mAllowSignOut = extras.getBoolean(EXTRA_ALLOW_SIGN_OUT, false);
        }
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        UserUtility.UserModel user = UserUtility.getUser();
        binding.editText.setText(user.name);

        IconicsDrawable placirHolder = new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_circle_outline)
                .apply(iconicsDrawable -> {
                    iconicsDrawable.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorGray)));
                    return null;
                });
        // An empty stored picture shows the gray account icon instead of attempting a load.
        if (user.picture.isEmpty()) {
            binding.imgProfile.setImageDrawable(placirHolder);
        } else {
            String imageUrl = (!user.picture.contains("http://") && !user.picture.contains("https://")) ? GlobalValue.SERVER_URL + user.picture : user.picture;
            Glide
                    .with(getApplicationContext())
                    .load(imageUrl)
                    .placeholder(placirHolder)
                    .into(binding.imgProfile);
        }

        // Opens the crop screen for a 1:1 oval crop with JPEG output requested at 150x150 and the
        // crop shape locked; the result returns through onActivityResult with request code 203.
        binding.btnEditProfilePicture.setOnClickListener(view
                -> CropImage
                .activity()
                .setCropShape(CropImageView.CropShape.OVAL)//圓型
                .setAspectRatio(1, 1)//裁切比例
                .setGuidelines(CropImageView.Guidelines.ON)//顯示線
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setRequestedSize(150, 150)
                .setAllowChangeCropShape(false)
                .setActivityTitle(getString(R.string.abc_profile_picture))
                .setInitialCropWindowPaddingRatio(0)
                .start(this)
        );

        binding.btnSubmit.setOnClickListener(view -> {
            String name;
            if (binding.editText.getText() != null) {
                name = binding.editText.getText().toString().trim();
            } else {
                name = "";
            }
            // An empty or whitespace-only name sends no request and only moves focus back to the
            // field.
            if (name.isEmpty()) {
                binding.editText.requestFocus();
                return;
            }

            if (mPicUri == null) {
                mCall = mApiService.setAccountInfo(name, null);
            } else {
                // A Uri without a file path falls back to a name-only request, so the chosen
                // picture is not uploaded in that case.
                if (mPicUri.getPath() != null) {
                    File file = new File(mPicUri.getPath());
                    // The cropped file is sent as the multipart field "picture" with the
                    // image/jpeg media type, under its own file name.
                    RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
                    MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", file.getName(), fileBody);
                    mCall = mApiService.setAccountInfo(name, picture);
                } else {
                    mCall = mApiService.setAccountInfo(name, null);
                }
            }

            // The loading dialog cannot be cancelled, which keeps the user from tapping submit
            // again while the request runs.
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setCancelable(false);
            dialog.show();

            mCall.enqueue(new ServiceCallback<JsonResult<String>>() {
                @Override
                public void onSuccess(JsonResult<String> response) {

                    // The name is stored locally only after the server accepts it; the response
                    // data is saved as the picture only when a picture was part of the request.
                    UserUtility.setUserName(name);
                    if (mPicUri != null) {
                        UserUtility.setUserPicture(response.getData());
                    }
                    // CLEAR_TOP brings MainActivity forward, forwarding the new-user flag and
                    // first charge count from this screen's extras.
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, mIsNewUser);
                    intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, mFirstChargeCount);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    dialog.safeDismiss(mActivity);
                    // An error code of -1 shows the network-error text; any other code shows a
                    // generic message, and the server's message is not displayed.
                    Toast.makeText(mActivity, errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        });

        // Visibility comes only from the EXTRA_ALLOW_SIGN_OUT extra read in onCreate.
        binding.btnSignOut.setVisibility(mAllowSignOut ? View.VISIBLE : View.GONE);
        binding.btnSignOut.setOnClickListener(view -> {
            AlertDialog messageDialog = new AlertDialog.Builder(mActivity)
                    .setMessage(mActivity.getResources().getString(R.string.abc_log_out_message))
                    .setPositiveButton(R.string.abc_yes, (dialog, which) -> {
                        // Local user data is cleared once the server logout call ends, so the call
                        // still carries the user's token (the header is read when it is sent). Its
                        // result is ignored, so sign-out completes locally even if the request fails.
                        mApiService.logOut()
                                .enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                                    @Override
                                    public void onResponse(Call<JsonResult<Boolean>> call, Response<JsonResult<Boolean>> rsp) {
                                        UserUtility.logOut(mActivity);
                                    }

                                    @Override
                                    public void onFailure(Call<JsonResult<Boolean>> call, Throwable throwable) {
                                        UserUtility.logOut(mActivity);
                                    }
                                });
                    })
                    .setNegativeButton(R.string.abc_no, null)
                    .show();
            // The message view is looked up after show(), once the dialog's content is in place;
            // if the font resource is missing, the default typeface stays.
            TextView messageText = messageDialog.findViewById(android.R.id.message);
            if (messageText != null) {
                try {
                    messageText.setTypeface(ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE));
                } catch (Resources.NotFoundException ignored) {
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: crop activity request code
        if (requestCode == 203) {
            //剪裁完後就會回到 onResult 中 並且結果為剪裁完後圖檔
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled or failed crop leaves mPicUri and the preview unchanged.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // mPicUri is set before the bitmap is decoded. If decoding throws IOException,
                    // the preview keeps the old image but the new picture is still uploaded on
                    // submit.
                    mPicUri = result.getUri();
                    if (mPicUri != null) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mPicUri);
                        // Only a decoded, unrecycled bitmap replaces the preview.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            binding.imgProfile.setImageBitmap(bitmap);
                        }
                    }

                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending save stops its callback from running against a destroyed screen;
        // the sign-out request is not stored here and is not cancelled.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
