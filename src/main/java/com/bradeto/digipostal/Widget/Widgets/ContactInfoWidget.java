/*
 * Describes a contact link widget. It holds a title, a contact type id and an optional value and
 * text, reads them from JSON, and writes them back out through a map that Gson turns into JSON. It
 * also builds a themed card that shows the title and the icon of the chosen type. setContext must
 * run before create or showSetting, because both use the stored Context and FragmentManager. The
 * contact types are a fixed list of five that is rebuilt with localized titles on each lookup.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetLinkBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfoWidget implements IWidget {

    /**
     * These ids are what typeId stores and what getTypeById matches against, so changing one of
     * these strings stops widgets already serialized with the old id from finding their type.
     */
    public static final String TYPE_TEL = "tel";
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_SMS = "sms";
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_WHATSAPP = "whatsapp";


    public Context context;
    public FragmentManager fragmentManager;

    public String title;
    /**
     * value and text start empty rather than null so getDataMap can call isEmpty on them; an empty
     * string means the key is left out of the output.
     */
    public String value = "";
    public String text = "";
    public String typeId;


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
        return 7;
    }

    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_contact_and_communication;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon.cmd_card_account_phone_outline;
    }

    @Override
    public void setData(JSONObject jsonData) {
        // title and typeId are required: if either is missing, getString throws, the exception is
        // swallowed, and every field not yet read keeps its previous value, so a missing title
        // also leaves typeId unread.
        try {
            title = jsonData.getString("title");
            typeId = jsonData.getString("typeId");
            if (jsonData.has("value")) {
                value = jsonData.getString("value");
            }
            if (jsonData.has("text")) {
                text = jsonData.getString("text");
            }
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
        data.put("typeId", typeId);
        // The optional keys are written only when non-empty, mirroring setData, which reads them
        // only when present; title and typeId are put even when null.
        if (!value.isEmpty()) {
            data.put("value", value);
        }
        if (!text.isEmpty()) {
            data.put("text", text);
        }

        return data;
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public View create(WidgetThemeModel theme) {
        ItemWidgetLinkBinding binding = ItemWidgetLinkBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(theme.button_color);

        // An unknown or null typeId yields no Type, so no tinted icon is set and the image view
        // keeps whatever the layout gives it.
        Type type = getTypeById(context, typeId);
        if (type != null) {
            // The icon is square, sized to the icon_medium dimension in pixels, and tinted with
            // the theme's button color, the same color used for the title text.
            int size = context.getResources().getDimensionPixelSize(R.dimen.icon_medium);
            IconicsDrawable iconDrawable = new IconicsDrawable(context, type.icon);
            iconDrawable.setColorList(ColorStateList.valueOf(theme.button_color));
            iconDrawable.setSizeXPx(size);
            iconDrawable.setSizeYPx(size);
            binding.imageView.setIcon(iconDrawable);
        }


        binding.getRoot().setCardBackgroundColor(theme.button_background);
        return binding.getRoot();
    }


    @Override
    public void showSetting(boolean allowDelete) {
        ContactInfoDialog.newInstance(getData(), allowDelete).show(fragmentManager, "");
    }

    /**
     * Pairs a stored id with its localized display title and icon; toString returns the title, so
     * anything that shows the object by its string form shows that title.
     */
    public static class Type {
        public String id;
        public String title;
        public IIcon icon;

        public Type(String id, String title, IIcon icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        @NonNull
        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Builds a new list on every call so the titles come from the given Context's resources; the
     * order is tel, mobile, sms, email, whatsapp.
     */
    public List<Type> getTypeList(Context context) {
        return new ArrayList<Type>() {
            {
                add(new Type(TYPE_TEL, context.getString(R.string.abc_tel), CommunityMaterial.Icon3.cmd_phone));
                add(new Type(TYPE_MOBILE, context.getString(R.string.abc_mobile_number), CommunityMaterial.Icon.cmd_cellphone));
                add(new Type(TYPE_SMS, context.getString(R.string.abc_sms), CommunityMaterial.Icon3.cmd_message_text));
                add(new Type(TYPE_EMAIL, context.getString(R.string.abc_email), CommunityMaterial.Icon.cmd_at));
                add(new Type(TYPE_WHATSAPP, context.getString(R.string.abc_whatsapp), CommunityMaterial.Icon3.cmd_whatsapp));
            }
        };
    }

    /**
     * Linear search over a freshly built list; it returns null when no id matches, including a
     * null id, because equals is called on the list entry's id.
     */
    public Type getTypeById(Context context, String id) {
        for (Type type : getTypeList(context)) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
