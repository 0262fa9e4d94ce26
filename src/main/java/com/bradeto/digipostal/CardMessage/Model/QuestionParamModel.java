/*
 * Groups the params that share one questId with the question they answer. ValueModel builds these
 * through chained setters, and quest stays null when no question has that id.
 */
package com.bradeto.digipostal.CardMessage.Model;

import java.util.ArrayList;
import java.util.List;

public class QuestionParamModel {
    private QuestionModel quest;
    private List<ParamModel> params;
    private int questId;

    public int getQuestId() {
        return questId;
    }

    public QuestionParamModel setQuestId(int questId) {
        this.questId = questId;
        return this;
    }

    public QuestionModel getQuest() {
        return this.quest;
    }

    public QuestionParamModel setQuest(QuestionModel quest) {
        this.quest = quest;
        return this;
    }

    /**
     * Creates the list lazily, so callers get an empty list rather than null before any addParam.
     */
    public List<ParamModel> getParams() {
        if (this.params == null) this.params = new ArrayList<>();
        return this.params;
    }

    public QuestionParamModel setParams(List<ParamModel> params) {
        this.params = params;
        return this;
    }

    public QuestionParamModel addParam(ParamModel param) {
        if (this.params == null) this.params = new ArrayList<>();
        this.params.add(param);
        return this;
    }
}
