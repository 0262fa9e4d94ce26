package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Font group of one language: the title shown in the group dropdown, the text direction as
 * detail ("rtl" or "ltr"), the language code and its fonts.
 */
public class FontGroupModel {
    @SerializedName("title")
    String title;
    /**
     * detail holds the text direction, "rtl" or "ltr". title has no getter and reaches the screen
     * only through toString.
     */
    @SerializedName("detail")
    String detail;
    @SerializedName("lang")
    String lang;
    @SerializedName("fonts")
    List<FontModel> fonts;

    public String getDetail() {
        return detail;
    }

    public String getLang() {
        return lang;
    }

    public List<FontModel> getFonts() {
        return fonts;
    }

    /**
     * The group dropdown (an ArrayAdapter) shows each group by its toString.
     */
    @Override
    public String toString() {
        return title;
    }
}
