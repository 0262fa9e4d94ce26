/*
 * Runs the card design screen, where the user places text, pictures, stickers and a background on
 * the front and back of a card. Each side is a MotionView with its own undo history. Edits are
 * serialized to JSON through CardDataToolModel and stored in the active side's history; undo,
 * redo, templates and layer edits rebuild a side from such JSON with buildCard. Dialogs and the
 * crop activity return their results through fragment-result listeners and an activity-result
 * launcher, and these act on whichever side is active. Pressing next screenshots both sides,
 * writes their JSON and image paths into the card model, and posts it to the parent under
 * REQUEST_KEY.
 */
package com.bradeto.digipostal.DesignCard;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.FontModel;
import com.bradeto.digipostal.Part.StickerDialog;
import com.bradeto.digipostal.Part.TextEditorDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.MyHistory;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.MotionView.Entity.BitmapEntity;
import com.bradeto.digipostal.View.MotionView.Entity.MotionEntity;
import com.bradeto.digipostal.View.MotionView.Entity.TextEntity;
import com.bradeto.digipostal.View.MotionView.MotionView;
import com.bradeto.digipostal.View.cropper.CropImage;
import com.bradeto.digipostal.View.cropper.CropImageView;
import com.bradeto.digipostal.databinding.FragmentDesignCardBinding;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Needs a CardInfoModel in its arguments, so create it with newInstance; the card model is read
 * without null checks once the view exists.
 */
