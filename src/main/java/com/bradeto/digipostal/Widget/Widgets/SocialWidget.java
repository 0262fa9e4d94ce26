/*
 * Shows a title and one button per social network, hiding each button whose value is empty. Values
 * live in public fields: setData loads them from JSON, and getDataMap writes them back, leaving
 * out empty network values. showSetting opens SocialDialog with that JSON, and setContext must run
 * first so create and showSetting have a context and fragment manager.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetSocialBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialWidget implements IWidget {

    /**
     * Has no default, unlike the network fields, so it stays null until setData or the dialog
     * assigns it.
     */
    public String title;
    /**
     * An empty string means the network is not set: getDataMap leaves the key out and create hides
     * its button.
     */
    public String instagram = "";
    public String telegram = "";
    public String whatsapp = "";
    public String twitter = "";
    public String facebook = "";
    public String pinterest = "";
    public String linkedin = "";
    public String eitaa = "";
    public String aparat = "";

    public Context context;
    public FragmentManager fragmentManager;

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_social_networks;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon3.cmd_share_variant;
    }

    @Override
    public void setData(JSONObject data) {
        try {
            // "title" is the only required key. If it is missing, the exception fires before any
            // network key is read, so all fields keep their previous values.
            title = data.getString("title");
            // Network keys are optional, and an absent one keeps its current value (empty by
            // default).
            if (data.has("instagram")) {
                instagram = data.getString("instagram");
            }
            if (data.has("telegram")) {
                telegram = data.getString("telegram");
            }
            if (data.has("whatsapp")) {
                whatsapp = data.getString("whatsapp");
            }
            if (data.has("twitter")) {
                twitter = data.getString("twitter");
            }
            if (data.has("facebook")) {
                facebook = data.getString("facebook");
            }
            if (data.has("pinterest")) {
                pinterest = data.getString("pinterest");
            }
            if (data.has("linkedin")) {
                linkedin = data.getString("linkedin");
            }
            if (data.has("eitaa")) {
                eitaa = data.getString("eitaa");
            }
            if (data.has("aparat")) {
                aparat = data.getString("aparat");
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void setData(String data) {
        try {
            // A string that is not valid JSON leaves every field unchanged.
            setData(new JSONObject(data));
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String getData() {
        return new Gson().toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("title", title);

        // Omitting empty values pairs with setData, where an absent key keeps the empty default.
        // For example, only "telegram" set gives JSON holding just title and telegram.
        if (!instagram.isEmpty()) {
            dataMap.put("instagram", instagram);
        }
        if (!telegram.isEmpty()) {
            dataMap.put("telegram", telegram);
        }
        if (!whatsapp.isEmpty()) {
            dataMap.put("whatsapp", whatsapp);
        }
        if (!twitter.isEmpty()) {
            dataMap.put("twitter", twitter);
        }
        if (!facebook.isEmpty()) {
            dataMap.put("facebook", facebook);
        }
        if (!pinterest.isEmpty()) {
            dataMap.put("pinterest", pinterest);
        }
        if (!linkedin.isEmpty()) {
            dataMap.put("linkedin", linkedin);
        }
        if (!eitaa.isEmpty()) {
            dataMap.put("eitaa", eitaa);
        }
        if (!aparat.isEmpty()) {
            dataMap.put("aparat", aparat);
        }

        return dataMap;
    }

    @Override
    public int getWidgetType() {
        return 6;
    }

    @Override
    public View create(WidgetThemeModel themeModel) {
        ItemWidgetSocialBinding binding = ItemWidgetSocialBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(themeModel.text_color);

        binding.btnInstagram.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon2.cmd_instagram));
        binding.btnWhatsapp.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon3.cmd_whatsapp));
        // Three buttons use drawable resources for their icons, and the rest use icon-font
        // drawables.
        binding.btnTelegram.setIconResource(R.drawable.ic_telegram);
        binding.btnFacebook.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon2.cmd_facebook));
        binding.btnTwitter.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon3.cmd_twitter));
        binding.btnPinterest.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon3.cmd_pinterest));
        binding.btnLinkedin.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon2.cmd_linkedin));
        binding.btnEitaa.setIconResource(R.drawable.ic_eitaa);
        binding.btnAparat.setIconResource(R.drawable.ic_aparat);

        // Each view shows only when its value is non-empty, so a widget with no links set renders
        // just its title.
        binding.txtTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnInstagram.setVisibility(instagram.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnWhatsapp.setVisibility(whatsapp.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnTelegram.setVisibility(telegram.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnFacebook.setVisibility(facebook.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnTwitter.setVisibility(twitter.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnPinterest.setVisibility(pinterest.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnLinkedin.setVisibility(linkedin.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnEitaa.setVisibility(eitaa.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnAparat.setVisibility(aparat.isEmpty() ? View.GONE : View.VISIBLE);

        return binding.getRoot();
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // Passes the current fields as JSON, and fragmentManager must have been set by setContext.
        SocialDialog dialog = SocialDialog.newInstance(getData(), allowDelete);
        dialog.show(fragmentManager, "");
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @Override
    public boolean isQuestion() {
        // Not a question, so this widget collects no answer.
        return false;
    }
}
