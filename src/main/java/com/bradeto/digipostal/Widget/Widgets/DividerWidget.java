/*
 * Renders one decorative divider image, chosen by a stored index from a fixed list of drawables,
 * and saves or loads that index as JSON. setContext must run before create or showSetting, because
 * both use the stored context and fragment manager. setData reads "index" from JSON and getData
 * writes getDataMap back out through Gson. showSetting passes that JSON to DividerDialog. create
 * maps the index to a drawable, tints it with the theme's divider color and resizes the image
 * after layout to keep its proportions.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DividerWidget implements IWidget {

    /**
     * Set by setContext; create needs it to load drawables and build views.
     */
    public Context context;
    public FragmentManager fragmentManager;
    /**
     * Position in getList; 0 by default and saved under the "index" key.
     */
    public int index;

    /**
     * Returns this so the call can be chained straight into create or showSetting.
     */
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_divider;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon.cmd_arrow_split_horizontal;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        try {
            // getInt throws when the key is missing or not numeric; the exception is logged and
            // index keeps its previous value.
            index = jsonObject.getInt("index");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(String json) {
        try {
            // Malformed JSON is logged and leaves index unchanged, because the exception is caught
            // before setData(JSONObject) runs.
            JSONObject jsonObject = new JSONObject(json);
            setData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getData() {
        Gson gson = new Gson();
        // For example, index 3 serializes as {"index":3}.
        return gson.toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("index", index);
        return hashMap;
    }

    @Override
    public View create(WidgetThemeModel widgetThemeModel) {
        List<Integer> list = getList();
        // An index past the last entry falls back to the first divider, and the field itself is
        // overwritten. For example, 30 with 25 entries becomes 0, so a later getData saves 0.
        if (index > list.size() - 1) index = 0;
        // A null result skips the image and falls through to the empty View below.
        Drawable drawable = ContextCompat.getDrawable(context, list.get(index));

        if (drawable != null) {
            DrawableCompat.setTint(drawable, widgetThemeModel.divider_color);

            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the height is replaced
            // once the width is known.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            // Keep the drawable's aspect ratio once the view has been measured
            imageView.post(() -> {
                int newWidth = imageView.getWidth();
                // Worked example: a view 1080 px wide and a drawable 540×20 give a ratio of 2.0
                // and a height of 40.
                float ratio = 1.0f * newWidth / drawable.getIntrinsicWidth();
                int newHeight = (int) (ratio * drawable.getIntrinsicHeight());
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, newHeight));
            });
            return imageView;
        }

        // Empty placeholder returned when the drawable cannot be loaded.
        return new View(context);
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allow_delete) {
        // The dialog gets a JSON snapshot of the current index, so edits there do not change this
        // object directly.
        DividerDialog.newInstance(getData(), allow_delete)
                .show(this.fragmentManager, "");
    }


    @Override
    public boolean onlyOne() {
        // Returns false, so several dividers can sit in one layout.
        return false;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public int getWidgetType() {
        return 9;
    }

    /**
     * Builds a new list on every call through an anonymous ArrayList subclass. The order defines
     * what each saved index means, so reordering or inserting entries changes dividers that are
     * already saved. Valid indexes run from 0 to 24.
     */
    public List<Integer> getList() {
        return new ArrayList<Integer>() {{
            add(R.drawable.divider_0);
            add(R.drawable.divider_1);
            add(R.drawable.divider_2);
            add(R.drawable.divider_3);
            add(R.drawable.divider_4);
            add(R.drawable.divider_5);
            add(R.drawable.divider_6);
            add(R.drawable.divider_7);
            add(R.drawable.divider_8);
            add(R.drawable.divider_9);
            add(R.drawable.divider_10);
            add(R.drawable.divider_11);
            add(R.drawable.divider_12);
            add(R.drawable.divider_13);
            add(R.drawable.divider_14);
            add(R.drawable.divider_15);
            add(R.drawable.divider_16);
            add(R.drawable.divider_17);
            add(R.drawable.divider_18);
            add(R.drawable.divider_19);
            add(R.drawable.divider_20);
            add(R.drawable.divider_21);
            add(R.drawable.divider_22);
            add(R.drawable.divider_23);
            add(R.drawable.divider_24);
        }};
    }
}
