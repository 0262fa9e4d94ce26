/*
 * Models a memorial question on the form, holding its title, required flag, memorial-display
 * settings and an optional attend rule. setData fills the fields from JSON and getData writes them
 * back through getDataMap and Gson, so a widget can be saved and restored. create inflates a
 * themed preview row, and showSetting opens MemorialQuestionDialog with a JSON snapshot of the
 * current state. setContext must run before create, which inflates with the stored context, and
 * before showSetting, which needs the stored FragmentManager.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.IWidgetQuestion;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetMemorialQuestionBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemorialQuestionWidget implements IWidget, IWidgetQuestion {

    public int id = 0;
    public String inputType = "memorial";
    public String title = "";
    public boolean required = false;
    public boolean allowShowMemorial = false;
    public String titleShowMemorial = "";
    /**
     * Three states: null means no attend rule is set, and getDataMap then leaves the key out; true
     * or false is written as is.
     */
    public Boolean attendRule = null;
    public Context context;
    public FragmentManager fragmentManager;

    public MemorialQuestionWidget() {

    }

    /**
     * Returns this so the call can be chained onto a new instance.
     */
    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {

        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getInputType() {
        return inputType;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon3.cmd_sticker_outline;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_memorial_text;
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    /**
     * The mandatory keys are read in this order, and each getter throws if its key is missing or
     * has the wrong type. The exception is swallowed, so fields read before the failing key are
     * updated and later ones keep their previous values.
     */
    @Override
    public void setData(JSONObject jsonObject) {

        try {

            id = jsonObject.getInt("id");
            title = jsonObject.getString("title");
            inputType = jsonObject.getString("inputType");
            required = jsonObject.getBoolean("required");
            allowShowMemorial = jsonObject.getBoolean("allowShowMemorial");
            // An absent titleShowMemorial leaves the current value in place, while an absent
            // attendRule resets it to null below.
            if (jsonObject.has("titleShowMemorial")) {
                titleShowMemorial = jsonObject.getString("titleShowMemorial");
            }
            if (jsonObject.has("attendRule")) {
                attendRule = jsonObject.getBoolean("attendRule");
            } else {
                attendRule = null;
            }

        } catch (JSONException ignored) {

        }
    }

    /**
     * Text that is not valid JSON is ignored and leaves every field unchanged.
     */
    @Override
    public void setData(String json) {

        try {

            setData(new JSONObject(json));

        } catch (JSONException ignored) {

        }
    }

    @Override
    public String getData() {
        return new Gson().toJson(getDataMap());
    }

    /**
     * Optional keys are written only when they carry something. For example, a titleShowMemorial
     * of "  " trims to empty and is omitted, so reading the map back in leaves the default "".
     */
    @Override
    public Map<String, Object> getDataMap() {

        Map<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("title", title);
        result.put("inputType", inputType);
        result.put("required", required);
        result.put("allowShowMemorial", allowShowMemorial);

        if (!titleShowMemorial.trim().isEmpty()) {
            result.put("titleShowMemorial", titleShowMemorial);
        }

        if (attendRule != null) {
            result.put("attendRule", attendRule);
        }

        return result;
    }

    @Override
    public View create(WidgetThemeModel themeModel) {

        // Inflated with no parent view, so the caller is responsible for attaching the returned
        // root.
        ItemWidgetMemorialQuestionBinding binding = ItemWidgetMemorialQuestionBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(themeModel.text_color);
        // Uses the third entry of the theme's text_size array for the title.
        binding.txtTitle.setTextSize(themeModel.text_size[2]);
        binding.imgRequired.setVisibility(required ? View.VISIBLE : View.GONE);
        // Each icon is tinted only if the inflated view actually has an icon set.
        if (binding.imgRequired.getIcon() != null) {
            binding.imgRequired.getIcon().setColorList(ColorStateList.valueOf(themeModel.text_color));
        }
        binding.input.setBackgroundColor(themeModel.input_background);
        binding.inputBorder.setBackgroundColor(themeModel.input_border_color);

        if (binding.iconGif.getIcon() != null) {
            binding.iconGif.getIcon().setColorList(ColorStateList.valueOf(themeModel.text_color));
        }
        if (binding.iconImage.getIcon() != null) {
            binding.iconImage.getIcon().setColorList(ColorStateList.valueOf(themeModel.text_color));
        }

        return binding.getRoot();
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // The dialog receives the settings only as the JSON string from getData.
        MemorialQuestionDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

    @Override
    public boolean onlyOne() {
        return true;
    }

    @Override
    public int getWidgetType() {
        return 17;
    }

    @Override
    public boolean isQuestion() {
        return true;
    }
}
