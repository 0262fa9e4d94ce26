/*
 * Holds a title and detail, saved as JSON under the "title" and "detail" keys, and renders them in
 * an inflated layout. That layout also has two frame images in different theme tints and an
 * ornament image that rotates without end. setContext must run before create or showSetting.
 * showSetting sends the current JSON to FalDialog, whose result is the same key pair. Unlike the
 * divider and link widgets, onlyOne returns true.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetFalBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FalWidget implements IWidget {

    public Context context;
    public FragmentManager fragmentManager;

    /**
     * Both stay null until setData succeeds; create puts them into the views as they are.
     */
    public String title, detail;

    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_fal;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon.cmd_book_open_variant;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        try {
            // Assignments run in order, so JSON with "title" but no "detail" updates title and
            // leaves detail at its old value. The exception is then ignored without logging.
            this.title = jsonObject.getString("title");
            this.detail = jsonObject.getString("detail");
        } catch (JSONException ignored) {

        }
    }

    @Override
    public void setData(String json) {
        try {
            // Malformed JSON leaves both fields unchanged, with no logging.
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
        hashMap.put("detail", detail);
        return hashMap;
    }

    @Override
    public View create(WidgetThemeModel widgetThemeModel) {
        ItemWidgetFalBinding binding = ItemWidgetFalBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(widgetThemeModel.text_color);
        // The title uses entry 2 and the detail entry 3 of the theme's text_size array, so that
        // array needs at least four entries.
        binding.txtTitle.setTextSize(widgetThemeModel.text_size[2]);

        binding.txtDetail.setText(detail);
        binding.txtDetail.setTextColor(widgetThemeModel.text_color);
        binding.txtDetail.setTextSize(widgetThemeModel.text_size[3]);

        Drawable drawable_frame_1 = ContextCompat.getDrawable(context, R.drawable.fal_frame);
        if (drawable_frame_1 != null) {
            // The two frames load the same drawable but use different tints: fal_frame here and
            // fal_frame_active for the second one.
            DrawableCompat.setTint(drawable_frame_1, widgetThemeModel.fal_frame);
            binding.imgFrame1.setImageDrawable(drawable_frame_1);
        }

        Drawable drawable_eslimi = ContextCompat.getDrawable(context, R.drawable.fal_eslimi);
        if (drawable_eslimi != null) {
            // The ornament reuses the theme's divider color rather than a color of its own.
            DrawableCompat.setTint(drawable_eslimi, widgetThemeModel.divider_color);
            binding.imgEslimi.setImageDrawable(drawable_eslimi);
        }

        Drawable drawable_frame_2 = ContextCompat.getDrawable(context, R.drawable.fal_frame);
        if (drawable_frame_2 != null) {
            DrawableCompat.setTint(drawable_frame_2, widgetThemeModel.fal_frame_active);
            binding.imgFrame2.setImageDrawable(drawable_frame_2);
        }

        // One full turn every 25 seconds at a steady speed, repeating without end. It starts as
        // soon as the view is created, and nothing here stops it.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.imgEslimi, "rotation", 0f, 360f);
        objectAnimator.setDuration(25000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        return binding.getRoot();
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allow_delete) {
        FalDialog.newInstance(getData(), allow_delete)
                .show(this.fragmentManager, "");
    }

    @Override
    public boolean onlyOne() {
        return true;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public int getWidgetType() {
        // Type code 31, distinct from the divider's 9 and the link's 3.
        return 31;
    }

}
