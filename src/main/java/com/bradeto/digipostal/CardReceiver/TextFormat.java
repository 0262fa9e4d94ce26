/*
 * Stores one text template in preferences for each key, and fills in the template's prefix, name,
 * title and link placeholders to build a receiver's text. A template is only saved when it
 * contains the link placeholder, and a blank stored template falls back to a built-in sample.
 */
package com.bradeto.digipostal.CardReceiver;

import android.content.Context;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.MyPreferences;

public class TextFormat {
    private static final String KEY_TEXT_FORMAT = "text_format_";

    public static String getText(Context context, String key) {
        String defaultText = MyPreferences.getString(KEY_TEXT_FORMAT + key);
        // A missing or all-space template returns the sample text.
        if (defaultText.trim().isEmpty())
            return context.getString(R.string.abc_text_format_sample);
        return defaultText;
    }

    public static boolean setText(Context context, String key, String text) {
        // Text without the link placeholder is rejected and nothing is saved.
        if (!text.contains(context.getString(R.string.abc_param_link)))
            return false;
        MyPreferences.setString(KEY_TEXT_FORMAT + key, text);
        return true;
    }

    public static String getTextFormat(Context context, String key, String prefixValue, String nameValue, String titleValue, String link) {
        // String.replace changes every occurrence of each placeholder.
        return getText(context, key)
                .replace(context.getString(R.string.abc_receiver_prefix_param), prefixValue)
                .replace(context.getString(R.string.abc_receiver_name_param), nameValue)
                .replace(context.getString(R.string.abc_receiver_title_param), titleValue)
                .replace(context.getString(R.string.abc_param_link), link);
    }
}
