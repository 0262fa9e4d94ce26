/*
 * Shows a dialog for editing one piece of card text together with its color, alignment, font, line
 * height, size and digit style, and hands the edited values back to the caller. A factory method
 * packs the starting values and feature switches into the arguments bundle. onCreate copies them
 * into fields, and onCreateView builds the views, hides the buttons of disabled features and wires
 * each button to update its field and preview the change in the edit box. Pressing OK writes the
 * fields into a bundle under the same keys and posts it as a fragment result under REQUEST_KEY,
 * while cancel dismisses with no result. A text watcher rewrites digits to the chosen digit style
 * while the user types, and an input filter can cap the number of lines.
 */
package com.bradeto.digipostal.Part;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.provider.FontsContractCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.Part.Model.FontModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentTextEditorBinding;

import java.util.Locale;

/**
 * Dialog fragment whose editing state lives in the m-prefixed fields: they are loaded from the
 * arguments in onCreate, changed by the button handlers, and read back only when OK is pressed, so
 * any new option needs a field, an argument key and a result entry.
 */
public class TextEditorDialog extends DialogFragment {

    /**
     * Callers listen on the parent fragment manager with this key; the result bundle reuses the
     * public ARG_ keys below, so the same constants serve for both input and output.
     */
    public static final String REQUEST_KEY = "text";
    public static final String ARG_TEXT = "text";
    public static final String ARG_COLOR = "color";
    public static final String ARG_ALIGNMENT = "alignment";
    public static final String ARG_FONT_ID = "fontId";
    public static final String ARG_FONT_NAME = "fontName";
    public static final String ARG_FONT_TYPE = "fontType";
    public static final String ARG_FONT_LINE_HEIGHT = "fontLineHeight";
    public static final String ARG_FONT_SIZE = "fontSize";
    public static final String ARG_FONT_DIGIT = "fontDigit";
    /**
     * These switch keys are only written by the factories and read in onCreate; a switch left
     * unset reads back as false, which hides its button.
     */
    private static final String ARG_ALLOW_SELECT_COLOR = "allowSelectColor";
    private static final String ARG_ALLOW_SELECT_FONT = "allowSelectFont";
    private static final String ARG_ALLOW_SELECT_ALIGN = "allowSelectAlign";
    private static final String ARG_ALLOW_SELECT_LINE_HEIGHT = "allowSelectLineHeight";
    private static final String ARG_ALLOW_SELECT_SIZE = "allowSelectSize";
    private static final String ARG_ALLOW_SELECT_DIGIT = "allowSelectDigit";
    private static final String ARG_ALLOW_SELECT_PARAM = "allowSelectParam";
    /**
     * A value of 0 for either limit means no filter of that kind is installed in onCreateView.
     */
    private static final String ARG_MAX_LENGTH = "maxLength";
    private static final String ARG_MAX_LINE = "maxLine";
    private String mText;
    private int mColor;
    private Layout.Alignment mAlignment;
    private int mFontId;
    private String mFontName;
    private CardDataToolModel.FontType mFontType;
    /**
     * Raw line height from the font or the popup; it always passes through FontModel.fixLineHeight
     * before being used as the edit box's line spacing multiplier.
     */
    private float mLineHeight;
    private float mFontSize;
    private CardDataToolModel.FontDigitType mFontDigit;
    private boolean mAllowSelectColor;
    private boolean mAllowSelectFont;
    private boolean mAllowSelectAlign;
    private boolean mAllowSelectLineHeight;
    private boolean mAllowSelectSize;
    private boolean mAllowSelectDigit;
    private boolean mAllowSelectParam;
    private int mMaxLength;
    private int mMaxLine;
    /**
     * Captured in onAttach and used for popups, menu strings and icon drawables; it is only valid
     * while the fragment is attached.
     */
    private Context mContext;
    /**
     * Kept in a field so afterTextChanged can re-register the same watcher after detaching it for
     * its own edit.
     */
    private TextWatcher mTextWatcher;

