/*
 * Shows a share sheet for a link and, when a name is supplied, a message that TextFormat builds
 * from the key, prefix, name, title and link. The edit text is the one source for copy and for
 * every share button, so any edits the user makes there are what gets copied or shared. The format
 * button opens TextFormatDialog, and when it posts the "textFormat" result the message is rebuilt
 * from the stored fields. GlobalValue.LANG decides which share button is hidden and whether two
 * buttons get extra padding.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentShareBinding;

public class ShareDialog extends DialogFragment {
    public static final String ARG_KEY = "key";
    public static final String ARG_LINK = "link";
    public static final String ARG_PREFIX = "prefix";
    public static final String ARG_NAME = "name";
    public static final String ARG_TITLE = "title";
    public static final String ARG_MOBILE = "mobile";
    private FragmentManager mFragmentManager;
    private Context mContext;
    private FragmentShareBinding binding;
    private String mKey;
    private String mLink;
    private String mPrefix;
    private String mName;
    private String mTitle;
    private String mMobile;
    /**
     * Blocks repeated copy taps until the 500 ms check-mark feedback has been reset.
     */
    private Boolean copyClicked = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * If the normal show throws, for example after the host has saved its state, the dialog is
     * added through a transaction committed with possible state loss.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Stores only the link, so mName stays null and onCreateView shows the bare link.
     */
    public static ShareDialog newInstance(String url) {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(ARG_LINK, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareDialog newInstance(String key, String prefix, String name, String title, String link, String phone) {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        args.putString(ARG_LINK, link);
        args.putString(ARG_PREFIX, prefix);
        args.putString(ARG_NAME, name);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MOBILE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mKey = args.getString(ARG_KEY);
            mLink = args.getString(ARG_LINK);
            mPrefix = args.getString(ARG_PREFIX);
            mName = args.getString(ARG_NAME);
            mTitle = args.getString(ARG_TITLE);
            // Given a default, so mMobile is "" rather than null when the argument is missing. The
            // other fields may be null.
            mMobile = args.getString(ARG_MOBILE, "");
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentShareBinding.inflate(inflater, container, false);
        mFragmentManager = getParentFragmentManager();

        binding.btnShare.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_share_variant));
        binding.btnSms.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_message_text));
        binding.btnWhatsapp.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_whatsapp));
        binding.btnFacebook.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon2.cmd_facebook));
        binding.btnPinterest.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_pinterest));

        if (GlobalValue.LANG.equals("fa")) {
            // Converts 9 dp to pixels, so on a screen with density 2.0 the padding is 18 px.
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
            binding.btnShare.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            binding.btnTelegram.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            binding.btnPinterest.setVisibility(View.GONE);
        } else {
            binding.btnEitaa.setVisibility(View.GONE);
        }

        binding.btnBack.setOnClickListener(view -> dismiss());
        // The bundle is not read. The text is recomputed from the stored fields, so any manual
        // edits in the box are replaced.
        mFragmentManager.setFragmentResultListener("textFormat", this, (requestKey, bundle) ->
                binding.editText.setText(TextFormat.getTextFormat(mContext, mKey, mPrefix, mName, mTitle, mLink)));
        binding.btnTextFormat.setOnClickListener(v -> TextFormatDialog.newInstance(mKey).show(mFragmentManager, ""));

        binding.btnCopy.setOnClickListener(view -> {
            if (copyClicked) {
                return;
            }
            // Set before copying, so a second tap during the feedback window returns at the check
            // above.
            copyClicked = true;

            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the current edit-text content, labelled with GlobalValue.SERVER_URL.
            ClipData clip = ClipData.newPlainText(GlobalValue.SERVER_URL, binding.editText.getText().toString());
            clipboard.setPrimaryClip(clip);

            int textMsgId = R.string.abc_copied;
            Toast.makeText(mContext, getString(textMsgId), Toast.LENGTH_SHORT).show();

            binding.btnCopy.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_check));
            // After 500 ms the copy icon is restored and taps are re-enabled on the UI thread. If
            // the fragment has no activity by then, copyClicked stays true.
            Utility.setTimeOut(500, () -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        copyClicked = false;
                        binding.btnCopy.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_content_copy));
                    });
                }
            });
        });

        // Opens the link itself, not the edited text.
        binding.btnView.setOnClickListener(view -> Utility.openWebView(getActivity(), mLink));

        binding.btnSms.setOnClickListener(v -> shareWith("sms"));
        binding.btnShare.setOnClickListener(v -> shareWith("text"));
        binding.btnWhatsapp.setOnClickListener(v -> shareWith("whatsapp"));
        binding.btnTelegram.setOnClickListener(v -> shareWith("telegram"));
        binding.btnFacebook.setOnClickListener(v -> shareWith("facebook"));
        binding.btnTwitter.setOnClickListener(v -> shareWith("twitter"));
        binding.btnPinterest.setOnClickListener(v -> shareWith("pinterest"));
        binding.btnEitaa.setOnClickListener(v -> shareWith("eitaa"));


        // With no name there is nothing to format, so the link is shown centred in large text. The
        // format button is hidden and the scroll container wraps its content.
        if (mName == null || mName.isEmpty()) {
            int mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_large);
            binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            binding.editText.setText(mLink);

            binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            binding.btnTextFormat.setVisibility(View.GONE);
            binding.scrollText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            binding.editText.setText(TextFormat.getTextFormat(mContext, mKey, mPrefix, mName, mTitle, mLink));
        }

        return binding.getRoot();
    }


    /**
     * Hands the channel key, the current edit text and the mobile number to Utility.shareWith.
     */
    private void shareWith(String via) {
        Utility.shareWith(mContext, via, binding.editText.getText().toString(), mMobile);
    }

}
