/*
 * Contract for one form widget: WidgetActivity rebuilds each widget from a stored type and data
 * string, binds it to a context and fragment manager, builds its view from a theme, and opens its
 * settings for a new widget with showSetting(false) or an existing one with true.
 */
package com.bradeto.digipostal.Widget;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mikepenz.iconics.typeface.IIcon;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;

import java.util.Map;

import org.json.JSONObject;

public interface IWidget {
    public boolean isQuestion();
    public boolean onlyOne();
    public IWidget setContext(Context context, FragmentManager fragmentManager);
    public View create(WidgetThemeModel theme);
    public IIcon getWidgetIcon();
    public void showSetting(boolean show);
    public void setData(JSONObject data);
    public void setData(String data);
    public Map<String,Object> getDataMap();
    public String getData();
    public int getWidgetTitleRes();
    public View getSettingHandle();
    public int getWidgetType();
}
