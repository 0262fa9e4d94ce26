/*
 * Runs the effects step of a card designer. It shows the card over its background and envelope,
 * and lets the user choose an effect, sound, visualizer, settings, widgets and plan through
 * dialogs and a widget screen. Each dialog reports back through a fragment result key on the
 * parent fragment manager. The matching listener stores the returned value on the shared card
 * model and reruns the matching init method to redraw that part of the screen. Sound preview uses
 * a MediaPlayer that is prepared on a worker thread and replaced whenever the sound changes.
 * Leaving the step hands the card model back under REQUEST_KEY with a "save" or "prev" step.
 */
package com.bradeto.digipostal.DesignCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.ChangePartDialog;
import com.bradeto.digipostal.Part.EffectDialog;
import com.bradeto.digipostal.Part.SelectPlanDialog;
import com.bradeto.digipostal.Part.SoundDialog;
import com.bradeto.digipostal.Part.VisualizerDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.EnvelopeView;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.WidgetActivity;
import com.bradeto.digipostal.Widget.WidgetPreviewDialog;
import com.bradeto.digipostal.databinding.FragmentDesignEffectBinding;

import java.io.File;

public class DesignEffectFragment extends Fragment {
    private FragmentDesignEffectBinding binding;
    public static final String REQUEST_KEY = "designEffect";
    /**
     * Tells which face of the card is showing. It is passed to Utility.flipCard to pick the flip
     * direction and is toggled each time a flip starts.
     */
    private boolean isFlip = false;
    /**
     * Blocks a second flip while an animation is running. The completion callback given to
     * Utility.flipCard clears it.
     */
    private boolean isFlipping = false;
    /**
     * The card being edited. Result listeners mutate or replace it, and setResult hands it back to
     * the host.
     */
    private CardInfoModel mCardInfo;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private MediaPlayer mMediaPlayer;
    /**
     * URL the current player was loaded from, or empty when nothing is loaded. A play tap compares
     * against it to choose between resuming and loading again.
     */
    private String mSoundSource = "";
    /**
     * Play and pause icon paddings in pixels, converted from 14 dp and 16 dp. At a density of 2.0
     * they are 28 and 32 px.
     */
    private int mPaddingPlay, mPaddingPause;

