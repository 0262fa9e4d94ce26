/*
 * One value record with its id, receiverId, name, createDate and flat list of params.
 * setQuestParams turns the flat params into one QuestionParamModel per distinct questId, in the
 * order each id first appears. questParams stays null until that call.
 */
package com.bradeto.digipostal.CardMessage.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ValueModel {
    @SerializedName("id")
    int id;

    @SerializedName("receiverId")
    int receiverId;

    @SerializedName("name")
    String name;

    @SerializedName("createDate")
    String createDate;

    @SerializedName("params")
    List<ParamModel> params;

    /**
     * Derived grouping that Gson does not fill through a SerializedName key; null until
     * setQuestParams runs.
     */
    List<QuestionParamModel> questParams;

    /**
     * Linear search that returns null when no grouping exists yet or no group has the id.
     */
    private QuestionParamModel getQuestParamById(int questId) {
        if (this.questParams == null) return null;
        for (QuestionParamModel p : this.questParams) {
            if (p.getQuestId() == questId) return p;
        }
        return null;
    }

    /**
     * Returns null when no question matches, so the group then holds a null quest.
     */
    private QuestionModel getQuestById(List<QuestionModel> questions, int questId) {
        for (QuestionModel q : questions) {
            if (q.getId() == questId) return q;
        }
        return null;
    }

    /**
     * Rebuilds the groups on each call. For example, params with questIds 3, 5, 3 give two groups:
     * 3 holding two params, then 5 holding one.
     */
    public void setQuestParams(List<QuestionModel> questions) {
        this.questParams = new ArrayList<>();
        for (ParamModel p : this.params) {
            // Skips a "name" param whose text equals this record's name, since it only repeats
            // that field. A null inputType or text throws NullPointerException here.
            if (p.getInputType().equals("name") && p.getText().equals(this.name)) continue;

            QuestionParamModel qp = getQuestParamById(p.getQuestId());
            if (qp != null) {
                qp.addParam(p);
                continue;
            }

            qp = new QuestionParamModel().setQuestId(p.getQuestId()).setQuest(getQuestById(questions, p.getQuestId())).addParam(p);
            this.questParams.add(qp);
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setParams(List<ParamModel> params) {
        this.params = params;
    }

    public List<ParamModel> getParams() {
        return params;
    }

    public List<QuestionParamModel> getQuestParams() {
        return questParams;
    }
}
