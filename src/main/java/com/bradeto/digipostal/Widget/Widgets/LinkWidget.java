/*
 * Holds a link title and URL, saved as JSON under the "title" and "url" keys. create renders only
 * the title in a card, with the text and icon colored by the theme's button color over its button
 * background. setContext must run before create or showSetting. showSetting sends the current JSON
 * to LinkDialog.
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
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetLinkBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkWidget implements IWidget {

    public Context context;
    public FragmentManager fragmentManager;

    /**
     * create reads only title; url is kept solely for saving and editing.
     */
    public String title, url;

    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_link_or_anchor;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon2.cmd_link;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        try {
            // If "title" is present but "url" is missing, title updates and url keeps its old
            // value; the exception is ignored.
            this.title = jsonObject.getString("title");
            this.url = jsonObject.getString("url");
        } catch (JSONException ignored) {

        }
    }

    @Override
    public void setData(String json) {
        try {
            // Malformed JSON leaves both fields unchanged.
            JSONObject jsonObject = new JSONObject(json);
            setData(jsonObject);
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
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("url", url);
        return hashMap;
    }

    @Override
    public View create(WidgetThemeModel widgetThemeModel) {
        ItemWidgetLinkBinding binding = ItemWidgetLinkBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(widgetThemeModel.button_color);
        // When the layout's icon has no drawable, only the text gets the button color.
        if (binding.imageView.getIcon() != null) {
            binding.imageView.getIcon().setColorList(ColorStateList.valueOf(widgetThemeModel.button_color));
        }
        // The root of the inflated layout is a card, so its background takes the theme's button
        // background.
        binding.getRoot().setCardBackgroundColor(widgetThemeModel.button_background);
        return binding.getRoot();
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allow_delete) {
        LinkDialog.newInstance(getData(), allow_delete)
                .show(this.fragmentManager, "");
    }


    @Override
    public boolean onlyOne() {
        // Returns false, so several links can be added.
        return false;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public int getWidgetType() {
        // Type code 3, distinct from the divider's 9 and the fal widget's 31.
        return 3;
    }

}
