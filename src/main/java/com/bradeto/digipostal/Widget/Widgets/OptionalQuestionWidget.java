/*
 * Models a choice question whose inputType is radio, checkbox or dropdown, with a title, a
 * required flag, ordered options and an optional attend rule. setData parses the JSON that getData
 * produces through getDataMap and Gson, so settings survive a save and restore. create builds a
 * themed preview: a dropdown shows a single placeholder row, and the other types show one row per
 * option through createOption. showSetting opens OptionalQuestionDialog with the current JSON, and
 * that dialog uses getTypeList and getTypeById to fill its type picker. setContext must run before
 * create and showSetting.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.IWidgetQuestion;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetOptionQuestionBinding;
import com.bradeto.digipostal.databinding.ItemWidgetOptionalQuestionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionalQuestionWidget implements IWidget, IWidgetQuestion {

    public int id = 0;
    /**
     * Stays "" until a type is chosen, and getTypeById returns null for that value.
     */
    public String inputType = "";
    public String title = "";
    public boolean required = false;
    /**
     * List order is the display order. Gson writes each Option from its value and text fields,
     * which are the keys setData reads back.
     */
    public ArrayList<Option> options = new ArrayList<>();
    public Boolean attendRule = null;
    public Context context;
    public FragmentManager fragmentManager;

    public OptionalQuestionWidget() {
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
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon3.cmd_order_bool_ascending_variant;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_optional_question;
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    /**
     * The mandatory keys are read in order, and a JSONException stops parsing at the failing key.
     * Fields read before it keep their new values, and later ones keep their previous values.
     */
    @Override
    public void setData(JSONObject jsonObject) {

        try {

            id = jsonObject.getInt("id");
            title = jsonObject.getString("title");
            inputType = jsonObject.getString("inputType");
            required = jsonObject.getBoolean("required");
            if (jsonObject.has("attendRule")) {
                attendRule = jsonObject.getBoolean("attendRule");
            } else {
                attendRule = null;
            }

            // The list is reset before the array is read. If "options" is missing, the list ends
            // up empty. If one entry lacks "value" or "text", only the entries before it are kept;
            // for example, three entries with the second missing "text" leave just the first.
            options = new ArrayList<>();
            JSONArray optionsArray = jsonObject.getJSONArray("options");
            // Equivalent to i < length, so an empty array yields an empty list.
            for (int i = 0; i <= optionsArray.length() - 1; i++) {

                JSONObject option_json = optionsArray.getJSONObject(i);

                options.add(new Option().setValue(option_json.getInt("value")).setText(option_json.getString("text")));

            }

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
        return new Gson().toJson(getDataMap());
    }

    /**
     * attendRule is left out when null, matching setData, which restores null when the key is
     * absent.
     */
    @Override
    public Map<String, Object> getDataMap() {

        Map<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("title", title);
        result.put("inputType", inputType);
        result.put("required", required);
        result.put("options", options);

        if (attendRule != null) {
            result.put("attendRule", attendRule);
        }

        return result;
    }

    @Override
    public View create(WidgetThemeModel themeModel) {

        ItemWidgetOptionalQuestionBinding binding = ItemWidgetOptionalQuestionBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(themeModel.text_color);
        binding.txtTitle.setTextSize(themeModel.text_size[2]);
        binding.imgRequired.setVisibility(required ? View.VISIBLE : View.GONE);
        if (binding.imgRequired.getIcon() != null) {
            binding.imgRequired.getIcon().setColorList(ColorStateList.valueOf(themeModel.text_color));
        }

        // A dropdown preview shows only a placeholder row with value 0 and the "please select"
        // text, not the actual options.
        if (inputType.equals("dropdown")) {
            binding.layout_2.addView(createOption(themeModel, new Option().setValue(0).setText(context.getString(R.string.abc_please_select))));
        } else {
            for (Option option : options) {
                binding.layout_2.addView(createOption(themeModel, option));
            }
        }

        return binding.getRoot();
    }

    /**
     * Builds one themed row for an option. Radio keeps the layout's own icon and tints it,
     * checkbox and dropdown replace the icon, and any other inputType keeps the layout's icon
     * untinted.
     */
    private View createOption(WidgetThemeModel themeModel, Option option) {

        ItemWidgetOptionQuestionBinding binding = ItemWidgetOptionQuestionBinding.inflate(LayoutInflater.from(context));
        binding.txt.setText(option.getText());
        binding.input.setBackgroundColor(themeModel.input_background);
        binding.inputBorder.setBackgroundColor(themeModel.input_border_color);
        binding.txt.setTextColor(themeModel.input_color);
        switch (inputType) {
            case "radio":
                if (binding.icon.getIcon() != null) {
                    binding.icon.getIcon().setColorList(ColorStateList.valueOf(themeModel.input_icon_color));
                }
                break;
            case "checkbox":
                // The drawable returned by apply is the one set as the icon; the block only
                // configures it and returns null.
                binding.icon.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon.cmd_checkbox_blank_outline).apply(iconicsDrawable -> {
                    iconicsDrawable.setColorList(ColorStateList.valueOf(themeModel.input_icon_color));
                    return null;
                }));
                break;
            case "dropdown":
                binding.icon.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon3.cmd_menu_down).apply(iconicsDrawable -> {
                    iconicsDrawable.setColorList(ColorStateList.valueOf(themeModel.input_icon_color));
                    // Converts 4 dp to pixels for the screen density; at a density of 2.0 the
                    // padding is 8 px.
                    iconicsDrawable.setPaddingPx((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()));
                    return null;
                }));
                break;
        }
        return binding.getRoot();
    }

    @Override
    public void showSetting(boolean allowDelete) {
        OptionalQuestionDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @Override
    public int getWidgetType() {
        return 16;
    }

    @Override
    public boolean isQuestion() {
        return true;
    }

    /**
     * Builds a fresh list on every call with localized titles. Its order (radio, checkbox,
     * dropdown) fixes the positions in the dialog's type dropdown.
     */
    public List<Type> getTypeList(Context context) {
        return new ArrayList<Type>() {
            {
                add(new Type("radio", context.getString(com.bradeto.digipostal.R.string.abc_input_radio)));
                add(new Type("checkbox", context.getString(com.bradeto.digipostal.R.string.abc_input_checkbox)));
                add(new Type("dropdown", context.getString(R.string.abc_input_dropdown)));
            }
        };
    }
    /**
     * A linear match on id. It returns null when nothing matches, including for "" or null.
     */
    public Type getTypeById(Context context, String id) {
        List<Type> typesList = getTypeList(context);
        for (Type type : typesList) {
            if(type.id.equals(id)){
                return type;
            }
        }
        return null;
    }
    public static class Type {
        /**
         * toString returns title, so an ArrayAdapter shows the localized title in the dropdown.
         */
        public String id, title;

        public Type(String id, String title) {
            this.id = id;
            this.title = title;
        }

        @NonNull
        @Override
        public String toString() {
            return title;
        }
    }
    /**
     * One choice of the question: value is the stored number and text is the label shown. The
     * setters return this so a new Option can be built in one chained expression.
     */
    public static class Option {
        private int value;
        private String text;

        public int getValue() {
            return value;
        }

        public Option setValue(int value) {
            this.value = value;
            return this;
        }

        public String getText() {
            return text;
        }

        public Option setText(String text) {
            this.text = text;
            return this;
        }
    }
}
