/*
 * Video widget whose only data is a URL, held in the public url field. setData fills it from a
 * JSON object or string, getData and getDataMap turn it back into a one-key map serialized with
 * Gson, create shows it in an inflated item view, and showSetting passes the serialized data to
 * VideoDialog. setContext must run before create or showSetting, since those read context and
 * fragmentManager.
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
import com.bradeto.digipostal.databinding.ItemWidgetVideoBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWidget implements IWidget {

    public Context context;
    public FragmentManager fragmentManager;
    public String url;
    /**
     * Returns this so the call can be chained right after construction.
     */
    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetType() {
        return 10;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_video;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon3.cmd_play_box_outline;
    }

    /**
     * A missing url key throws JSONException, which is printed and leaves url with its previous
     * value.
     */
    @Override
    public void setData(JSONObject json) {
        try {
            url=json.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text that is not a JSON object is handled the same way: the error is printed and url keeps
     * its previous value.
     */
    @Override
    public void setData(String json) {
        try {
            setData(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getData() {
        return new Gson().toJson(getDataMap());
    }

    /**
     * Builds a new map on every call, so callers can modify the result without affecting the
     * widget.
     */
    @Override
    public Map<String,Object> getDataMap() {
        Map<String,Object> json = new HashMap<>();
        json.put("url", this.url);
        return json;
    }

    @Override
    public View create(WidgetThemeModel theme) {
        // Inflated without a parent, so the view takes its layout parameters from whatever
        // container the caller adds it to.
        ItemWidgetVideoBinding binding = ItemWidgetVideoBinding.inflate(LayoutInflater.from(context));
        binding.txtUrl.setText(url);
        return binding.getRoot();
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // Edits from the dialog arrive as fragment results on fragmentManager; this object's url
        // is not updated by the dialog.
        VideoDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

}
