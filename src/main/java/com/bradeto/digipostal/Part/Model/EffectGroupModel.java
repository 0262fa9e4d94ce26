/*
 * Gson-read group holding only its effect list, which stays null when "childs" is absent.
 */
package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Effect group: its effects.
 */
public class EffectGroupModel {
    @SerializedName("childs")
    ArrayList<EffectModel> childs;

    public ArrayList<EffectModel> getChilds() {
        return childs;
    }
}
