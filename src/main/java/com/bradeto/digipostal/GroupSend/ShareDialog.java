/*
 * Dialog that shows an editable share message for one receiver and sends it to the clipboard or a
 * chosen app. The message is built from the saved template with the receiver's name and link
 * filled in, and is rebuilt whenever a "textFormat" result arrives from TextFormatDialog. Whatever
 * text the edit field holds at the moment of a tap is what gets copied or shared, and the
 * receiver's mobile is passed along with each share.
 */
package com.bradeto.digipostal.GroupSend;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

    private FragmentShareBinding binding;
    private Context mContext;
    private String mLink, mName, mMobile;
    public static final String ARG_LINK = "link";
    public static final String ARG_NAME = "name";
    public static final String ARG_MOBILE = "mobile";
    /**
     * Guards the copy button for the 500 ms its check icon is shown, so repeated taps do nothing
     * until it resets.
     */
    private Boolean copyClicked = false;
    private FragmentManager mFragmentManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context kept here serves icons, resources and system services in the view code.
        mContext = context;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }


    public static ShareDialog newInstance(String link, String name, String mobile) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(ARG_LINK, link);
        args.putString(ARG_NAME, name);
        args.putString(ARG_MOBILE, mobile);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mLink = args.getString(ARG_LINK);
            mName = args.getString(ARG_NAME);
            mMobile = args.getString(ARG_MOBILE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareBinding.inflate(inflater, container, false);
        // The result listener below is set on this manager, and the format dialog is shown on the
        // same one.
        mFragmentManager = getParentFragmentManager();
        binding.btnShare.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_share_variant));
        binding.btnSms.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_android_messages));
        binding.btnWhatsapp.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_whatsapp));
        binding.btnFacebook.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon2.cmd_facebook));
        binding.btnTwitter.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_twitter));
        binding.btnPinterest.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_pinterest));
        // With the fa language, the share and Telegram buttons get 9 dp of padding on every side,
        // converted to pixels for this display.
        if (GlobalValue.LANG.equals("fa")) {
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mContext.getResources().getDisplayMetrics());
            binding.btnShare.setPadding(dp, dp, dp, dp);
            binding.btnTelegram.setPadding(dp, dp, dp, dp);
        }
        binding.editText.setText(TextFormat.getTextFormat(mContext, mName, mLink));
        binding.btnBack.setOnClickListener(v -> dismiss());
        // Rebuilds the message from the saved template, discarding any edits made in the field.
        mFragmentManager.setFragmentResultListener("textFormat", this, (requestKey, bundle) -> {
            binding.editText.setText(TextFormat.getTextFormat(mContext, mName, mLink));
        });
        binding.btnTextFormat.setOnClickListener(v -> TextFormatDialog.newInstance().show(mFragmentManager, ""));
        binding.btnCopy.setOnClickListener(v -> {
            if (copyClicked) return;
            copyClicked = true;
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the server address; its content is the current text of the edit
            // field.
            ClipData clip = ClipData.newPlainText(GlobalValue.SERVER_URL, binding.editText.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, getString(R.string.abc_copied), Toast.LENGTH_SHORT).show();
            binding.btnCopy.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_check));
            // After 500 ms the copy icon is restored on the UI thread, but only while the dialog
            // is still attached to an activity.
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
        binding.btnSms.setOnClickListener(v -> shareWith("sms"));
        binding.btnShare.setOnClickListener(v -> shareWith("text"));
        binding.btnWhatsapp.setOnClickListener(v -> shareWith("whatsapp"));
        binding.btnTelegram.setOnClickListener(v -> shareWith("telegram"));
        binding.btnFacebook.setOnClickListener(v -> shareWith("facebook"));
        binding.btnTwitter.setOnClickListener(v -> shareWith("twitter"));
        binding.btnPinterest.setOnClickListener(v -> shareWith("pinterest"));
        return binding.getRoot();
    }

    /**
     * Reads the text at tap time, so edits made in the field are shared; the type string selects
     * the target in Utility.shareWith.
     */
    private void shareWith(String type) {
        String text = binding.editText.getText().toString();
        Utility.shareWith(mContext, type, text, mMobile);
    }
}
