/*
 * Holds a text question for a form (id, input type key, title, required flag and an optional
 * attendance rule), converts it to and from JSON, builds its preview view and opens its settings
 * dialog. getData serializes getDataMap with Gson, and setData parses the same keys with org.json,
 * so the two must stay in step. create and showSetting use the context and fragment manager stored
 * by setContext, which has to be called first. TextQuestionDialog works on a copy built from this
 * object's JSON and posts the edited JSON to the parent fragment manager.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.IWidgetQuestion;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetTextQuestionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextQuestionWidget implements IWidget, IWidgetQuestion {

    public Context context;
    public FragmentManager fragmentManager;
    public int id = 0;
    public String inputType = "";
    public String title = "";
    public boolean required = false;
    /**
     * Three states: null means no rule and the key is left out of the JSON, while true or false is
     * saved as the answer.
     */
    public Boolean attendRule = null;

    public TextQuestionWidget() {
    }

    public TextQuestionWidget(int id, String title, String inputType, boolean required, Boolean attendRule) {
        this.id = id;
        this.inputType = inputType;
        this.title = title;
        this.required = required;
        this.attendRule = attendRule;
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
    public int getWidgetType() {
        return 15;
    }

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_text_question;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon2.cmd_form_textbox;
    }

    /**
     * Keys are read in order. A missing or mistyped key throws, the exception is swallowed, and
     * that field and every later one keep their previous values, e.g. JSON without required also
     * leaves attendRule untouched.
     */
    @Override
    public void setData(JSONObject json) {
        try {
            id = json.getInt("id");
            title = json.getString("title");
            inputType = json.getString("inputType");
            required = json.getBoolean("required");
            if (json.has("attendRule"))
                attendRule = json.getBoolean("attendRule");
            else
                attendRule = null;
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void setData(String json) {
        try {
            // A string that isn't valid JSON leaves every field as it was.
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
        map.put("id", id);
        map.put("title", title);
        map.put("inputType", inputType);
        map.put("required", required);
        if (attendRule != null)
            map.put("attendRule", attendRule);
        return map;
    }

    @Override
    public View create(WidgetThemeModel model) {

        // Inflated with the context from setContext and no parent, so the caller attaches the
        // returned root.
        ItemWidgetTextQuestionBinding binding = ItemWidgetTextQuestionBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(model.text_color);
        // Uses the theme's third text size, so the theme's size list needs at least three entries.
        binding.txtTitle.setTextSize(model.text_size[2]);

        binding.imgRequired.setVisibility(required ? View.VISIBLE : View.GONE);
        // The icon can be null, in which case the tint is skipped.
        if (binding.imgRequired.getIcon() != null) {
            binding.imgRequired.getIcon().setColorList(ColorStateList.valueOf(model.text_color));
        }

        binding.input.setBackgroundColor(model.input_background);
        binding.inputBorder.setBackgroundColor(model.input_border_color);
        // Only the multiline type resizes the input: 100 dp tall with 2 dp margins on all sides,
        // converted using the display density, e.g. at density 2.0 that is 200 px and 4 px. Other
        // types keep the inflated layout.
        if (inputType.equals("multiline")) {
            int heightDp = 100; // Desired height in dp
            int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());

            int marginLeftRightDp = 2; // Desired left and right margins in dp
            int marginLeftRightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeftRightDp, context.getResources().getDisplayMetrics());
            int marginTopBottomPixels = marginLeftRightPixels;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels);
            params.setMargins(marginLeftRightPixels, marginTopBottomPixels, marginLeftRightPixels, marginTopBottomPixels);
            binding.input.setLayoutParams(params);
        }

        return binding.getRoot();
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allowDelete) {

        // Passes the current JSON, so the dialog opens on the saved state.
        TextQuestionDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

    @Override
    public boolean isQuestion() {
        return true;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    /**
     * Builds a new list on each call from localized strings, in the fixed order name, guest,
     * mobile, email, singleline, multiline, which sets the dropdown positions. The third argument
     * is the title the dialog suggests: mobile and email reuse their title string, and the two
     * generic input types suggest an empty title.
     */
    public List<Type> getTypeList(Context context) {
        return new ArrayList<Type>() {{
            String title = context.getString(R.string.abc_name);
            String hint = context.getString(R.string.abc_enter_your_name);
            add(new Type("name", title, hint));
            title = context.getString(R.string.abc_guest_number);
            hint = context.getString(R.string.abc_enter_guest_number);
            add(new Type("guest", title, hint));
            title = context.getString(R.string.abc_mobile_number);
            hint = context.getString(R.string.abc_mobile_number);
            add(new Type("mobile", title, hint));
            title = context.getString(R.string.abc_email);
            hint = context.getString(R.string.abc_email);
            add(new Type("email", title, hint));

            title = context.getString(R.string.abc_input_single_line);
            hint = "";
            add(new Type("singleline", title, hint));
            title = context.getString(R.string.abc_input_multi_line);
            hint = "";
            add(new Type("multiline", title, hint));
        }};
    }

    /**
     * Linear search by key over a freshly built list; returns null when no key matches, including
     * for an empty id.
     */
    public Type getTypeById(Context context, String id) {
        List<Type> typeList = getTypeList(context);
        for (Type type : typeList) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }

    /**
     * id is the key saved as inputType, title is what the dropdown shows through toString, and
     * suggestTitle pre-fills the question title.
     */
    public static class Type {
        public String id;
        public String title;
        public String suggestTitle;

        public Type(String id, String title, String suggestTitle) {
            this.id = id;
            this.title = title;
            this.suggestTitle = suggestTitle;

        }

        @NonNull
        @Override
        public String toString() {
            return title;
        }
    }
}
