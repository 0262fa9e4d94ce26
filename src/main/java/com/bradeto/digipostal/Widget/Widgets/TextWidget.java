/*
 * Holds a plain text block (text, a 1-based size index into the theme's sizes and an alignment
 * key), converts it to and from JSON, renders it as a TextView and opens TextDialog for editing.
 * setContext must run before create or showSetting, which use the stored context and fragment
 * manager. It reports isQuestion as false.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextWidget implements IWidget {

    public Context context;
    public FragmentManager fragmentManager;
    public String text;
    public int size;
    public String align;
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_JUSTIFY = "justify";
    /**
     * Same order as getAlignTitle; TextDialog indexes this array by dropdown position, so the two
     * must change together.
     */
    public static final String[] ALIGN_KEYS = {ALIGN_LEFT, ALIGN_RIGHT, ALIGN_CENTER, ALIGN_JUSTIFY};

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    public static String[] getAlignTitle(Context context) {
        return new String[]{context.getString(R.string.abc_align_left), context.getString(R.string.abc_align_right), context.getString(R.string.abc_align_center), context.getString(R.string.abc_align_justify)};
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_text_or_description;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon2.cmd_format_align_right;
    }

    /**
     * Reads the keys in order and stops at the first missing or mistyped one, leaving that field
     * and the later ones as they were.
     */
    @Override
    public void setData(JSONObject json) {
        try {
            text = json.getString("text");
            size = json.getInt("size");
            align = json.getString("align");
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void setData(String json) {
        try {
            setData(new JSONObject(json));
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String getData() {
        Gson gson = new Gson();
        return gson.toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("text", text);
        map.put("size", size);
        map.put("align", align);
        return map;
    }

    @Override
    public View create(WidgetThemeModel model) {
        TextView textView = new TextView(context);
        textView.setText(text);

        // With GlobalValue.LANG fa, left and right swap END and START, since start is the right
        // edge in right-to-left text; center and justify don't depend on the language.
        if (GlobalValue.LANG.equals("fa")) {
            if (align.equals(ALIGN_LEFT)) textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            if (align.equals(ALIGN_RIGHT)) textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else {
            if (align.equals(ALIGN_LEFT)) textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            if (align.equals(ALIGN_RIGHT)) textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }
        if (align.equals(ALIGN_CENTER)) textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Justify keeps start alignment and adds inter-word justification only on API 29 (Q) and
        // up.
        if (align.equals(ALIGN_JUSTIFY)) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                textView.setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        textView.setTextColor(model.text_color);
        // size is 1-based, so size 3 uses text_size[2]; a size past the end of the list keeps the
        // TextView's default text size.
        if (size - 1 < model.text_size.length) {
            textView.setTextSize(model.text_size[size - 1]);
        }

        // typeface
        try {
            // If the font resource can't be found, the TextView keeps its default typeface.
            textView.setTypeface(ResourcesCompat.getFont(context, GlobalValue.MAIN_TYPE_FACE));
        } catch (Resources.NotFoundException ignore) {
        }

        return textView;
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // Opens the editor with the current JSON; the dialog builds its own widget from that JSON,
        // so edits return through the fragment result rather than changing this object.
        TextDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }


    @Override
    public int getWidgetType() {
        return 8;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }
}
