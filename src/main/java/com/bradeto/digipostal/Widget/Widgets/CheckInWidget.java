/*
 * Holds a check-in block's title and detail text. It serialises them through getDataMap and
 * getData, restores them with setData and renders them with the theme in create. setContext must
 * be called first, since create inflates with the stored context and showSetting opens
 * CheckInDialog on the stored fragment manager.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetCheckInBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInWidget implements IWidget {
    public Context context;
    public FragmentManager fragmentManager;

    /**
     * Both fields are null until set, and CheckInDialog shows its default texts for null values.
     */
    public String title;
    public String detail;

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;

        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_checkin;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon.cmd_clipboard_check_outline;
    }

    @Override
    public void setData(JSONObject oData) {
        // A missing "title" throws before detail is read, so both keep their previous values. A
        // missing "detail" leaves only detail unchanged. Errors are dropped silently.
        try {
            this.title = oData.getString("title");
            this.detail = oData.getString("detail");
        } catch (JSONException e) {}
    }

    @Override
    public void setData(String json) {
        try {
            // Malformed JSON is ignored, so the widget keeps its current values.
            this.setData(new JSONObject(json));
        } catch (JSONException e) {}
    }

    @Override
    public String getData() {
        return new Gson().toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        // Only the two texts are stored. Unlike the attendance widget, there is no id, type or
        // required flag to carry through.
        Map<String, Object> map = new HashMap<>();

        map.put("title", this.title);
        map.put("detail", this.detail);

        return map;
    }

    @Override
    public View create(WidgetThemeModel theme) {
        ItemWidgetCheckInBinding binding = ItemWidgetCheckInBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(title);
        // The title uses index 2 and the detail uses index 1 of the theme's size array.
        binding.txtTitle.setTextSize(theme.text_size[2]);
        binding.txtTitle.setTextColor(theme.text_color);
        binding.txtDetail.setText(detail);
        binding.txtDetail.setTextColor(theme.text_color);
        binding.txtDetail.setTextSize(theme.text_size[1]);

        // This field is themed like an answer field but gets no text here.
        binding.input.setBackgroundColor(theme.input_background);
        binding.input.setTextColor(theme.input_color);
        binding.inputBorder.setBackgroundColor(theme.input_border_color);

        return binding.getRoot();
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // Needs the fragment manager set by setContext, and passes the current JSON so the dialog
        // opens with these values.
        CheckInDialog.newInstance(getData(), allowDelete).show(this.fragmentManager, "");
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public int getWidgetType() {
        return 25;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public boolean onlyOne() {
        return true;
    }
}
