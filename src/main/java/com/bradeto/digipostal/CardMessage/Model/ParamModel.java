/*
 * One answer entry tied to a question through questId, with an input type, a text, an int value
 * and an enable flag. Every setter returns this so calls can be chained.
 */
package com.bradeto.digipostal.CardMessage.Model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamModel {
    @SerializedName("id")
    int id;

    @SerializedName("questId")
    int questId;

    @SerializedName("inputType")
    String inputType;

    @SerializedName("text")
    String text;

    @SerializedName("value")
    int value;

    @SerializedName("enable")
    boolean enable;

    /**
     * Cache for getTextAsJSON, filled on the first successful parse.
     */
    JSONObject json;

    public ParamModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public ParamModel setQuestId(int questId) {
        this.questId = questId;
        return this;
    }

    public int getQuestId() {
        return questId;
    }

    public ParamModel setInputType(String inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getInputType() {
        return inputType;
    }

    public ParamModel setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public ParamModel setValue(int value) {
        this.value = value;
        return this;
    }

    public int getValue() {
        return value;
    }

    public ParamModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean getEnable() {
        return enable;
    }

    /**
     * Parses text on the first call and returns that same object afterwards, so a later setText
     * still gets the old parse. If parsing throws, nothing is cached and the next call tries
     * again.
     */
    public JSONObject getTextAsJSON() throws JSONException {
        if (this.json != null) return this.json;
        this.json = new JSONObject(text);
        return this.json;
    }
}
