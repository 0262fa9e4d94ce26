package com.bradeto.digipostal.DesignCard.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.GlobalValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Card settings: title, detail, card language and the linked bot ("0" for none, otherwise
 * "type,botId"). The same four keys are read from the card info's "setting" object, saved with
 * the draft, and sent back by getDataAsString, so all three agree.
 */
public class SettingModel implements Parcelable {
    @SerializedName("title")
    String title;
    @SerializedName("detail")
    String detail;
    @SerializedName("lang")
    String lang;
    /**
     * For example, bot 15 of type 2 is "2,15"; "0" means no bot.
     */
    @SerializedName("botId")
    String botId;

    /**
     * A new card's settings: empty texts, the app language and no bot. Gson also starts from
     * these, so a key missing from the JSON keeps its default.
     */
    public SettingModel() {
        title = "";
        detail = "";
        // GlobalValue.LANG, "fa".
        lang = GlobalValue.LANG;
        botId = "0";
    }

    /**
     * Reads title, detail, lang and botId, the order writeToParcel writes them.
     */
    protected SettingModel(Parcel in) {
        // These defaults are not used here; each field is exactly what was written, null included.
        title = in.readString();
        detail = in.readString();
        lang = in.readString();
        botId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(lang);
        dest.writeString(botId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettingModel> CREATOR = new Creator<SettingModel>() {
        @Override
        public SettingModel createFromParcel(Parcel in) {
            return new SettingModel(in);
        }

        @Override
        public SettingModel[] newArray(int size) {
            return new SettingModel[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Takes the same "0" or "type,botId" form the class describes.
     */
    public void setBotId(String botId) {
        this.botId = botId;
    }

    public String getBotId() {
        return botId;
    }

    /**
     * The JSON sent as the card's "setting": an object with the keys title, detail, lang and
     * botId, the same keys Gson reads back into this class.
     */
    public String getDataAsString() {
        // LinkedHashMap keeps the keys in the order title, detail, lang, botId in the output.
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("title", title);
        root.put("detail", detail);
        root.put("lang", lang);
        root.put("botId", botId);
        // A new card gives {"title":"","detail":"","lang":"fa","botId":"0"}. Gson drops map
        // entries whose value is null by default, so a null field leaves its key out.
        return new Gson().toJson(root);
    }
}
