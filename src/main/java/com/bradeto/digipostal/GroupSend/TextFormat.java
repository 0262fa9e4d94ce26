/*
 * Keeps the user's share-message template in preferences and fills it in. A blank stored template
 * falls back to the sample string, and a template is saved only if it contains the link
 * placeholder. getTextFormat replaces every occurrence of the name and link placeholders.
 */
package com.bradeto.digipostal.GroupSend;

import android.content.Context;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.MyPreferences;

public class TextFormat {
    private static final String KEY_TEXT_FORMAT = "text_format";

    public static String getText(Context context) {
        String text = MyPreferences.getString(KEY_TEXT_FORMAT);
        if (text.trim().equals("")) {
            text = context.getString(R.string.abc_text_format_sample);
        }
        return text;
    }

    public static boolean setText(Context context, String text) {
        if (!text.contains(context.getString(R.string.abc_param_link))) {
            return false;
        }
        MyPreferences.setString(KEY_TEXT_FORMAT, text);
        return true;
    }

    public static String getTextFormat(Context context, String name, String link) {
        String s = getText(context);
        s = s.replace(context.getString(R.string.abc_param_name), name);
        s = s.replace(context.getString(R.string.abc_param_link), link);
        return s;
    }
}