public class DesignCardFragment extends Fragment {
    /**
     * Key under which setResult posts the edited card and the chosen step to the parent fragment
     * manager.
     */
    public static final String REQUEST_KEY = "designCard";
    private Context mContext;
    private CardInfoModel mCardInfo;
    private MotionView mMotionView;
    private AnimatorSet mAnimatorSet;
    private FragmentManager mFragmentManager;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    private FragmentDesignCardBinding binding;
    /**
     * Pixel size of each MotionView, computed once the layout is measured; both stay 0 until then.
     */
    private int mCanvasWidth, mCanvasHeight;
    /**
     * Factor from card units to canvas pixels. Positions and font sizes are multiplied by it when
     * a card is built and divided by it when serialized.
     */
    private float mCanvasScale;
    /**
     * Set when the sides shown as front and back are swapped relative to the views; setResult
     * exchanges their data and screenshots when it is true.
     */
    private boolean isSwap = false;
    /**
     * True while the back view is the one shown; it is toggled as soon as a flip starts.
     */
    private boolean isFlip = false;
    /**
     * Guards flipCard so a second flip cannot start while the animation is running.
     */
    private boolean isFlipping = false;
    /**
     * Always points at the history of the active side; onCreateView and flipCard reassign it to
     * the front or back history.
     */
    private MyHistory mHistory = new MyHistory();
    /**
     * Shared front and back histories are seeded only when they have no state yet, so any history
     * they already hold is kept.
     */
    private final MyHistory mHistoryFront = MyHistory.getInstance1();
    private final MyHistory mHistoryBack = MyHistory.getInstance2();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Stores the card under the "data" key, where onCreate and setResult read and write it.
     */
    public static DesignCardFragment newInstance(CardInfoModel cardInfo) {
        DesignCardFragment fragment = new DesignCardFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", cardInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            mCardInfo = args.getParcelable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without the container, so the returned root is attached by the fragment
        // manager.
        binding = FragmentDesignCardBinding.inflate(getLayoutInflater());

        mFragmentManager = getParentFragmentManager();

        initBackground();
        mMotionView = binding.motionViewFront;
        // The front side starts active, so its view and history are selected before any listener
        // can fire.
        mHistory = mHistoryFront;
        setMotionViewEvent();

        // Next stays hidden until the canvas size is known, because setResult screenshots and
        // serializes at that size.
        binding.btnNext.setVisibility(View.GONE);
        binding.btnTwoSide.setVisibility(View.GONE);

        // Deferred with post so layout_2 and layoutSpace report their laid-out sizes. The card is
        // then built at the largest scale that fits.
        binding.layout_2.post(() -> {
            binding.btnNext.setVisibility(View.VISIBLE);

            int motionViewPadding = mContext.getResources().getDimensionPixelSize(R.dimen.space_small) * 2;
            int spaceSize = mContext.getResources().getDimensionPixelSize(R.dimen.space_very_large);
            int space = binding.layoutSpace.getHeight();

            // Calculate canvas size
            mCanvasWidth = binding.layout_2.getWidth() - motionViewPadding;
            mCanvasHeight = binding.layout_2.getHeight() - space - motionViewPadding - spaceSize - spaceSize;

            // Takes the smaller of the width and height ratios so the card fits both ways and
            // keeps its aspect ratio. For example, a width ratio of 0.6 and a height ratio of 0.5
            // give a scale of 0.5, and both sides become card size times 0.5.
            float ratioMax = (mCanvasWidth * 1f) / GlobalValue.CARD_WIDTH;
            float ratioMin = (mCanvasHeight * 1f) / GlobalValue.CARD_HEIGHT;
            mCanvasScale = Math.min(ratioMax, ratioMin);
            mCanvasWidth = (int) (GlobalValue.CARD_WIDTH * mCanvasScale);
            mCanvasHeight = (int) (GlobalValue.CARD_HEIGHT * mCanvasScale);
            binding.motionViewFront.setLayoutParams(new FrameLayout.LayoutParams(mCanvasWidth, mCanvasHeight));
            binding.motionViewBack.setLayoutParams(new FrameLayout.LayoutParams(mCanvasWidth, mCanvasHeight));

            //=============== Init data card ==================//
            buildCard(CardDataToolModel.convertToObject(mCardInfo.getData()), binding.motionViewFront);
            // The current data is recorded as the first undo state, but only for a fresh history.
            if(!mHistoryFront.hasState())
                mHistoryFront.saveState(mCardInfo.getData());

            // A null, empty or "[]" second data string means the card has no back side. The back
            // history is then seeded with "[]", and the two-side button stays hidden.
            if (mCardInfo.getData2() != null && !mCardInfo.getData2().isEmpty() && !mCardInfo.getData2().equals("[]")) {
                buildCard(CardDataToolModel.convertToObject(mCardInfo.getData2()), binding.motionViewBack);
                binding.btnTwoSide.setVisibility(View.VISIBLE);
                if(!mHistoryBack.hasState())
                    mHistoryBack.saveState(mCardInfo.getData2());
            } else {
                if(!mHistoryBack.hasState())
                    mHistoryBack.saveState("[]");
            }
            // Refreshes the undo and redo buttons after seeding, because the histories may already
            // hold earlier states.
            historyOnChange();
        });

        // Tapping outside the card drops the selection and brings back the main toolbar.
        binding.layout_2.setOnClickListener(view -> {
            mMotionView.unselectEntity();
            showToolbar(null);
        });


        // Turns the card to the other side. flipCard switches the active view and history when its
        // animation callback runs.
        binding.btnRotate.setOnClickListener(view -> {
            binding.btnTwoSide.setVisibility(View.VISIBLE);
            mMotionView.unselectEntity();
            showToolbar(null);
            flipCard();
            setTwoSideLabel();
        });

        //----------- Select other template ------------//
        binding.btnTemplate.setOnClickListener(view -> {
            SelectTemplateDialog.newInstance().show(mFragmentManager, "");
        });
        // A chosen template replaces the active side's content and becomes a new undo state.
        mFragmentManager.setFragmentResultListener("SelectTemplate", this, (requestKey, bundle) -> {
            String jsonData = bundle.getString("data");
            buildCard(CardDataToolModel.convertToObject(jsonData), mMotionView);
            mHistory.saveState(jsonData);
            historyOnChange();
        });

        //----------- Layers ------------//
        binding.btnLayers.setOnClickListener(view -> {
            // The layers dialog gets the active side serialized in card units, and its edits come
            // back through "LayersSetting".
            List<CardDataToolModel> cardData = CardDataToolModel.getCardData(mMotionView, mCanvasScale);
            String jsonData = CardDataToolModel.convertToJson(cardData);
            LayersDialog.newInstance(jsonData).show(mFragmentManager, "");
            mMotionView.unselectEntity();
        });
        binding.btnLayers2.setOnClickListener(view -> binding.btnLayers.callOnClick());
        binding.btnLayers3.setOnClickListener(view -> binding.btnLayers.callOnClick());
        mFragmentManager.setFragmentResultListener("LayersSetting", this, (requestKey, bundle) -> {
            String jsonData = bundle.getString("data");
            buildCard(CardDataToolModel.convertToObject(jsonData), mMotionView);
            mHistory.saveState(jsonData);
            historyOnChange();
        });

        //----------- Two side ------------//
        binding.btnTwoSide.setOnClickListener(view -> {
            // The selected entity is removed before screenshots are taken, and the toolbar is
            // reset.
            mMotionView.removeSelectedEntity();
            showToolbar(null);

            // Screenshot front
            String frontCardUrl = "";
            if (!binding.motionViewFront.getEntities().isEmpty()) {
                // Each non-empty side is rendered at canvas size, then rescaled to card size and
                // saved as a JPEG preview for the dialog. An empty side passes an empty path.
                Bitmap bitmap = binding.motionViewFront.getThumbnailImage(mCanvasWidth, mCanvasHeight);
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT, true);
                    frontCardUrl = Utility.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 95, "front-card");
                }
            }
            // screenshot back
            String backCardUrl = "";
            if (!binding.motionViewBack.getEntities().isEmpty()) {
                Bitmap bitmap = binding.motionViewBack.getThumbnailImage(mCanvasWidth, mCanvasHeight);
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT, true);
                    backCardUrl = Utility.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 95, "back-card");
                }
            }

            int autoFlipTime = mCardInfo.getAutoFlipTime();
            TwoSideSettingDialog twoSideSetting = TwoSideSettingDialog.newInstance(frontCardUrl, backCardUrl, autoFlipTime, isSwap);
            twoSideSetting.show(mFragmentManager, "");
        });

        mFragmentManager.setFragmentResultListener("TwoSideSetting", this, (requestKey, result) -> {

            // The dialog returns the auto-flip time, the swap choice and delete requests, named as
            // the dialog sees the sides.
            mCardInfo.setAutoFlipTime((result.getInt("autoFlipTime")));

            boolean isSwapTemp = result.getBoolean("isSwap");
            boolean isDeleteBack = result.getBoolean("isDeleteBack");
            boolean isDeleteFront = result.getBoolean("isDeleteFront");

            boolean isClear = false;
            isSwap = isSwapTemp;

            //--------- Delete ----------//
            if ((isDeleteBack && !isSwapTemp) || (isDeleteFront && isSwapTemp)) {
                isSwap = true;
                binding.motionViewFront.removeAllEntity();
                mHistoryFront.saveState("[]");

                binding.btnTwoSide.setVisibility(View.GONE);
                if (!isFlip) isClear = true;
            }
            // Mirror case: the back view is emptied, isSwap becomes false, and a flip is queued if
            // the back view is showing.
            if ((isDeleteFront && !isSwapTemp) || (isDeleteBack && isSwapTemp)) {
                isSwap = false;
                binding.motionViewBack.removeAllEntity();
                mHistoryBack.saveState("[]");

                binding.btnTwoSide.setVisibility(View.GONE);
                if (isFlip) isClear = true;
            }

            // Flips away from a side that was just emptied so the user sees the remaining content.
            // flipCard also updates the active history.
            if (isClear) flipCard();
            setTwoSideLabel();
            historyOnChange();
        });

        //----------- Add tool ------------//
        binding.btnAddTool.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_plus));
        // The menu is built once per view, and its item ids 1 to 4 are matched in the click switch
        // below.
        PopupMenu menu = new PopupMenu(mContext, binding.btnAddTool);
        Menu menuItem = menu.getMenu();
        menuItem.add(0, 1, 1, R.string.abc_add_text).setIcon(getMenuIcon(CommunityMaterial.Icon2.cmd_keyboard_outline));
        menuItem.add(0, 2, 2, R.string.abc_add_background).setIcon(getMenuIcon(CommunityMaterial.Icon2.cmd_file_image_outline));
        menuItem.add(0, 3, 3, R.string.abc_add_picture).setIcon(getMenuIcon(CommunityMaterial.Icon2.cmd_image_outline));
        menuItem.add(0, 4, 4, R.string.abc_add_sticker).setIcon(getMenuIcon(CommunityMaterial.Icon3.cmd_sticker_circle_outline));
        // Forcing icons in a PopupMenu needs API 29, so older devices show text only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menu.setForceShowIcon(true);
        }
        binding.btnAddTool.setOnClickListener(view -> menu.show());
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    //---------- Add text ----------//
                    TextEditorDialog.newInstance("", Color.BLACK, Layout.Alignment.ALIGN_CENTER,
                            GlobalValue.DEFAULT_DESIGN_TYPE_FACE.getId(), GlobalValue.DEFAULT_DESIGN_TYPE_FACE.getName(),
                            CardDataToolModel.FontType.local, GlobalValue.DEFAULT_DESIGN_TYPE_FACE.getLineHeight(),
                            30f, CardDataToolModel.FontDigitType.DEFAULT)
                            .show(mFragmentManager, "");
                    break;
                case 2:
                    //---------- Add background ----------//
                    if (mCanvasWidth <= 0 || mCanvasHeight <= 0)
                        return false;

                    // CARD crop shape marks this request as a background. The result handler tells
                    // background from picture by that shape, and the crop is fixed to the card
                    // aspect ratio at canvas size.
                    CropImage.activity()
                            .setCropShape(CropImageView.CropShape.CARD)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setFixAspectRatio(true)
                            .setAllowChangeCropShape(false)
                            .setAspectRatio(GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT)
                            .setRequestedSize(mCanvasWidth, mCanvasHeight)
                            .setActivityTitle(getString(R.string.abc_card_background))
                            .setInitialCropWindowPaddingRatio(0)
                            .start(mContext, activityResultLauncher);
                    break;
                case 3:
                    //---------- Add picture ----------//
                    CropImage.activity()
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                            .setFixAspectRatio(false)
                            .setAllowChangeCropShape(true)
                            .setRequestedSize(GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT)
                            .setActivityTitle(getString(R.string.abc_select_picture))
                            .setInitialCropWindowPaddingRatio(0)
                            .start(mContext, activityResultLauncher);
                    break;
                case 4:
                    // stickers
                    StickerDialog.newInstance().show(mFragmentManager, "");
                    break;
            }

            return false;
        });

        //----------- Click picture ------------//
        binding.btnDeletePicture.setOnClickListener(view -> {
            mMotionView.removeSelectedEntity();
            showToolbar(null);
            historySaveState();
        });
        binding.btnReplacePicture.setOnClickListener(view -> {
            // Same crop as adding a picture. Because the picture stays selected, the result
            // handler replaces it in place, keeping its center.
            CropImage.activity()
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setFixAspectRatio(false)
                    .setAllowChangeCropShape(true)
                    .setRequestedSize(GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT)
                    .setActivityTitle(getString(R.string.abc_select_picture))
                    .setInitialCropWindowPaddingRatio(0)
                    .start(mContext, activityResultLauncher);
        });

        binding.btnBackPicture.setOnClickListener(view -> {
            mMotionView.unselectEntity();
            showToolbar(null);
        });
        binding.btnCopyPicture.setOnClickListener(view -> {
            MotionEntity entity = mMotionView.getSelectedEntity();
            if (entity != null) {
                // The clone is offset by 20 pixels right and down so it does not hide the
                // original, and it is added unselected.
                MotionEntity newEntity = entity.clone();
                float left = newEntity.getLeft() + 20;
                float top = newEntity.getTop() + 20;
                newEntity.moveLeftTopTo(left, top);
                newEntity.setIsSelected(false);
                mMotionView.addEntity(newEntity);
                mMotionView.unselectEntity();

                historySaveState();
            }
        });

        //---------- Click Text ----------//
        binding.btnDeleteText.setOnClickListener(view -> binding.btnDeletePicture.callOnClick());
        binding.btnBackText.setOnClickListener(view -> binding.btnBackPicture.callOnClick());
        binding.btnCopyText.setOnClickListener(view -> binding.btnCopyPicture.callOnClick());
        binding.btnEditText.setOnClickListener(view -> {
            // The cast relies on showToolbar showing the text toolbar only for a TextEntity.
            TextEntity entity = (TextEntity) mMotionView.getSelectedEntity();
            if (entity == null) return;
            // The font size is divided by the canvas scale so the editor sees card units; the
            // "text" listener multiplies it back.
            TextEditorDialog.newInstance(entity.getText(), entity.getColor(), entity.getAlignment(),
                    entity.getFontId(), entity.getFontName(), entity.getFontType(),
                    entity.getLineHeight(), entity.getFontSize() / mCanvasScale, entity.getDigitFormat())
                    .show(mFragmentManager, "");
        });


        //------------------ Result Select picture, background -------------------//
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                final CropImage.ActivityResult imageResult = CropImage.getActivityResult(result.getData());

                if (result.getResultCode() == Activity.RESULT_OK && imageResult != null) {
                    try {
                        Uri resultUri = imageResult.getUri();
                        if (resultUri == null) return;

                        // The cropped image is loaded from its content URI. An IOException leaves
                        // the card unchanged.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
                        if (bitmap == null) return;
                        CropImageView.CropShape cropShape = imageResult.getCropShape();
                        // OVAL and BITMAP crops are masked into their shape before use.
                        if (cropShape == CropImageView.CropShape.OVAL) {
                            bitmap = CropImage.toOvalBitmap(bitmap);
                        } else if (cropShape == CropImageView.CropShape.BITMAP) {
                            bitmap = CropImage.toBitmapShape(bitmap, mContext, imageResult.getCropShapeResId(), imageResult.getCropShapeOverResId());
                        }

                        if (cropShape == CropImageView.CropShape.CARD) {
                            // Remove current background
                            Iterator<MotionEntity> iterator = mMotionView.getEntities().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getType() == CardDataToolModel.Type.background.getValue()) {
                                    iterator.remove();
                                }
                            }
                            // add background
                            BitmapEntity entity = addImageEntity(bitmap, GlobalValue.CARD_WIDTH, GlobalValue.CARD_HEIGHT);
                            if (entity == null) return;
                            entity.setType(CardDataToolModel.Type.background.getValue());
                            entity.setSrc("");
                            entity.setLock(true);
                            entity.updateEntity();
                            entity.moveLeftTopTo(0, 0);
                            mMotionView.addEntity(entity);
                            mMotionView.moveEntityToBack(entity);
                            historySaveState();
                        } else {
                            MotionEntity tmpEntity = mMotionView.getSelectedEntity();
                            // With no selection the image becomes a new picture placed by the
                            // view. A selected BitmapEntity has its bitmap swapped and is moved
                            // back to its old center, because the new bitmap can change its size.
                            if (tmpEntity == null) {
                                // add image
                                BitmapEntity entity = new BitmapEntity(mCanvasWidth, mCanvasHeight);
                                entity.setType(CardDataToolModel.Type.picture.getValue());
                                entity.setBitmap(bitmap);
                                entity.setSrc("");
                                entity.updateEntity();
                                mMotionView.addEntityAndPosition(entity);
                            } else {
                                // replace current image
                                if (tmpEntity instanceof BitmapEntity) {
                                    BitmapEntity entity = (BitmapEntity) tmpEntity;
                                    PointF centerEntity = entity.absoluteCenter();
                                    entity.setType(CardDataToolModel.Type.picture.getValue());
                                    entity.setBitmap(bitmap);
                                    entity.setSrc("");
                                    entity.updateEntity();
                                    entity.moveCenterTo(centerEntity);
                                }
                            }
                            historySaveState();
                        }
                        mMotionView.updateUI();
                    } catch (IOException e) {
                    }
                }
            });
        });
        // A chosen sticker is downloaded as WebP by its id. The progress bar shows until the load
        // ends, whether it succeeds or fails.
        mFragmentManager.setFragmentResultListener("sticker", this, (requestKey, bundle) -> {
            String stickerId = bundle.getString("sticker");
            String url = GlobalValue.getServerDataUrl() + "/assets/sticker-v2/" + stickerId + ".webp";
            binding.progressBar.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // errors
                            if (getActivity() == null) return false;
                            getActivity().runOnUiThread(() -> {
                                binding.progressBar.setVisibility(View.GONE);
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // A recycled bitmap cannot be drawn, so it is ignored. Returning false
                            // lets the request finish normally.
                            if (resource.isRecycled()) return false;
                            // success
                            if (getActivity() == null) return false;
                            getActivity().runOnUiThread(() -> {
                                binding.progressBar.setVisibility(View.GONE);

                                BitmapEntity entity = new BitmapEntity(mCanvasWidth, mCanvasHeight);
                                entity.setType(CardDataToolModel.Type.sticker.getValue());
                                // The entity gets its own mutable copy instead of the bitmap the
                                // request returned. The sticker id is kept as src so it is saved
                                // with the card.
                                entity.setBitmap(resource.copy(resource.getConfig(), true));
                                entity.setSrc(stickerId);
                                entity.updateEntity();
                                mMotionView.addEntityAndPosition(entity);
                                mMotionView.updateUI();

                                historySaveState();
                            });
                            return false;
                        }
                    }).submit();
        });

        //------------------ Text editor -------------------//
        mFragmentManager.setFragmentResultListener("text", this, (requestKey, bundle) -> {
            final String text = bundle.getString("text");
            final int color = bundle.getInt("color");
            final Layout.Alignment alignment = CardDataToolModel.convertIntToAlignment(bundle.getInt("alignment"));
            final int fontId = bundle.getInt("fontId");
            final String fontName = bundle.getString("fontName");
            final CardDataToolModel.FontType fontType = CardDataToolModel.FontType.fromId(bundle.getInt("fontType"));
            final float lineHeight = bundle.getFloat("fontLineHeight");
            final float fontSize = bundle.getFloat("fontSize");
            final CardDataToolModel.FontDigitType digit = CardDataToolModel.FontDigitType.fromId(bundle.getString("fontDigit"));

            if (text == null || text.trim().isEmpty()) return;

            MotionEntity entityTemp = mMotionView.getSelectedEntity();
            // A non-null selection is assumed to be a TextEntity, because the editor is only
            // opened for text from the text toolbar or from add text with nothing selected.
            TextEntity textEntity = entityTemp == null ? new TextEntity(mCanvasWidth, mCanvasHeight)
                    : (TextEntity) mMotionView.getSelectedEntity();

            // The typeface loads asynchronously. Both callbacks finish the same way, by adding or
            // updating the entity, refreshing the view and saving a history state.
            CardDataToolModel.loadTypeface(this, fontType, fontName, new FontsContractCompat.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(Typeface typeface) {
                    super.onTypefaceRetrieved(typeface);
                    // success
                    textEntity.setTypeface(typeface)
                            .setFontId(fontId)
                            .setFontType(fontType)
                            .setFontName(fontName)
                            .setText(text)
                            .setColor(color)
                            .setAlignment(alignment)
                            .setLineHeight(lineHeight)
                            .setDigitFormat(digit)
                            .setFontSize(fontSize * mCanvasScale);

                    // New text ignores the editor size and uses suggestTextSize, scaled to the
                    // canvas, then is centered.
                    if (entityTemp == null) {
                        textEntity.setFontSize(suggestTextSize(text) * mCanvasScale);
                        textEntity.setType(CardDataToolModel.Type.text.getValue());
                        textEntity.updateEntity();
                        textEntity.moveToCanvasCenter();
                        mMotionView.addEntity(textEntity);

                        // Paragraph if width > canvas width
                        if (textEntity.getWidth() > mCanvasWidth) {
                            textEntity.setX(50);
                            textEntity.setParagraphWidth(mCanvasWidth - 50);
                            textEntity.setParagraph(true);
                            textEntity.updateEntity();
                            textEntity.moveToCanvasCenter();
                        }
                    } else {
                        // An existing entity is redrawn in place with its new properties.
                        textEntity.updateEntity(true);
                    }
                    mMotionView.updateUI();
                    historySaveState();
                }

                @Override
                public void onTypefaceRequestFailed(int reason) {
                    super.onTypefaceRequestFailed(reason);
                    // failed
                    final FontModel font = GlobalValue.DEFAULT_DESIGN_TYPE_FACE;
                    textEntity.setFontId(font.getId())
                            .setFontType(fontType)
                            .setFontName(font.getName())
                            .setText(text)
                            .setColor(color)
                            .setAlignment(alignment)
                            .setLineHeight(FontModel.getLineHeight(font.getId()));

                    try {
                        Typeface typeface = ResourcesCompat.getFont(mContext, font.getResId());
                        textEntity.setTypeface(typeface);
                    } catch (Resources.NotFoundException e) {
                    }

                    if (entityTemp == null) {
                        textEntity.setFontSize(suggestTextSize(text) * mCanvasScale);
                        textEntity.setType(CardDataToolModel.Type.text.getValue());
                        textEntity.updateEntity();
                        textEntity.moveToCanvasCenter();
                        mMotionView.addEntity(textEntity);
                    } else {
                        textEntity.updateEntity(true);
                    }
                    mMotionView.updateUI();
                    historySaveState();
                }
            });

        });

        //---------- Button Next ----------------//
        binding.btnNext.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_arrow_right).apply(input -> {
            input.setAutoMirroredCompat(true);
            return null;
        }));
        // Posting to the motion view runs setResult after pending view work, so the screenshots
        // match the screen.
        binding.btnNext.setOnClickListener(view -> mMotionView.post(() -> setResult("next")));
        binding.btnBack.setOnClickListener(view -> setResult("prev"));


        // Undo and redo rebuild the active side from the history's JSON. Any selection is then
        // cleared and the main toolbar shown.
        binding.btnUndo.setOnClickListener(view -> {
            historyUndo();
            mMotionView.removeSelectedEntity();
            showToolbar(null);
        });
        binding.btnRedo.setOnClickListener(view -> {
            historyRedo();
            mMotionView.removeSelectedEntity();
            showToolbar(null);
        });

        return binding.getRoot();
    }

    /**
     * Callbacks are set on whichever view is active, so this must run again after each flip. A
     * transform saves a history state, and a selection swaps the toolbar.
     */
    private void setMotionViewEvent() {
        mMotionView.setMotionViewCallback(new MotionView.MotionViewCallback() {
            @Override
            public void onEntitySelected(MotionEntity entity) {
                showToolbar(entity);
            }

            @Override
            public void onEntityDoubleTap(@NonNull MotionEntity entity) {
            }

            @Override
            public void onEntityTransformed(MotionEntity entity) {
                historySaveState();
            }
        });
    }

    /**
     * Shows the back letter when exactly one of isFlip and isSwap is true. Flipping a swapped card
     * therefore shows the front label.
     */
    private void setTwoSideLabel() {
        binding.txtTwoSide.setText(((isFlip && !isSwap) || (!isFlip && isSwap)) ?
                R.string.abc_back_letter : R.string.abc_front_letter);
    }

    /**
     * isFlip is toggled right after the flip starts. The completion callback reads it, so if it
     * runs after this method returns, it selects the view and history of the side now shown.
     */
    private void flipCard() {
        if (isFlipping)
            return;

        isFlipping = true;
        Utility.flipCard(isFlip, mContext, binding.frontCard, binding.backCard, () -> {
            isFlipping = false;
            mMotionView = isFlip ? binding.motionViewBack : binding.motionViewFront;

            mHistory = isFlip ? mHistoryBack : mHistoryFront;
            setMotionViewEvent();
            historyOnChange();
        });
        isFlip = !isFlip;
    }

    /**
     * Only "next" saves anything; "prev" posts the card model as it is. Old screenshot files are
     * deleted first, then both sides are rendered at high resolution and serialized.
     */
    private void setResult(String step) {
        if (step.equals("next")) {
            if (!mCardInfo.getPictureUrl().isEmpty()) {
                File oldFile = new File(mCardInfo.getPictureUrl());
                if (oldFile.exists())
                    oldFile.delete();
            }
            if (!mCardInfo.getPictureUrl2().isEmpty()) {
                File oldFile = new File(mCardInfo.getPictureUrl2());
                if (oldFile.exists())
                    oldFile.delete();
            }
            // Screenshot front
            String frontCardUrl = "";
            if (!binding.motionViewFront.getEntities().isEmpty()) {
                Bitmap bitmap = binding.motionViewFront.getThumbnailImage(mCanvasWidth, mCanvasHeight);
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.round(GlobalValue.CARD_WIDTH_HIGH),
                            Math.round(GlobalValue.CARD_HEIGHT_HIGH), true);
                    frontCardUrl = Utility.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 95);
                }
            }
            // screenshot back
            String backCardUrl = "";
            if (!binding.motionViewBack.getEntities().isEmpty()) {
                Bitmap bitmap = binding.motionViewBack.getThumbnailImage(mCanvasWidth, mCanvasHeight);
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.round(GlobalValue.CARD_WIDTH_HIGH),
                            Math.round(GlobalValue.CARD_HEIGHT_HIGH), true);
                    backCardUrl = Utility.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 95);
                }
            }

            String cardData = CardDataToolModel.convertToJson(CardDataToolModel.getCardData(binding.motionViewFront, mCanvasScale));
            String cardData2 = CardDataToolModel.convertToJson(CardDataToolModel.getCardData(binding.motionViewBack, mCanvasScale));
            // When swapped, screenshots and data are exchanged so the side the user calls front is
            // saved as front.
            if (isSwap) {
                String temp1 = frontCardUrl;
                frontCardUrl = backCardUrl;
                backCardUrl = temp1;

                String temp2 = cardData;
                cardData = cardData2;
                cardData2 = temp2;

                MyHistory.swapInstances();
            }
            // A card with only back content has it moved to the front, leaving the back as "[]"
            // with no image.
            if (cardData.equals("[]") && !cardData2.equals("[]")) {
                cardData = cardData2;
                cardData2 = "[]";

                frontCardUrl = backCardUrl;
                backCardUrl = "";
            }
            if (cardData2.equals("[]"))
                backCardUrl = "";

            // check card is data empty
            if ((cardData.isEmpty() || cardData.equals("[]")) && (cardData2.isEmpty() || cardData2.equals("[]"))) {
                Snackbar.make(binding.getRoot(), R.string.abc_design_card_error, Snackbar.LENGTH_SHORT).show();
                return;
            }

            mCardInfo.setData(cardData);
            mCardInfo.setData2(cardData2);

            mCardInfo.setPictureUrl(frontCardUrl);
            mCardInfo.setPictureUrl2(backCardUrl);
        }

        Bundle result = new Bundle();
        result.putParcelable("data", mCardInfo);
        result.putString("step", step);
        mFragmentManager.setFragmentResult(REQUEST_KEY, result);
    }

    /**
     * Builds a primary-colored menu icon, icon_large in size with space_very_small padding.
     */
    private Drawable getMenuIcon(IIcon iicon) {
        int smIcon = mContext.getResources().getDimensionPixelSize(R.dimen.icon_large);
        int smSpace = mContext.getResources().getDimensionPixelSize(R.dimen.space_very_small);
        return new IconicsDrawable(mContext, iicon).apply(input -> {
            input.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            input.setSizeXPx(smIcon);
            input.setSizeYPx(smIcon);
            input.setPaddingPx(smSpace);
            return null;
        });
    }

    /**
     * Shorter text gets a larger size within 30 to 100, from 60 divided by length over 15. Length
     * 12 gives 60 / 0.8 = 75; length 5 gives 180, capped at 100; length 30 gives 30.
     */
    private int suggestTextSize(String text) {
        if (text == null) return 30;
        return Math.max(Math.min(Math.round(60 / (text.length() / 15f)), 100), 30);
    }

    /**
     * No entity shows the main tools. A TextEntity shows the text tools, and a BitmapEntity the
     * picture tools, where replace is hidden for stickers.
     */
    private void showToolbar(MotionEntity entity) {
        binding.layoutTools.setVisibility(entity == null ? View.VISIBLE : View.GONE);
        binding.layoutEditText.setVisibility(entity instanceof TextEntity ? View.VISIBLE : View.GONE);

        binding.layoutEditPicture.setVisibility(entity instanceof BitmapEntity ? View.VISIBLE : View.GONE);
        if (entity instanceof BitmapEntity)
            binding.btnReplacePicture.setVisibility(entity.getType() == CardDataToolModel.Type.sticker.getValue() ?
                    View.GONE : View.VISIBLE);
    }

    /**
     * Clears the target view at once, then loads the list's images and fonts asynchronously.
     * Entities are added on the UI thread only if the fragment is still attached.
     */
    private void buildCard(final List<CardDataToolModel> list, final MotionView motionView) {
        motionView.removeAllEntity();
        binding.progressBar.setVisibility(View.VISIBLE);
        CardDataToolModel.loader(this, list, () -> {
            if (isDetached() || !isAdded() || isRemoving() || getActivity() == null)
                return;

            getActivity().runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                // add entity to MotionView
                for (CardDataToolModel data : list) {
                    if (data.type == CardDataToolModel.Type.background || data.type == CardDataToolModel.Type.picture ||
                            data.type == CardDataToolModel.Type.staticPicture || data.type == CardDataToolModel.Type.sticker) {

                        BitmapEntity entity = addImageEntity(data.drawable, data.width, data.height);
                        // One image that fails to build is skipped, and the entities after it
                        // in the list are still added.
                        if (entity == null) continue;
                        entity.setType(data.type.getValue());
                        entity.setSrc(data.src);
                        // Stored positions and sizes are in card units, so they are multiplied by
                        // the canvas scale.
                        entity.moveLeftTopTo(data.left * mCanvasScale, data.top * mCanvasScale);
                        entity.setLock(data.isLocked);
                        entity.setRotationInDegrees(data.rotate);
                        entity.updateEntity();
                        motionView.addEntity(entity);

                    } else if (data.type == CardDataToolModel.Type.text) {

                        // Text entities are built with scaled font size and paragraph width. Lock,
                        // type, rotation and position are applied after updateEntity.
                        TextEntity entity = new TextEntity(mCanvasWidth, mCanvasHeight)
                                .setTypeface(data.typeface)
                                .setFontId(data.fontId)
                                .setFontType(data.fontType)
                                .setFontName(data.fontName)
                                .setFontSize(data.fontSize * mCanvasScale)
                                .setText(data.text)
                                .setColor(data.color)
                                .setAlignment(data.align)
                                .setLineHeight(data.lineHeight)
                                .setParagraph(data.isParagraph)
                                .setParagraphWidth(data.width * mCanvasScale)
                                .setDigitFormat(data.digitFormat);
                        entity.updateEntity();
                        entity.setLock(data.isLocked);
                        entity.setType(data.type.getValue());
                        entity.setRotationInDegrees(data.rotate);
                        entity.moveLeftTopTo(data.left * mCanvasScale, data.top * mCanvasScale);
                        motionView.addEntity(entity);
                    }
                }
                motionView.updateUI();
            });
        });
    }

    /**
     * Forces the bitmap to the target aspect ratio by recomputing its height from its width, and
     * sets a scale that maps the target width onto the canvas. A 300x300 image aimed at 600x400
     * becomes 300x200, and with a canvas scale of 0.5 it gets a scale of 600 x 0.5 / 300 = 1.0.
     * Returns null for a missing or empty bitmap.
     */
    private BitmapEntity addImageEntity(Bitmap bitmap, int width, int height) {
        int dstWidth = width;
        int dstHeight = height;

        if (bitmap == null) return null;
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        if (imageWidth <= 0 || imageHeight <= 0)
            return null;

        float imageRatio = imageWidth / imageHeight;
        float drawableRatio = (dstWidth * 1f) / dstHeight;
        if (imageRatio != drawableRatio) {
            imageHeight = Math.round((float) dstHeight * (imageWidth / (float) dstWidth));
            if (imageHeight <= 0)
                return null;

            bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, (int) imageHeight, true);
        }

        float finalScale = dstWidth * mCanvasScale / imageWidth;

        BitmapEntity entity = new BitmapEntity(mCanvasWidth, mCanvasHeight);
        entity.setBitmap(bitmap);
        entity.setScale(finalScale);
        return entity;
    }

    private BitmapEntity addImageEntity(Drawable drawable, int width, int height) {
        Bitmap bitmap = convertDrawableToBitmap(drawable);
        return addImageEntity(bitmap, width, height);
    }

    /**
     * A BitmapDrawable yields a mutable copy of its bitmap. Other drawables are drawn at their
     * intrinsic size, with 1x1 used when they report none.
     */
    private Bitmap convertDrawableToBitmap(@Nullable Drawable drawable) {

        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return bitmap.copy(bitmap.getConfig(), true);
            }
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth > 0 ? intrinsicWidth : 1,
                intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the card's background image behind the editor, with its stored color as placeholder.
     * The file suffix is "mb" for six-character ids and "tn" otherwise; a gradient fades from the
     * background color at the bottom to transparent.
     */
    private void initBackground() {
        if (mCardInfo.getBackground() == null) return;

        int color = Color.parseColor(mCardInfo.getBackground().getExtra());
        String url = GlobalValue.getServerDataUrl() + "/assets/background/" + mCardInfo.getBackground().getIdAsString() + "_" +
                (mCardInfo.getBackground().getIdAsString().length() == 6 ? "mb" : "tn") + ".webp";
        Glide.with(mContext).load(url).placeholder(new ColorDrawable(color)).into(binding.imgBackground);

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{mContext.getResources().getColor(R.color.colorBackground), Color.TRANSPARENT});
        binding.imgGradient.setBackground(gradient);
    }

    /* ------------------- Undo Redo ----------------- */
    private void historyOnChange() {
        binding.btnUndo.setEnabled(mHistory.canUndo());
        binding.btnRedo.setEnabled(mHistory.canRedo());
    }

    /**
     * Records the active side, serialized in card units, as a new undo state.
     */
    private void historySaveState() {
        String jsonData = CardDataToolModel.convertToJson(CardDataToolModel.getCardData(mMotionView, mCanvasScale));
        mHistory.saveState(jsonData);
        historyOnChange();
    }

    private void historyUndo() {
        buildCard(CardDataToolModel.convertToObject(mHistory.undo()), mMotionView);
        historyOnChange();
    }

    private void historyRedo() {
        buildCard(CardDataToolModel.convertToObject(mHistory.redo()), mMotionView);
        historyOnChange();
    }

    /**
     * Releases the motion view that is active at destroy time and cancels the animator set if one
     * exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMotionView.release();
        if (mAnimatorSet != null)
            mAnimatorSet.cancel();
    }

}
