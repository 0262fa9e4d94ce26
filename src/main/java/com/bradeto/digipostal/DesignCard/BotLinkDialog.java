/*
 * Dialog fragment that shows links to a notification bot on Telegram and Bale, each carrying the
 * given bot token as its start parameter. The token arrives in the arguments bundle built by
 * newInstance and is read in onCreate, which runs before onCreateView builds the links. Tapping a
 * link opens the bot, preferring the Telegram app for the Telegram link. The copy and share
 * buttons both use the longer message built by getText(String). onStart sizes the dialog window.
 */
package com.bradeto.digipostal.DesignCard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentBotLinkBinding;

public class BotLinkDialog extends DialogFragment {
    /**
     * Key under which newInstance stores the token and onCreate reads it back.
     */
    public static String ARG_BOT_TOKEN = "botToken";
    private Context mContext;
    private String mBotToken;
    /**
     * Ignores repeated copy taps while the "copied" label is showing; it resets after two seconds.
     */
    private Boolean copyClicked = false;

    public BotLinkDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the clipboard service lookup in the copy handler.
        mContext = context;
    }

    public static BotLinkDialog newInstance(String botToken) {
        BotLinkDialog fragment = new BotLinkDialog();
        Bundle args = new Bundle();
        args.putString(ARG_BOT_TOKEN, botToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBotToken = getArguments().getString(ARG_BOT_TOKEN);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // Returns early when there is no dialog or host activity to size against.
        if (dialog == null || getActivity() == null) {
            return;
        }

        // set the width of the dialog proportional to 90% of the screen width
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        if (dialog.getWindow() == null)
            return;
        // Sets the width to 90% of the screen; for example, a 1080 px wide display gives 972 px,
        // and the height wraps the content.
        dialog.getWindow().setLayout((int) (point.x * .90), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBotLinkBinding binding = FragmentBotLinkBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.txtTelegramBot.setText("https://t.me/DigipostalNotifBot?start=" + mBotToken);
        binding.txtBaleBot.setText("https://ble.ir/DigipostalNotifBot?start=" + mBotToken);
        binding.txtTelegramBot.setOnClickListener(v -> {
            Intent openTelegram = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tg://resolve?domain=DigipostalNotifBot&start=" + mBotToken));
            // Restricts the intent to the Telegram app. If it is not installed, startActivity
            // throws ActivityNotFoundException and the catch opens the web link instead.
            openTelegram.setPackage("org.telegram.messenger");
            try {
                startActivity(openTelegram);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://t.me/DigipostalNotifBot?start=" + mBotToken)));
            }
        });
        // Bale has no app-specific attempt; if nothing can open the link, the tap does nothing.
        binding.txtBaleBot.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://ble.ir/DigipostalNotifBot?start=" + mBotToken)));
            } catch (ActivityNotFoundException ignored) {
            }
        });
        binding.btnCopy.setOnClickListener(v -> {
            if (copyClicked)
                return;
            copyClicked = true;

            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the full message from getText(String), not just the token, and uses the
            // server URL constant as the clip label.
            ClipData clip = ClipData.newPlainText(GlobalValue.SERVER_URL, getText(mBotToken));
            clipboard.setPrimaryClip(clip);

            binding.btnCopy.setText(R.string.abc_copied);

            // Resets the label after 2000 ms on the UI thread. The reset is skipped if the
            // fragment no longer has an activity.
            Utility.setTimeOut(2000, () -> {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    copyClicked = false;
                    binding.btnCopy.setText(R.string.abc_copy);
                });
            });
        });
        binding.btnShare.setOnClickListener(v -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Shares the same message that the copy button puts on the clipboard.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getText(mBotToken));
            try {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.abc_share)));
            } catch (ActivityNotFoundException ignored) {
            }
        });

        return binding.getRoot();
    }

    /**
     * Overloads Fragment's getText(int) with a String parameter. It builds the intro text, the
     * Telegram label and link, the Bale label and link, and a closing text, separated by blank
     * lines.
     */
    private String getText(String botToken) {
        String text = getString(R.string.abc_bot_link_detail) + "\n\n\n";
        text += getString(R.string.abc_telegram_bot_link) + "\n";
        text += "https://t.me/DigipostalNotifBot?start=" + botToken + "\n\n";
        text += getString(R.string.abc_bale_bot_link) + "\n";
        text += "https://ble.ir/DigipostalNotifBot?start=" + botToken + "\n\n\n";
        text += getString(R.string.abc_bot_link_detail2);
        return text;
    }
}