    public TextEditorDialog() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here because the popup menu, alignment icon and check icons all need a context,
        // and those are built later from click handlers.
        mContext = context;
    }

    /**
     * Full editor: every formatting option is stored, including alignment converted to an int and
     * digit style as its string value, and both limits are 0 so the text has no length or line
     * cap.
     */
    public static TextEditorDialog newInstance(String text, int color, Layout.Alignment alignment, int fontId, String fontName, CardDataToolModel.FontType fontType,
                                               float fontLineHeight, float fontSize, CardDataToolModel.FontDigitType fontDigitType) {
        TextEditorDialog fragment = new TextEditorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(ARG_COLOR, color);
        args.putInt(ARG_ALIGNMENT, CardDataToolModel.convertAlignToInt(alignment));
        args.putInt(ARG_FONT_ID, fontId);
        args.putString(ARG_FONT_NAME, fontName);
        // fontType and fontDigitType are dereferenced here, so both must be non-null when calling
        // this factory.
        args.putInt(ARG_FONT_TYPE, fontType.getValue());
        args.putFloat(ARG_FONT_LINE_HEIGHT, fontLineHeight);
        args.putFloat(ARG_FONT_SIZE, fontSize);
        args.putString(ARG_FONT_DIGIT, fontDigitType.getValue());

        args.putBoolean(ARG_ALLOW_SELECT_COLOR, true);
        args.putBoolean(ARG_ALLOW_SELECT_FONT, true);
        args.putBoolean(ARG_ALLOW_SELECT_ALIGN, true);
        args.putBoolean(ARG_ALLOW_SELECT_LINE_HEIGHT, true);
        args.putBoolean(ARG_ALLOW_SELECT_SIZE, true);
        args.putBoolean(ARG_ALLOW_SELECT_DIGIT, true);
        args.putBoolean(ARG_ALLOW_SELECT_DIGIT, false);


        // Zero limits make onCreateView skip every input filter for this variant.
        args.putInt(ARG_MAX_LENGTH, 0);
        args.putInt(ARG_MAX_LINE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reduced editor for short text: only color and font can be changed, the parameter selector is
     * shown, input is capped at 100 characters and at maxLine lines.
     */
    public static TextEditorDialog newInstance(String text, int color, int fontId, String fontName, CardDataToolModel.FontType fontType,
                                               float fontLineHeight, int maxLine) {
        TextEditorDialog fragment = new TextEditorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(ARG_COLOR, color);
        args.putInt(ARG_FONT_ID, fontId);
        args.putString(ARG_FONT_NAME, fontName);
        args.putInt(ARG_FONT_TYPE, fontType.getValue());
        args.putFloat(ARG_FONT_LINE_HEIGHT, fontLineHeight);

        args.putBoolean(ARG_ALLOW_SELECT_COLOR, true);
        args.putBoolean(ARG_ALLOW_SELECT_FONT, true);
        args.putBoolean(ARG_ALLOW_SELECT_ALIGN, false);
        args.putBoolean(ARG_ALLOW_SELECT_LINE_HEIGHT, false);
        args.putBoolean(ARG_ALLOW_SELECT_SIZE, false);
        args.putBoolean(ARG_ALLOW_SELECT_DIGIT, false);
        args.putBoolean(ARG_ALLOW_SELECT_PARAM, true);

        // With a non-zero maxLine this length cap is combined with the line filter in
        // onCreateView; maxLine of 0 leaves only the 100-character cap.
        args.putInt(ARG_MAX_LENGTH, 100);
        args.putInt(ARG_MAX_LINE, maxLine);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The window size is set here rather than in onCreateView because the dialog window exists and
     * has its default layout by the time onStart runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // دریافت LayoutParams فعلی پنجره
                WindowManager.LayoutParams params = window.getAttributes();

                // تنظیم عرض پنجره بر اساس عرض صفحه نمایش (تبلت ۷۰٪، در غیر این صورت ۹۸٪)
                double percent = Utility.isTablet() ? 0.7 : 0.98f;
                // For example a 1080 px wide phone screen gives (int) (1080 * 0.98) = 1058 px,
                // while a tablet uses 70 % of its width.
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
                // تنظیم ارتفاع پنجره به wrap_content
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // اعمال تغییرات داده شده به پنجره
                window.setAttributes(params);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default, so mText stays null and
        // onCreateView would fail on it; instances are meant to come from newInstance.
        if (getArguments() != null) {
            mText = getArguments().getString(ARG_TEXT);
            mColor = getArguments().getInt(ARG_COLOR);
            // Alignment travels through the bundle as an int, so it is turned back into a
            // Layout.Alignment with the converter paired with the one used when storing it.
            mAlignment = CardDataToolModel.convertIntToAlignment(getArguments().getInt(ARG_ALIGNMENT));
            mFontId = getArguments().getInt(ARG_FONT_ID);
            mFontName = getArguments().getString(ARG_FONT_NAME);
            mFontType = CardDataToolModel.FontType.fromId(getArguments().getInt(ARG_FONT_TYPE));
            mLineHeight = getArguments().getFloat(ARG_FONT_LINE_HEIGHT);
            mFontSize = getArguments().getFloat(ARG_FONT_SIZE);
            mFontDigit = CardDataToolModel.FontDigitType.fromId(getArguments().getString(ARG_FONT_DIGIT));
            mAllowSelectColor = getArguments().getBoolean(ARG_ALLOW_SELECT_COLOR);
            mAllowSelectFont = getArguments().getBoolean(ARG_ALLOW_SELECT_FONT);
            mAllowSelectAlign = getArguments().getBoolean(ARG_ALLOW_SELECT_ALIGN);
            mAllowSelectLineHeight = getArguments().getBoolean(ARG_ALLOW_SELECT_LINE_HEIGHT);
            mAllowSelectSize = getArguments().getBoolean(ARG_ALLOW_SELECT_SIZE);
            mAllowSelectDigit = getArguments().getBoolean(ARG_ALLOW_SELECT_DIGIT);
            mAllowSelectParam = getArguments().getBoolean(ARG_ALLOW_SELECT_PARAM);
            mMaxLength = getArguments().getInt(ARG_MAX_LENGTH);
            mMaxLine = getArguments().getInt(ARG_MAX_LINE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is a local variable captured by every listener below, so all handlers act on
        // this one view tree.
        FragmentTextEditorBinding binding = FragmentTextEditorBinding.inflate(getLayoutInflater());

        // The starting text is shown in the current digit style, so stored digits appear the way
        // the user will type them.
        if (!mText.isEmpty())
            binding.editText.setText(Utility.convertNumber(mText, mFontDigit));

        // The color swatch icon is tinted with the starting color; the same tint is reapplied
        // whenever the picker returns a new color.
        if (mAllowSelectColor && binding.imgColor.getIcon() != null) {
            binding.imgColor.getIcon().setColorList(ColorStateList.valueOf(mColor));
        }

        if (mAllowSelectAlign) {
            setAlign(binding.editText, binding.imgAlign, mAlignment);
        }

        if (mAllowSelectFont) {
            // Fonts may arrive asynchronously, so the callback can run after the dialog is gone;
            // the guard below drops the typeface if the fragment is no longer attached.
            CardDataToolModel.loadTypeface(this, mFontType, mFontName, new FontsContractCompat.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(Typeface typeface) {
                    super.onTypefaceRetrieved(typeface);
                    if (!isAdded() || getContext() == null || isDetached() || isRemoving()) return;

                    binding.editText.setTypeface(typeface);
                }
            });
        }

        // A one-line limit also switches the keyboard to a single-line text type, so Enter does
        // not insert line breaks.
        if (mMaxLine == 1) {
            binding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            binding.editText.setSingleLine();
            binding.editText.setMaxLines(1);
        }
        // maxLine sets both the visible line cap and, for up to five lines, a fixed height of that
        // many lines; larger limits let the box size itself and scroll.
        if (mMaxLine != 0) {
            binding.editText.setMaxLines(mMaxLine);
            if (mMaxLine <= 5) binding.editText.setLines(mMaxLine);
            // The line filter is only installed together with a length cap; maxLine 3 and
            // maxLength 100 give a box that rejects a fourth line and any character past the
            // 100th.
            if (mMaxLength != 0)
                binding.editText.setFilters(new InputFilter[]{
                        new MaxLinesInputFilter(mMaxLine),
                        new InputFilter.LengthFilter(mMaxLength)});
            else
                binding.editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(mMaxLength)});


        } else if (mMaxLength != 0)
// limit length input
            binding.editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mMaxLength)});

        // Each toolbar button is shown only when its switch is on, so a hidden button never fires
        // its handler.
        binding.btnColor.setVisibility(mAllowSelectColor ? View.VISIBLE : View.GONE);
        binding.btnFont.setVisibility(mAllowSelectFont ? View.VISIBLE : View.GONE);
        binding.btnAlignment.setVisibility(mAllowSelectAlign ? View.VISIBLE : View.GONE);
        binding.btnLineHeight.setVisibility(mAllowSelectLineHeight ? View.VISIBLE : View.GONE);
        binding.btnSize.setVisibility(mAllowSelectSize ? View.VISIBLE : View.GONE);
        binding.btnDigits.setVisibility(mAllowSelectDigit ? View.VISIBLE : View.GONE);

        // Opens a color picker seeded with the current color; picking a color updates mColor and
        // the swatch at once, and closing the picker otherwise changes nothing.
        binding.btnColor.setOnClickListener(v -> {
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                    .setColor(mColor)
                    .setDialogTitle(R.string.abc_select_color)
                    .setCustomButtonText(R.string.abc_custom_color)
                    .setPresetsButtonText(R.string.abc_presets)
                    .setSelectedButtonText(R.string.abc_select)
                    .create();


            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, @ColorInt int color) {
                    mColor = color;
                    if (binding.imgColor.getIcon() != null) {
                        binding.imgColor.getIcon().setColorList(ColorStateList.valueOf(mColor));
                    }
                }

                @Override
                public void onDialogDismissed(int dialogId) {

                }
            });
            // Shown through the parent fragment manager with an empty tag, so the picker is a
            // sibling of this dialog rather than a child of it.
            colorPickerDialog.show(getParentFragmentManager(), "");
        });

        // Each tap advances the alignment one step in a cycle of opposite, center, normal and back
        // to opposite, which with setAlign's mapping is left, center, right, left; any other value
        // is left as it is.
        binding.btnAlignment.setOnClickListener(v -> {
            if (mAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
                mAlignment = Layout.Alignment.ALIGN_CENTER;
            } else if (mAlignment == Layout.Alignment.ALIGN_CENTER) {
                mAlignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (mAlignment == Layout.Alignment.ALIGN_NORMAL) {
                mAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
            setAlign(binding.editText, binding.imgAlign, mAlignment);

        });

        // The font picker is opened at the current font id; choosing a font replaces id, name,
        // type and line height together, so a line height set earlier is overwritten by the font's
        // own.
        binding.btnFont.setOnClickListener(v -> FontDialog.newInstance(mFontId)
                .setFontCallback((model, text) -> {
                    mFontId = model.getId();
                    mFontName = model.getName();
                    mLineHeight = model.getLineHeight();
                    mFontType = CardDataToolModel.FontType.fromId(model.getType());

                    // Setting the text again runs it through the digit conversion and the text
                    // watcher once more before the new typeface is applied.
                    binding.editText.setText(Utility.convertNumber(binding.editText.getText() == null ? "" : binding.editText.getText().toString(), mFontDigit));

                    CardDataToolModel.loadTypeface(TextEditorDialog.this, mFontType, mFontName, new FontsContractCompat.FontRequestCallback() {
                        @Override
                        public void onTypefaceRetrieved(Typeface typeface) {
                            super.onTypefaceRetrieved(typeface);
                            if (!isAdded() || getContext() == null || isDetached() || isRemoving())
                                return;
                            binding.editText.setTypeface(typeface);
                            // Line spacing is recomputed with the new font id, because
                            // fixLineHeight is given both the id and the height.
                            binding.editText.setLineSpacing(0, FontModel.fixLineHeight(mFontId, mLineHeight));
                        }

                        @Override
                        public void onTypefaceRequestFailed(int reason) {
                            super.onTypefaceRequestFailed(reason);
                        }
                    });
                })
                .show(getParentFragmentManager(), "")
        );

        // Builds a menu with one item per digit style, using the enum ordinal as group, id and
        // order, and marks the current style with a visible check icon.
        binding.btnDigits.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(mContext, binding.btnDigits);
            for (CardDataToolModel.FontDigitType digits : CardDataToolModel.FontDigitType.values()) {
                popup.getMenu().add(digits.ordinal(), digits.ordinal(), digits.ordinal(), mContext.getString(digits.getRes())).setIcon(getCheckIcon(digits == mFontDigit));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popup.setForceShowIcon(true);
            }
            popup.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();
                // The item id is the ordinal set above, so indexing values() with it gets back the
                // chosen enum constant.
                CardDataToolModel.FontDigitType fontDigitType = CardDataToolModel.FontDigitType.values()[id];
                String newText = Utility.convertNumber(binding.editText.getText() != null ? binding.editText.getText().toString() : "", fontDigitType);
                // setText fires the watcher before mFontDigit changes, so it converts with the
                // previous style; the text is already converted here, which is why the new style
                // is assigned only afterwards.
                binding.editText.setText(newText);
                // The cursor is moved to the end because replacing the whole text would otherwise
                // drop it to the start.
                binding.editText.setSelection(newText.length());
                mFontDigit = fontDigitType;

                return true;
            });
            popup.show();
        });
        // set size
        if (mAllowSelectSize) {
            // The label shows the size truncated to an int, for example 13.6 appears as 13.
            binding.txtFontSize.setText(String.valueOf((int) mFontSize));
            // Size steps by 1 within 12 to 200; each change updates the field and label, and is
            // returned only when OK is pressed.
            binding.btnSize.setOnClickListener(v -> createInputSize(binding.btnSize, mFontSize, 1f, 12, 200, mFontSize -> {
                this.mFontSize = mFontSize;
                binding.txtFontSize.setText(String.valueOf((int) this.mFontSize));
            }));
        }
        // set line height
        if (mAllowSelectLineHeight) {
            // The current line height is applied once at start so the preview matches before any
            // change is made.
            binding.editText.setLineSpacing(0, FontModel.fixLineHeight(mFontId, mLineHeight));
            // Line height steps by 0.2 within 0.4 to 10, and each change is previewed immediately
            // through the same line spacing conversion.
            binding.btnLineHeight.setOnClickListener(v -> createInputSize(binding.btnLineHeight, mLineHeight, 0.2f, 0.4f, 10f, mLineHeight -> {
                this.mLineHeight = mLineHeight;
                binding.editText.setLineSpacing(0, FontModel.fixLineHeight(mFontId, this.mLineHeight));
            }));
        }
        // set param
        if (mAllowSelectParam) {
            Utility.CreateParamSelector(mContext, binding.paramSelector, binding.editText);
        }

        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnOk.setOnClickListener(v -> {
            // Surrounding whitespace is trimmed before the text is returned, so a result may be
            // empty.
            mText = binding.editText.getText() != null ? binding.editText.getText().toString().trim() : "";
            Bundle bundle = new Bundle();
            bundle.putString(ARG_TEXT, mText);
            bundle.putInt(ARG_COLOR, mColor);
            bundle.putInt(ARG_ALIGNMENT, CardDataToolModel.convertAlignToInt(mAlignment));
            bundle.putInt(ARG_FONT_ID, mFontId);
            bundle.putString(ARG_FONT_NAME, mFontName);
            bundle.putInt(ARG_FONT_TYPE, mFontType.getValue());
            bundle.putFloat(ARG_FONT_LINE_HEIGHT, mLineHeight);
            bundle.putFloat(ARG_FONT_SIZE, mFontSize);
            bundle.putString(ARG_FONT_DIGIT, mFontDigit.getValue());
            // Every field is written whether or not the user changed it, so the listener always
            // receives a complete set of values.
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
            dismiss();
        });
        // Rewrites digits into the chosen style as the user types and keeps the cursor in place
        // relative to the change.
        mTextWatcher = new TextWatcher() {
            private int selectionPos;
            private String oldText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The cursor position and text are captured before the edit, so the shift can be
                // computed from the length difference afterwards.
                selectionPos = binding.editText.getSelectionStart();
                oldText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no text change logic as this can be done in afterTextChanged callback
            }

            @Override
            public void afterTextChanged(Editable s) {
                // remove text changing callback while we do the text change
                binding.editText.removeTextChangedListener(this);
                // Nothing is set if the conversion changes nothing, which avoids resetting the
                // text and cursor on every keystroke.
                String convertedNumber = Utility.convertNumber(s.toString(), mFontDigit);

                if (!convertedNumber.equals(s.toString())) {
                    binding.editText.setText(convertedNumber);
                    // For example with "12" and the cursor at 2, typing 3 gives converted "123": 2
                    // + (3 - 2) = 3 puts the cursor after the new digit.
                    int newSelectionPos = selectionPos + (convertedNumber.length() - oldText.length());
                    // shift the cursor by the change in length, kept within the bounds of the converted text
                    newSelectionPos = Math.max(0, Math.min(newSelectionPos, convertedNumber.length()));
                    // set selection on the new position
                    binding.editText.setSelection(newSelectionPos);
                }

                // attach the watcher again to get notified of later text changes
                binding.editText.addTextChangedListener(mTextWatcher);
            }
        };
        // Added after the starting text was set, so that text is converted once above and not
        // again by the watcher.
        binding.editText.addTextChangedListener(mTextWatcher);

        // Adjust-resize lets the soft keyboard shrink the dialog window so the edit box and
        // buttons stay visible above it.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    /**
     * Maps an alignment to edit box gravity and a matching icon: center to horizontal center,
     * normal to right and opposite to left; a null or other value changes nothing.
     */
    private void setAlign(TextInputEditText textInputEditText, IconicsImageView imgAlign, Layout.Alignment alignment) {
        CommunityMaterial.Icon2 align = null;
        int gravity = 0;
        if (alignment == Layout.Alignment.ALIGN_CENTER) {
            gravity = Gravity.CENTER_HORIZONTAL;
            align = CommunityMaterial.Icon2.cmd_format_align_center;
        } else if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            gravity = Gravity.RIGHT;
            align = CommunityMaterial.Icon2.cmd_format_align_right;
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            gravity = Gravity.LEFT;
            align = CommunityMaterial.Icon2.cmd_format_align_left;
        }
        if (align != null) {
            textInputEditText.setGravity(gravity);
            // The icon is rebuilt each time with 6 dp padding and a fixed gray tint, so the image
            // always matches the current alignment.
            imgAlign.setIcon(new IconicsDrawable(mContext, align).apply(it -> {
                it.setPaddingPx((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, mContext.getResources().getDisplayMetrics()));
                it.setColorList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorBlack6)));
                return null;
            }));
        }
    }

    /**
     * Every menu row gets a check icon of the same size, but unchecked rows draw it fully
     * transparent, so all labels stay aligned and only the current style shows a check.
     */
    private Drawable getCheckIcon(boolean check) {
        int large = mContext.getResources().getDimensionPixelSize(R.dimen.icon_large);
        int small = mContext.getResources().getDimensionPixelSize(R.dimen.space_very_small);
        return new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_check).apply(it -> {
            it.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            it.setSizeXPx(large);
            it.setSizeYPx(large);
            it.setPaddingPx(small);
            it.setAlpha(check ? 255 : 0);
            return null;
        });
    }

    /**
     * Shows a small plus and minus popup above the anchor for a numeric value; each button step or
     * typed whole number is clamped to min and max and reported through the callback, while the
     * caller keeps the value.
     */
    private void createInputSize(View anchor, float fontValue, float offset, float min, float max, OnFontSizeChangeListener callback) {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.view_popup_number_selector, null);
        // The value is held in a one-element array so the click and text lambdas can change it; it
        // is rounded to two decimals through an English-locale string so the decimal point always
        // parses.
        final float[] fontSize = {Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", fontValue))};
        EditText txtNum = view.findViewById(R.id.txtNum);
        IconicsImageView btnPlus = view.findViewById(R.id.btnPlus);
        IconicsImageView btnMinus = view.findViewById(R.id.btnMinus);
        txtNum.setText(String.valueOf(fontSize[0]));
        btnPlus.setOnClickListener(v -> {
            // Rounding after each step stops float drift, so 1.3 plus 0.2 shows as 1.5 rather than
            // a long fraction; at the limit the value stays put, so 12 minus 1 with min 12 remains
            // 12.
            fontSize[0] = Math.min(max, fontSize[0] + offset);
            fontSize[0] = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", fontSize[0]));
            // Setting text here also fires the watcher below, but a string like "13.0" is not a
            // whole number, so that call is ignored and the callback runs only once.
            txtNum.setText(String.valueOf(fontSize[0]));
            callback.onSizeChanged(fontSize[0]);
        });
        btnMinus.setOnClickListener(v -> {
            fontSize[0] = Math.max(min, fontSize[0] - offset);
            fontSize[0] = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", fontSize[0]));
            txtNum.setText(String.valueOf(fontSize[0]));
            callback.onSizeChanged(fontSize[0]);
        });

        txtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Only whole numbers typed by the user are accepted; text with a decimal point
                    // or an empty field throws and is skipped, leaving the last value.
                    int textData = Integer.parseInt(editable.toString());
                    // Typed values are clamped but the field is not rewritten, so typing 5 with a
                    // minimum of 12 reports 12 while the box still shows 5.
                    fontSize[0] = Math.max(min, textData);
                    fontSize[0] = Math.min(max, fontSize[0]);
                    callback.onSizeChanged(fontSize[0]);
                } catch (NumberFormatException ignored) {
                }

            }
        });

        // A focusable popup lets its number field take keyboard input; the transparent background
        // leaves only the inflated layout visible.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The popup view is measured before showing because it has not been laid out yet and its
        // size is needed for the offsets.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int space = mContext.getResources().getDimensionPixelSize(R.dimen.space_medium);
        // The x offset moves the popup left by half its width, then right by half the anchor's
        // height; the y offset lifts it by the anchor's height plus its own, then lowers it by
        // space_medium so it overlaps the anchor slightly.
        popupWindow.showAsDropDown(anchor, -width / 2 + anchor.getHeight() / 2, -anchor.getHeight() - height + space, Gravity.CENTER);
    }

    /**
     * Receives each new value from createInputSize; the font size and line height handlers both
     * store it and refresh their preview.
     */
    private interface OnFontSizeChangeListener {
        void onSizeChanged(float fontSize);
    }

    /**
     * Input filter that blocks inserts adding a line break once the text already holds max minus 1
     * line breaks.
     */
    public static class MaxLinesInputFilter implements InputFilter {
        private final int mMax;

        public MaxLinesInputFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source string is counted, not just start to end, and dest is counted in
            // full, including any range being replaced.
            int newLinesNeeded = countOccurrences(source.toString(), '\n');
            String currentText = dest.toString();
            int currentLinesCount = countOccurrences(currentText, '\n');

            // With max 3 and dest "a\nb\nc" holding 2 breaks, 2 >= 2, so pasting "x\ny" returns ""
            // and drops the whole insert, letters included; typing a letter alone is still
            // allowed.
            if (currentLinesCount >= mMax - 1 && newLinesNeeded > 0) {
                return "";
            }

            // Returning null tells the framework to keep the source unchanged.
            return null; // Allow the input
        }

        public int getMax() {
            return mMax;
        }


        /**
         * Linear count of one character in the string; an empty string gives 0.
         */
        public int countOccurrences(String str, char ch) {
            int count = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == ch) {
                    count++;
                }
            }
            return count;
        }

    }

}
