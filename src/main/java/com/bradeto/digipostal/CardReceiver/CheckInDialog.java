/*
 * Runs a check-in screen inside a dialog for the page given by the url argument. When the view is
 * built, it asks the server whether check-in is enabled for that page; if not, it replaces the
 * prompt with an explanation and hides the check-in buttons. A token comes either from
 * CheckInScanActivity's result, sent with isEncrypt true, or from the "CheckInCode" fragment
 * result, sent with isEncrypt false. checkIn posts the token and redraws the same icon, title,
 * detail and guest-count views as a success, not-attending, duplicate or failure result. back
 * restores the scan prompt, and playSound keeps at most one MediaPlayer in the shared field.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardReceiver.Model.CheckInModel;
import com.bradeto.digipostal.CardReceiver.Model.HasCheckInModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.ShareLink.ShareLinkListDialog;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentCheckInBinding;

import retrofit2.Call;

public class CheckInDialog extends DialogFragment {
    /**
     * Arguments key that newInstance writes and onCreate reads into mUrl, which every server call
     * and the share dialog use.
     */
    public static final String ARG_URL = "url";
    private final Api mApiService = ApiService.getInstance();
    private String mUrl;
    private FragmentCheckInBinding binding;
    /**
     * Replaced on each checkIn call; both calls are kept only so onDestroy can cancel whichever
     * request is still outstanding.
     */
    private Call<JsonResult<CheckInModel>> mCall;
    private Call<JsonResult<HasCheckInModel>> mCallCheck;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onAttach and used by the callbacks to build icons, toasts and the MediaPlayer.
     */
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public CheckInDialog() {
        // Required empty public constructor
    }

    /**
     * The url goes into the arguments bundle rather than a field, so it is restored with the
     * fragment when the framework recreates it.
     */
    public static CheckInDialog newInstance(String url) {
        CheckInDialog fragment = new CheckInDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Width is a fraction of the screen: on a 1080 px wide phone 0.98 × 1080 = 1058.4,
                // truncated to 1058 px; a tablet gets 0.7 × 1080 = 756 px.
                params.width = (int) ((Utility.isTablet() ? 0.7 : 0.98f) * metrics.widthPixels);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCheckInBinding.inflate(getLayoutInflater());
        binding.btnClose.setOnClickListener(view -> dismiss());

        // Starts in a loading state with guest count and result buttons hidden until the server
        // answers.
        binding.layoutGuestCount.setVisibility(View.GONE);
        binding.resultButtons.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);

        mCallCheck = mApiService.checkHasCheckIn(mUrl);
        mCallCheck.enqueue(new ServiceCallback<JsonResult<HasCheckInModel>>() {
            @Override
            public void onSuccess(JsonResult<HasCheckInModel> result) {
                binding.loadingView.setVisibility(View.GONE);
                // Only the disabled case changes the screen; when check-in is enabled, the prompt
                // the layout already shows stays in place.
                if (!result.getData().isHasCheckIn()) {
                    binding.imgIcon.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_clipboard_check_outline));
                    binding.txtTitle.setText(getString(R.string.abc_use_check_in));
                    binding.txtDetail.setText(getString(R.string.abc_use_check_in_detail));
                    binding.checkInButtons.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message, int responseCode) {
                // A responseCode of -1 is treated as a network failure; any other code gets the
                // generic error message.
                Toast.makeText(mContext, responseCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });


        // Registered while the view is created, before the fragment is started; scanned codes are
        // sent as encrypted tokens.
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), res -> {
            if (res.getResultCode() == Activity.RESULT_OK) {
                Intent data = res.getData();
                if (data != null) {
                    // "token" matches CheckInScanActivity.ARG_TOKEN, the key under which the
                    // scanner returns the raw QR value.
                    String token = data.getStringExtra("token");
                    checkIn(token, true, false);
                }
            }
        });

        binding.btnCamera.setOnClickListener(view -> {
            activityResultLauncher.launch(new Intent(getActivity(), CheckInScanActivity.class));
        });
        binding.btnShare.setOnClickListener(view -> {
            ShareLinkListDialog dialog = ShareLinkListDialog.newInstance(getString(R.string.abc_share_check_in_page), "checkin", mUrl);
            dialog.show(getParentFragmentManager(), "");
        });

        // Tied to this fragment's lifecycle; a typed code is sent with isEncrypt false, unlike a
        // scanned one.
        getParentFragmentManager().setFragmentResultListener("CheckInCode", this, (requestKey, bundle) -> {
            String code = bundle.getString("code");
            checkIn(code, false, false);
        });
        binding.btnManual.setOnClickListener(view -> {
            CheckInCodeDialog dialog = CheckInCodeDialog.newInstance();
            dialog.show(getParentFragmentManager(), "");
        });

        // Returns from a result view to the scan prompt so the next guest can be checked in.
        binding.btnBack.setOnClickListener(view -> back());

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Lets the dialog resize when the soft keyboard opens instead of being covered by it.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    /**
     * Sends the token for mUrl and shows the outcome; is2ndTry is true only when the not-attending
     * result's OK button re-sends the same token.
     */
    private void checkIn(String token, boolean isEncrypt, boolean is2ndTry) {
        binding.loadingView.setVisibility(View.VISIBLE);
        mCall = mApiService.checkInReceiver(mUrl, "", "", token, isEncrypt, is2ndTry);
        mCall.enqueue(new ServiceCallback<JsonResult<CheckInModel>>() {
            @Override
            public void onSuccess(JsonResult<CheckInModel> result) {
                binding.loadingView.setVisibility(View.GONE);
                CheckInModel checkIn = result.getData();
                // For example, a count of 3 produces "3 " followed by the localised guest label.
                String guest = checkIn.getGuestCount() + " " + getString(R.string.abc_guest_format);
                binding.txtGuestCount.setText(guest);
                // One person, two people or a group icon; a count of 0 or less leaves whatever
                // icon was there before.
                if (checkIn.getGuestCount() == 1)
                    binding.imgGuestCount.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_account));
                if (checkIn.getGuestCount() == 2)
                    binding.imgGuestCount.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_account_multiple));
                if (checkIn.getGuestCount() > 2)
                    binding.imgGuestCount.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_account_group));
                // Builds the person line: prefix "Dr", name "Ann", role "Host" gives "Dr
                // Ann\nHost"; an empty prefix adds no leading space and an empty role adds no
                // second line.
                String pn = "";
                if (!checkIn.getPrefix().isEmpty()) pn += checkIn.getPrefix() + " ";
                pn += checkIn.getName();
                if (!checkIn.getRole().isEmpty()) pn += "\n" + checkIn.getRole();

                // Every outcome shows the result buttons and hides the OK and check-in buttons;
                // only the not-attending branch turns OK back on.
                binding.resultButtons.setVisibility(View.VISIBLE);
                binding.btnCheckInOk.setVisibility(View.GONE);
                binding.checkInButtons.setVisibility(View.GONE);
                // Returns early so the success sound plays and the error sound at the end is
                // skipped.
                if (checkIn.getFirstCheckIn()) { // first checkin
                    binding.imgIcon.setImageDrawable(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_check_circle)
                            .apply(input -> {
                                input.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorSave)));
                                return null;
                            }));
                    binding.txtTitle.setText(R.string.abc_check_in_success);
                    binding.txtDetail.setText(pn);
                    binding.layoutGuestCount.setVisibility(View.VISIBLE);
                    playSound(R.raw.success);
                    return;

                } else if (
                        checkIn.getAttend() == 2
                                && checkIn.getCheckInDate().isEmpty()
                ) {
                    // Attend value 2 with no check-in date gets a warning showing the attend date
                    // instead of a guest count, and it still plays the error sound below.
                    binding.imgIcon.setImageDrawable(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_alert_circle)
                            .apply(input -> {
                                input.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorDanger)));
                                return null;
                            }));
                    binding.txtTitle.setText(pn);
                    binding.txtDetail.setText(String.format(getString(R.string.abc_check_in_not_attend), checkIn.getAttendDate()));
                    binding.layoutGuestCount.setVisibility(View.GONE);
                    binding.btnCheckInOk.setVisibility(View.VISIBLE);
                    // Rebound on every not-attending result so the retry re-sends the same token
                    // and encryption flag, now with is2ndTry true.
                    binding.btnCheckInOk.setOnClickListener(view -> checkIn(token, isEncrypt, true));

                } else { // duplicate
                    // A repeat check-in shows the earlier check-in date above the person line.
                    String detail = checkIn.getCheckInDate() + "\n" + pn;
                    binding.imgIcon.setImageDrawable(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_close_circle)
                            .apply(input -> {
                                input.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorDanger)));
                                return null;
                            }));
                    binding.txtTitle.setText(R.string.abc_check_in_duplicate);
                    binding.txtDetail.setText(detail);
                    binding.layoutGuestCount.setVisibility(View.VISIBLE);
                }
                // Reached by both the not-attending and duplicate branches.
                playSound(R.raw.error);
            }

            @Override
            public void onError(String message, int responseCode) {
                binding.loadingView.setVisibility(View.GONE);
                binding.imgIcon.setImageDrawable(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_close_circle)
                        .apply(input -> {
                            input.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorDanger)));
                            return null;
                        }));
                // As in the availability check, -1 means the request never reached the server.
                binding.txtTitle.setText(responseCode == -1 ? R.string.abc_network_error : R.string.abc_check_in_fail);
                binding.txtDetail.setText("");
                binding.layoutGuestCount.setVisibility(View.GONE);

                binding.resultButtons.setVisibility(View.VISIBLE);
                binding.btnCheckInOk.setVisibility(View.GONE);
                binding.checkInButtons.setVisibility(View.GONE);
                playSound(R.raw.error);
            }
        });
    }

    /**
     * Resets the shared views to the scan prompt and brings back the check-in buttons, hiding the
     * result buttons.
     */
    private void back() {
        binding.imgIcon.setImageDrawable(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_qrcode_scan));
        binding.txtTitle.setText(getString(R.string.abc_scan_check_in));
        binding.txtDetail.setText(getString(R.string.abc_scan_check_in_detail));
        binding.layoutGuestCount.setVisibility(View.GONE);
        binding.checkInButtons.setVisibility(View.VISIBLE);
        binding.resultButtons.setVisibility(View.GONE);
    }

    /**
     * Releases any player still running first, so two quick results never play over each other;
     * MediaPlayer.create returns null when it cannot load the sound, and then nothing plays.
     */
    private void playSound(int resId) {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(mContext, resId);
        if (mediaPlayer != null) {
            // Frees the player as soon as the sound ends instead of waiting for the next sound or
            // onDestroy.
            mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
            mediaPlayer.start();
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field makes later calls, from completion, the next sound or onDestroy,
            // do nothing.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();

        // Cancels any request still in flight as the fragment goes away.
        if (mCallCheck != null) mCallCheck.cancel();
        if (mCall != null) mCall.cancel();
    }
}
