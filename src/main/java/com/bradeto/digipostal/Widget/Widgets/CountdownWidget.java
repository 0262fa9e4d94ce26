/*
 * Holds a countdown's title, Persian date, Gregorian date and time, moves them to and from JSON,
 * and builds a CountDownView that counts toward the Gregorian date and time. Only dateEn and time
 * drive the countdown, while dateFa is carried along for the editing dialog. setContext must run
 * before create or showSetting.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.CountDownView;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountdownWidget implements IWidget {

    public Context context;
    public FragmentManager fragmentManager;

    public String title;
    public String dateFa;
    public String dateEn;
    public String time;


    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @Override
    public int getWidgetType() {
        return 4;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_countdown;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon.cmd_counter;
    }

    @Override
    public void setData(JSONObject jsonData) {
        // All four keys are required; the first missing one throws, and the fields after it are
        // left unread and keep their previous values.
        try {
            title = jsonData.getString("title");
            dateFa = jsonData.getString("dateFa");
            dateEn = jsonData.getString("dateEn");
            time = jsonData.getString("time");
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

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("title", title);
        // Every field is put even when null, so the map reflects exactly what setData managed to
        // read.
        data.put("dateFa", dateFa);
        data.put("dateEn", dateEn);
        data.put("time", time);

        return data;
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public View create(WidgetThemeModel theme) {
        // dateEn must be MM/dd/yyyy and time must be HH:mm for this to parse, and the English
        // locale keeps parsing independent of the device locale.
        SimpleDateFormat dateForm = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);
        CountDownView countDown;
        countDown = new CountDownView(context);
        try {
            // If parsing fails, including when dateEn or time is null and the joined string
            // contains the text null, the view is returned without a title, a color or a start.
            Date targetDate = dateForm.parse(dateEn + " " + time);
            if (targetDate != null)
                countDown.setColor(theme.text_color).setTitle(title).setEndDate(targetDate).start();
        } catch (ParseException ignored) {
        }
        return countDown.getRootView();
    }

    @Override
    public void showSetting(boolean allowDelete) {
        CountdownDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

}
