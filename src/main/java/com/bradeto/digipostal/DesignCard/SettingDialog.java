/*
 * Edits a card's title, detail, language and optional linked bot in a bottom sheet, starting from
 * a SettingModel passed as a parcelable argument. onCreateView fills the fields from the model,
 * builds the language dropdown from a JSON string resource and starts a request for the user's
 * bots; the bot dropdown is rebuilt when that request returns. The two dropdowns write into mLang
 * and mBotId. Submit copies those values and the trimmed texts into the model and returns it to
 * the parent fragment manager under REQUEST_KEY. A request still pending is cancelled in
 * onDestroy.
 */
package com.bradeto.digipostal.DesignCard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.DesignCard.Model.SettingModel;
import com.bradeto.digipostal.DesignCard.Model.UserBot;
import com.bradeto.digipostal.DesignCard.Model.UserBotItem;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentCardSettingBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

public class SettingDialog extends BottomSheetDialogFragment {

    public static final String REQUEST_KEY = "SettingDialog";
    public static final String ARG_SETTING_MODEL = "settingModel";

    private FragmentCardSettingBinding binding;
    private Context mContext;
    private SettingModel mSettingModel;
    /**
     * Replaced by the model's language in onCreateView before any dropdown reads or writes it.
     */
    private String mLang = GlobalValue.LANG;
    /**
     * "0" means no bot; otherwise the value is "type,botId" as built from a UserBotItem, e.g. type
     * 2 and id 15 give "2,15".
     */
    private String mBotId = "0";
    private UserBot mUserBot;
    private final Api mApiService = ApiService.getInstance();
    /**
     * Kept so onDestroy can cancel the latest request; each refresh overwrites it.
     */
    private Call<JsonResult<UserBot>> mCall;

    public SettingDialog() {
    }

    public static SettingDialog newInstance(SettingModel settingModel) {
        SettingDialog fragment = new SettingDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SETTING_MODEL, settingModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // mSettingModel stays null without arguments, and onCreateView dereferences it
            // unconditionally, so the dialog has to be built through newInstance.
            mSettingModel = bundle.getParcelable(ARG_SETTING_MODEL);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCardSettingBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> dismiss());

        // Each parameter selector is paired with the text field passed alongside it.
        Utility.CreateParamSelector(mContext, binding.paramSelector1, binding.txtTitle);
        Utility.CreateParamSelector(mContext, binding.paramSelector2, binding.txtDetail);

        binding.txtTitle.setText(mSettingModel.getTitle());
        binding.txtDetail.setText(mSettingModel.getDetail());

        binding.btnSubmit.setOnClickListener(v -> {
            // Null text counts as empty, and surrounding whitespace is dropped before saving.
            String title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            String detail = binding.txtDetail.getText() != null ? binding.txtDetail.getText().toString().trim() : "";

            // Setup result to send back
            mSettingModel.setTitle(title);
            mSettingModel.setDetail(detail);
            mSettingModel.setLang(mLang);
            mSettingModel.setBotId(mBotId);

            // Prepare a result bundle for back
            Bundle bundle = new Bundle();
            bundle.putParcelable(ARG_SETTING_MODEL, mSettingModel);
            // Send the result back to source fragment
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

            dismiss();
        });

        // Set language list
        mLang = mSettingModel.getLang();
        final List<String> values = new ArrayList<>();
        final List<String> display = new ArrayList<>();
        try {
            // The resource is a JSON array of two-element arrays, value first and display name
            // second. If parsing fails partway, the entries read so far are kept and the rest are
            // dropped without notice.
            JSONArray langs = new JSONArray(mContext.getString(R.string.abc_postcard_langs));
            for (int idx = 0; idx <= langs.length() - 1; idx++) {
                JSONArray lang = langs.getJSONArray(idx);
                String value = lang.getString(0);
                String name = lang.getString(1);
                values.add(value);
                display.add(name);
                if (mLang.equals(value)) {
                    binding.drdLang.setText(name);
                }
            }
        } catch (JSONException ignored) {}

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                android.R.layout.simple_dropdown_item_1line, display);
        binding.drdLang.setAdapter(adapter);
        // values and display share indices, so the clicked position maps straight to the language
        // value.
        binding.drdLang.setOnItemClickListener((parent, view, position, id) -> {
            mLang = values.get(position);
        });

        // Set bots list and button
        mBotId = mSettingModel.getBotId();
        binding.btnAddBot.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_plus));
        binding.btnRefreshBot.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_refresh));
        binding.btnAddBot.setOnClickListener(v -> {
            // Until the bot list has loaded there is no token to hand to the link dialog.
            if (mUserBot == null) return;
            BotLinkDialog dialog = BotLinkDialog.newInstance(mUserBot.getToken());
            dialog.show(getParentFragmentManager(),"");
        });
        binding.btnRefreshBot.setOnClickListener(v -> getUserBot());
        binding.drdBots.setOnItemClickListener((parent, view, position, id) -> {
            if (mUserBot == null) return;
            // Position 0 is the please-select entry prepended in onSuccess, so bot entries are
            // offset by one; e.g. position 2 picks the second bot in the list.
            if (position == 0) {
                mBotId = "0";
                return;
            }
            UserBotItem bot = mUserBot.getList().get(position - 1);
            mBotId = bot.getType() + "," + bot.getBotId();
        });

        getUserBot();

        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // On show, the sheet opens fully expanded and skips the collapsed state so the form isn't
        // half hidden. Adjust-resize shrinks the window for the keyboard instead of covering the
        // fields.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setSkipCollapsed(true);
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    /**
     * The buttons and dropdown stay disabled while a request is pending. They are re-enabled in
     * onSuccess and onError.
     */
    private void getUserBot() {
        binding.btnRefreshBot.setEnabled(false);
        binding.btnAddBot.setEnabled(false);
        binding.drdBots.setEnabled(false);

        mCall = mApiService.getUserBot();
        mCall.enqueue(new ServiceCallback<JsonResult<UserBot>>() {
            @Override
            public void onSuccess(@NonNull JsonResult<UserBot> jsonResult) {
                binding.btnRefreshBot.setEnabled(true);
                binding.btnAddBot.setEnabled(true);
                binding.drdBots.setEnabled(true);

                // Labels take the form "title (social title)". The same string preselects the
                // saved bot when its "type,botId" equals mBotId, and list order matches adapter
                // order so the click handler's offset holds.
                mUserBot = jsonResult.getData();
                List<String> botTitles = new ArrayList<>();
                botTitles.add(getString(R.string.abc_please_select));
                for (UserBotItem bot : mUserBot.getList()) {
                    botTitles.add(bot.getTitle() + " (" + bot.getSocialTitle() + ")");
                    if ((bot.getType() + "," + bot.getBotId()).equals(mBotId)) {
                        binding.drdBots.setText(bot.getTitle() + " (" + bot.getSocialTitle() + ")");
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                        android.R.layout.simple_dropdown_item_1line, botTitles);
                binding.drdBots.setAdapter(adapter);
            }

            // On failure the earlier list and adapter stay as they were; only the controls are
            // re-enabled.
            @Override
            public void onError(String message, int code) {
                binding.btnRefreshBot.setEnabled(true);
                binding.btnAddBot.setEnabled(true);
                binding.drdBots.setEnabled(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callback from touching the binding after the dialog is gone.
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
