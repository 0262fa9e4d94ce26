/*
 * Models a picture widget as a server url plus its pixel width and height, and converts it to and
 * from JSON with the same three keys. It builds an ImageView that fills the container's width and
 * scales its height to the stored aspect ratio. Editing goes through PictureDialog, but only when
 * the local order plans allow it. setContext must run before create or showSetting, because both
 * use context, and showSetting also uses fragmentManager.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureWidget implements IWidget {
    public Context context;
    public int width;
    public int height;
    public String url;
    public FragmentManager fragmentManager;

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_picture;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon2.cmd_image_outline;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        try {
            // Keys are read in order, and a JSONException skips the rest; for example, a missing
            // "height" also leaves url at its previous value.
            width = jsonObject.getInt("width");
            height = jsonObject.getInt("height");
            url = jsonObject.getString("url");
        } catch (JSONException exception) {
        }
    }

    @Override
    public void setData(String json) {
        try {
            // Unparseable JSON leaves all three fields unchanged.
            JSONObject jsonObject = new JSONObject(json);
            setData(jsonObject);
        } catch (JSONException exception) {
        }
    }

    @Override
    public String getData() {
        // Serializes the same keys that setData reads, so PictureDialog can rebuild the widget
        // from this string.
        return new Gson().toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("width", width);
        map.put("height", height);
        map.put("url", url);
        return map;
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public View create(WidgetThemeModel theme) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.colorSilver));

        // Loads the image at the stored pixel size over a silver placeholder.
        Glide.with(context).load(GlobalValue.SERVER_URL + url)
                .apply(new RequestOptions().override(width, height))
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.colorSilver)))
                .into(imageView);

        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imageView.post(() -> {
            FrameLayout.LayoutParams params;
            int width, height;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Runs after layout, so the measured width is known, e.g. a 1080-wide view and stored
            // 800x600 gives round(1080 / 800 * 600) = 810.
            height = Math.round(((1f * imageView.getWidth()) / this.width) * this.height);
            params = new FrameLayout.LayoutParams(width, height);

            imageView.setLayoutParams(params);
        });
        return imageView;
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // Settings open only when plan 1 or plan 2 has a positive value; otherwise a toast names
        // those two plans' titles as the ones to change to.
        int[] plans = UserOrderModel.getLocal().getPlans();
        if (plans[1] > 0 || plans[2] > 0) {
            PictureDialog picDialog = PictureDialog.newInstance(getData(), allowDelete);
            picDialog.show(fragmentManager, "");
        } else {
            String[] title = UserOrderModel.getTitle(context);
            Toast.makeText(context, String.format(context.getString(R.string.abc_change_plan_message), context.getString(R.string.abc_widget), title[1] + " " + context.getString(R.string.abc_or) + " " + title[2]), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getWidgetType() {
        return 11;
    }

    @Override
    public boolean isQuestion() {
        return false;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }
}