    public DesignEffectFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for icons, Glide and resources. onAttach runs before onCreateView, so it is set by
        // the time the view is built.
        mContext = context;
    }

    /**
     * The model travels as a parcelable under "data" and is read back in onCreate. The view setup
     * dereferences mCardInfo, so this factory with a non-null model is the expected way to create
     * the fragment.
     */
    public static DesignEffectFragment newInstance(CardInfoModel data) {
        DesignEffectFragment fragment = new DesignEffectFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCardInfo = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDesignEffectBinding.inflate(getLayoutInflater());
        mFragmentManager = getParentFragmentManager();
        mPaddingPlay = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        mPaddingPause = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());

        binding.btnNext.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_content_save));
        binding.btnEffect.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_auto_fix));
        binding.btnSound.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_music));
        binding.btnVisualizer.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_poll));
        binding.btnVoice.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_microphone));
        binding.btnWidget.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_widgets));
        binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_play));
        binding.btnMaximum.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_crop_free));
        binding.btnRotate.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_rotate_right));

        initBackground();
        initEnvelope();
        initCard();

        initEffect();
        binding.btnPreviewEffect.setOnClickListener(v -> {
            // An effect id of 0 means no effect is chosen, so the preview button opens the effect
            // picker instead of the web preview.
            if (mCardInfo.getEffect().getId() != 0)
                Utility.openWebView(getActivity(), GlobalValue.SERVER_URL + "/effect.html?url=" + mCardInfo.getEffect().getIdAsString());
            else binding.btnEffect.callOnClick();
        });

        initBtnPlan();
        initSound();
        initWidget();
        binding.btnPlan.setOnClickListener(v -> {
            // When a plan exists but checkAllowUsePlan rejects it, the change-part dialog opens
            // with the current card. Otherwise the plan picker opens.
            if (mCardInfo.checkExistsPlan() && !mCardInfo.checkAllowUsePlan()) {
                ChangePartDialog.newInstance("changePart", mCardInfo).show(mFragmentManager, "");
            } else {
                SelectPlanDialog.newInstance("selectPlan").show(mFragmentManager, "");
            }
        });
        // Each listener is tied to this fragment's lifecycle. Its key must equal the key the
        // dialog was created with or sends, such as "selectPlan" and "changePart" here.
        mFragmentManager.setFragmentResultListener("selectPlan", this, (requestKey, result) -> {
            mCardInfo.setPlan(result.getInt("plan"));
            initBtnPlan();
        });
        mFragmentManager.setFragmentResultListener("changePart", this, (requestKey, result) -> {
            // The change-part dialog returns a whole new model. The plan button, background,
            // envelope and card are all redrawn from it.
            mCardInfo = result.getParcelable("data");
            initBtnPlan();
            initBackground();
            initEnvelope();
            initCard();
        });

        binding.btnEffect.setOnClickListener(v -> {
            EffectDialog.newInstance().show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("Effect", this, (requestKey, result) -> {
            mCardInfo.setEffect(result.getParcelable("part"));
            initEffect();
        });

        binding.btnSound.setOnClickListener(v -> {
            SoundDialog.newInstance().show(mFragmentManager, "");
        });
        // A new sound also reruns initWidget, because initSound makes the sound title visible
        // again and initWidget hides it when widgets exist.
        mFragmentManager.setFragmentResultListener("sound", this, (requestKey, result) -> {
            mCardInfo.setSound(result.getParcelable("part"));
            initSound();
            initWidget();
        });

        binding.btnSetting.setOnClickListener(v -> {
            SettingDialog.newInstance(mCardInfo.getSetting()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("SettingDialog", this, (requestKey, result) -> {
            mCardInfo.setSetting(result.getParcelable("settingModel"));
        });

        binding.btnVisualizer.setOnClickListener(v -> {
            VisualizerDialog.newInstance(mCardInfo.getVisualizer().getIdAsString(), mCardInfo.getBackground().getIdAsString(), mCardInfo.getBackground().getExtra()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("selectVisualizer", this, (requestKey, result) -> {
            String visualizerData = result.getString("visualizerData");
            // Only the returned visualizer string is kept, wrapped in a new PartModel together
            // with an empty string and 0.
            mCardInfo.setVisualizer(new PartModel(visualizerData, "", 0));
        });

        // The widget screen's result is used only when it is RESULT_OK with data. Its widgets
        // replace the model's, the sound and widget rows are refreshed, and the plan is reset to
        // the suggested one.
        ActivityResultLauncher<Intent> activityResultWidget = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            WidgetModel widgetModel = intent.getParcelableExtra("data");
                            mCardInfo.setWidgets(widgetModel);
                            initSound();
                            initWidget();
                            suggestPlan();
                        }
                    }
                });
        binding.btnWidget.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WidgetActivity.class);
            // The current widgets are sent under "data", the same key the result is read from, so
            // the editor starts from the existing state.
            intent.putExtra("data", mCardInfo.getWidgets());
            activityResultWidget.launch(intent);
        });
        mFragmentManager.setFragmentResultListener("previewWidget", this, (requestKey, result) -> {
            // A "previewWidget" result from the preview dialog reopens the widget editor by
            // simulating a tap on the widget button.
            binding.btnWidget.callOnClick();
        });
        binding.btnPreviewWidget.setOnClickListener(v -> {
            WidgetPreviewDialog.newInstance(mCardInfo.getWidgets()).show(mFragmentManager, "");
        });

        binding.btnNext.setOnClickListener(v -> {
            // Saving needs a plan, and one that checkAllowUsePlan accepts. Otherwise the user is
            // sent to the same dialogs the plan button uses, and "save" is sent only when both
            // checks pass.
            if (!mCardInfo.checkExistsPlan()) {
                SelectPlanDialog.newInstance("selectPlan").show(mFragmentManager, "");
            } else if (!mCardInfo.checkAllowUsePlan()) {
                ChangePartDialog.newInstance("changePart", mCardInfo).show(mFragmentManager, "");
            } else {
                setResult("save");
            }
        });
        binding.btnBack.setOnClickListener(v -> {
            setResult("prev");
        });
        binding.btnRotate.setOnClickListener(v -> {
            flipCard();
        });
        return binding.getRoot();
    }

    /**
     * Publishes the model and the step string together under REQUEST_KEY, for whatever listener
     * the host registered on that key.
     */
    private void setResult(String navigate) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mCardInfo);
        bundle.putString("step", navigate);
        mFragmentManager.setFragmentResult(DesignEffectFragment.REQUEST_KEY, bundle);
    }

    private void suggestPlan() {
        // Overwrites any plan the user picked with the model's suggested plan, then recolors the
        // plan button.
        mCardInfo.setPlan(mCardInfo.getSuggestPlan());
        initBtnPlan();
    }

    private void initBtnPlan() {
        if (binding.btnPlan.getIcon() != null) {
            // The plan value indexes the color array from UserOrderModel.getColor, so it must be a
            // valid index into it.
            binding.btnPlan.getIcon().setColorList(ColorStateList.valueOf(UserOrderModel.getColor(mContext)[mCardInfo.getPlan()]));
        }
        // The pulse stays visible until a plan exists and is allowed. For example, no plan chosen
        // shows the pulse, and an allowed plan hides it.
        binding.btnPlanPulse.setVisibility(mCardInfo.checkAllowUsePlan() && mCardInfo.checkExistsPlan() ? View.GONE : View.VISIBLE);
    }

    private void initBackground() {
        // The background's extra holds a color string for Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse. The color fills the image until Glide
        // finishes loading.
        final int background_color = Color.parseColor(mCardInfo.getBackground().getExtra());
        // The suffix depends only on the id string's length. For example, id "123456" gives
        // 123456_mb.webp, and id "42" gives 42_tn.webp.
        final String background_url = GlobalValue.getServerDataUrl() + "/assets/background/" + mCardInfo.getBackground().getIdAsString() + "_" + (mCardInfo.getBackground().getIdAsString().length() == 6 ? "mb" : "tn") + ".webp";

        Glide.with(mContext).load(background_url).placeholder(new ColorDrawable(background_color)).into(binding.imgBackground);
        // Fades from the app background color at the bottom to transparent at the top, over the
        // background image.
        binding.imgGradient.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                mContext.getResources().getColor(R.color.colorBackground),
                Color.TRANSPARENT
        }));
    }

    private void initEnvelope() {
        // The spinner shows and the card stays hidden until the envelope reports back. onSuccess
        // reveals the card, while onError only hides the spinner, so the card stays hidden.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.imgCard.setVisibility(View.GONE);
        binding.envelopeView.setCallback(new EnvelopeView.Callback() {
            @Override
            public void onSuccess() {
                binding.loadingView.setVisibility(View.GONE);
                binding.imgCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                binding.loadingView.setVisibility(View.GONE);
            }
        });
        // The cover's extra is mapped to a CoverType. The cover and lining ids pick the artwork.
        binding.envelopeView.setData(CoverType.fromId(mCardInfo.getCover().getExtra()), mCardInfo.getCover().getId(), mCardInfo.getLining().getId(), "");
    }

    private void initCard() {
        File imgFile = new File(mCardInfo.getPictureUrl());
        // The front face is read from a local file. If the file is missing, the view keeps
        // whatever background it already had.
        if (imgFile.exists()) {
            Drawable drawable = Drawable.createFromPath(imgFile.getAbsolutePath());
            binding.imgCard.setBackground(drawable);
        }
        // Rotate is hidden first and shown only once a back image file loads, because a flip needs
        // both faces.
        binding.btnRotate.setVisibility(View.GONE);
        if (!mCardInfo.getPictureUrl().isEmpty()) {
            File imgFile2 = new File(mCardInfo.getPictureUrl2());
            if (imgFile2.exists()) {
                Drawable drawable = Drawable.createFromPath(imgFile2.getAbsolutePath());
                binding.imgCard2.setBackground(drawable);
                binding.btnRotate.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEffect() {
        binding.txtEffectTitle.setText(mCardInfo.getEffect().getExtra());
    }

    private void initWidget() {
        boolean isEmpty = mCardInfo.getWidgets().getData().isEmpty();
        // The preview button shows only when widget data exists. Its label falls back to the
        // default string when the widget title is empty.
        binding.btnPreviewWidget.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        binding.btnPreviewWidget.setText(mCardInfo.getWidgets().getTitle().isEmpty() ? getString(R.string.abc_widget_default_title) : mCardInfo.getWidgets().getTitle());
        // Widgets and the sound title share space: when widgets exist, the sound title is hidden
        // even if a sound is set.
        if (!isEmpty) binding.txtSoundTitle.setVisibility(View.GONE);
    }

    private void initSound() {
        // An empty sound id means no sound, so both the play button and the title are hidden.
        binding.btnPlay.setVisibility(mCardInfo.getSound().getIdAsString().isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_play));
        binding.btnPlay.setPadding(mPaddingPlay, mPaddingPlay, mPaddingPlay, mPaddingPlay);
        binding.txtSoundTitle.setVisibility(mCardInfo.getSound().getIdAsString().isEmpty() ? View.GONE : View.VISIBLE);
        binding.txtSoundTitle.setText(mCardInfo.getSound().getExtra());
        binding.progressBarSound.setVisibility(View.GONE);
        // Any earlier player is stopped and released before a fresh one replaces it. mSoundSource
        // is cleared so the next tap loads the new sound's URL.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = new MediaPlayer();
        mSoundSource = "";

        // Tapping the spinner cancels a pending load. It releases and clears the player and brings
        // back the play button. When the worker later finishes, its posted start sees a different
        // mMediaPlayer and does nothing.
        binding.progressBarSound.setOnClickListener(v -> {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            binding.progressBarSound.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_play));
            binding.btnPlay.setPadding(mPaddingPlay, mPaddingPlay, mPaddingPlay, mPaddingPlay);
        });

        binding.btnPlay.setOnClickListener(v -> {
            // Built on every tap from the current sound id, so a sound changed since setup is
            // picked up.
            final String soundUrl = GlobalValue.getServerDataUrl() + "/assets/sound/" + mCardInfo.getSound().getIdAsString();
            // A tap while playing pauses and shows the play icon. mSoundSource still matches, so
            // the next tap resumes instead of reloading.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_play));
                binding.btnPlay.setPadding(mPaddingPlay, mPaddingPlay, mPaddingPlay, mPaddingPlay);
                return;
            }
            binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_pause));
            binding.btnPlay.setPadding(mPaddingPause, mPaddingPause, mPaddingPause, mPaddingPause);

            // resume the already loaded sound
            if (mMediaPlayer != null && mSoundSource.equals(soundUrl)) {
                mMediaPlayer.start();
                return;
            }

            binding.progressBarSound.setVisibility(View.VISIBLE);
            binding.btnPlay.setVisibility(View.GONE);
            // Preparing a network stream blocks, so the player is prepared on a worker thread.
            // mSoundSource is set before prepare so a later tap with the same URL takes the resume
            // path instead of loading again. Load errors are swallowed, and the spinner then stays
            // up until it is tapped.
            mSoundSource = soundUrl;
            // The worker and its posted callback capture this local player. They can then tell
            // whether it is still the current one after the network wait.
            final MediaPlayer player = new MediaPlayer();
            mMediaPlayer = player;
            new Thread(() -> {
                try {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(soundUrl);
                    player.prepare();
                    binding.progressBarSound.post(() -> {
                        // Skips the start if the load was cancelled or a newer load replaced this
                        // player while it was preparing.
                        if (mMediaPlayer != player) return;
                        binding.progressBarSound.setVisibility(View.GONE);
                        binding.btnPlay.setVisibility(View.VISIBLE);
                        player.start();
                    });
                } catch (Exception ignored) {

                }
            }).start();
        });
    }

    private void flipCard() {
        // Taps during an animation are ignored until the completion callback clears the flag.
        if (isFlipping) return;
        isFlipping = true;
        Utility.flipCard(isFlip, mContext, binding.imgCard, binding.imgCard2, () -> {
            isFlipping = false;
        });
        // Toggled right after the animation starts, so it already names the face that will end up
        // showing.
        isFlip = !isFlip;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            super.onDestroy();
            // Releases the player's native resources when the fragment is destroyed, so no sound
            // keeps playing afterwards.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception ignored) {

        }
    }
}
