/*
 * Holds a message payload that Gson fills through the SerializedName keys: a title, raw question
 * strings, answer values, a total, an edit flag and a token. Questions arrive as JSON text and are
 * parsed again on every getQuestions call. cleanValues hands that parsed list to each ValueModel
 * so each one can group its params by question. It needs both values and questions to be non-null,
 * because a for-each over null throws NullPointerException.
 */
package com.bradeto.digipostal.CardMessage.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel {
    @SerializedName("url")
    String url;
    @SerializedName("isReceiver")
    boolean isReceiver;

    @SerializedName("title")
    String title;

    /**
     * Each entry is a question as JSON text, not an object; getQuestions turns them into
     * QuestionModel instances.
     */
    @SerializedName("questions")
    List<String> questions;

    @SerializedName("values")
    List<ValueModel> values;

    @SerializedName("total")
    int total;

    @SerializedName("allowEdit")
    boolean allowEdit;

    @SerializedName("botToken")
    String botToken;

    /**
     * Parses the questions once and passes the same list to every value, so each value rebuilds
     * its questParams from scratch.
     */
    public void cleanValues() {
        List<QuestionModel> mQuestions = getQuestions();
        for (ValueModel val : values) {
            val.setQuestParams(mQuestions);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIsReceiver(boolean isReceiver) {
        this.isReceiver = isReceiver;
    }

    public boolean getIsReceiver() {
        return isReceiver;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a new list on each call. A string that isn't a JSON object, or lacks a valid id,
     * inputType, title or required, is dropped, so three strings with one malformed give two
     * models.
     */
    public List<QuestionModel> getQuestions() {
        List<QuestionModel> result = new ArrayList<>();
        for (String que : questions) {
            try {
                result.add(new QuestionModel(new JSONObject(que)));
            } catch (JSONException e) {
            }
        }
        return result;
    }

    public void setValues(List<ValueModel> values) {
        this.values = values;
    }

    public List<ValueModel> getValues() {
        return values;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean getAllowEdit() {
        return allowEdit;
    }

    public String getBotToken() {
        return botToken;
    }

    public void setBotToken(String botToken) {
        this.botToken = botToken;
    }
}
