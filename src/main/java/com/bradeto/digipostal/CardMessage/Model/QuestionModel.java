/*
 * Builds a question definition from a JSONObject, keeping four typed fields plus the whole object
 * so other keys stay reachable through getJson.
 */
package com.bradeto.digipostal.CardMessage.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionModel {
    private int id;
    private String inputType;
    private String title;
    private boolean required;
    private JSONObject json;

    /**
     * All four keys are required: a missing or mistyped one throws JSONException, which
     * getQuestions catches to skip the question. The setters change only the fields, never the
     * stored JSON.
     */
    public QuestionModel(JSONObject json) throws JSONException {
        this.id = json.getInt("id");
        this.inputType = json.getString("inputType");
        this.title = json.getString("title");
        this.required = json.getBoolean("required");
        this.json = json;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputType() {
        return inputType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean getRequired() {
        return required;
    }

    public JSONObject getJson() {
        return json;
    }
}
