/*
 * Models an attendance question with a title, a yes text, a no text and a required flag, and moves
 * it between three forms. setData parses it from JSON, getDataMap and getData turn it into a map
 * and a JSON string, and create builds a themed view from it. setContext must run first, because
 * create inflates with the stored context and showSetting opens AttendQuestionDialog on the stored
 * fragment manager. The dialog edits its own copy parsed from getData and does not change this
 * instance.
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
import com.bradeto.digipostal.databinding.ItemWidgetAttendQuestionBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendQuestionWidget implements IWidget, IWidgetQuestion {
    public Context context;
    public FragmentManager fragmentManager;

    /**
     * These are the values kept when nothing is parsed. The dialog replaces the empty strings with
     * localized defaults, and required starts as true.
     */
    public int id = 0;
    public String inputType = "attend";
    public String title = "";
    public String attend = "";
    public String notAttend = "";
    public boolean required = true;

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
    public int getWidgetTitleRes() {
        return R.string.abc_attendance_question;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon2.cmd_list_status;
    }

    @Override
    public void setData(JSONObject oData) {
        // Keys are read in order, and the first missing or mistyped key throws. Every field from
        // that key on keeps its previous value. For example, JSON lacking "attend" still sets id,
        // inputType and title, but leaves attend, notAttend and required unchanged. Errors are
        // printed, not rethrown.
        try {
            this.id = oData.getInt("id");
            this.inputType = oData.getString("inputType");
            this.title = oData.getString("title");
            this.attend = oData.getString("attend");
            this.notAttend = oData.getString("notAttend");
            this.required = oData.getBoolean("required");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(String json) {
        // Malformed JSON is printed and leaves all fields unchanged.
        try {
            this.setData(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getData() {
        // The string is built from getDataMap, which uses the same keys setData reads, so it
        // parses back into the same field values. Key order follows HashMap iteration and is not
        // fixed.
        return new Gson().toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> map = new HashMap<>();

        map.put("id", this.id);
        map.put("inputType", this.inputType);
        map.put("title", this.title);
        map.put("attend", this.attend);
        map.put("notAttend", this.notAttend);
        map.put("required", this.required);

        return map;
    }

    @Override
    public View create(WidgetThemeModel theme) {
        ItemWidgetAttendQuestionBinding binding = ItemWidgetAttendQuestionBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(this.title);
        binding.txtTitle.setTextColor(theme.text_color);
        // The theme's size array must hold at least three entries, since index 2 is read here.
        binding.txtTitle.setTextSize(theme.text_size[2]);

        binding.imgRequired.setVisibility(this.required ? View.VISIBLE : View.GONE);
        // The icon may be absent, so tinting is guarded. This icon takes the text colour, while
        // both answer icons below take the input icon colour.
        if (binding.imgRequired.getIcon() != null)
            binding.imgRequired.getIcon().setColorList(ColorStateList.valueOf(theme.text_color));

        binding.txtYes.setText(this.attend);
        binding.inputYes.setBackgroundColor(theme.input_background);
        binding.inputBorderYes.setBackgroundColor(theme.input_border_color);
        binding.txtYes.setTextColor(theme.input_color);
        if (binding.iconYes.getIcon() != null)
            binding.iconYes.getIcon().setColorList(ColorStateList.valueOf(theme.input_icon_color));

        binding.txtNo.setText(this.notAttend);
        binding.inputNo.setBackgroundColor(theme.input_background);
        binding.inputBorderNo.setBackgroundColor(theme.input_border_color);
        binding.txtNo.setTextColor(theme.input_color);
        if (binding.iconNo.getIcon() != null)
            binding.iconNo.getIcon().setColorList(ColorStateList.valueOf(theme.input_icon_color));

        return binding.getRoot();
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // Needs the fragment manager set by setContext. The dialog receives the current JSON, so
        // it opens with these values.
        AttendQuestionDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

    @Override
    public View getSettingHandle() { return null; }

    @Override
    public int getWidgetType() { return 14; }

    @Override
    public boolean isQuestion() {
        return true;
    }

    @Override
    public boolean onlyOne() {
        return true;
    }
}
