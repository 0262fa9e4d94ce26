/*
 * Plain Gson-mapped data holder for one item with a numeric id, an owner userId, a string botId,
 * two titles, a creation date and a numeric type, exposed through getters and setters that do no
 * validation.
 */
package com.bradeto.digipostal.DesignCard.Model;

import com.google.gson.annotations.SerializedName;

public class UserBotItem {
    @SerializedName("id")
    int id;
    @SerializedName("userId")
    int userId;
    @SerializedName("botId")
    String botId;
    @SerializedName("title")
    String title;
    @SerializedName("socialTitle")
    String socialTitle;
    /**
     * The creation date stays as the raw JSON string, and nothing here parses or formats it.
     */
    @SerializedName("createDate")
    String createDate;
    /**
     * Type is kept as a bare int, and this class does not check or map its values.
     */
    @SerializedName("type")
    int type;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    public String getBotId() {
        return botId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSocialTitle() {
        return socialTitle;
    }

    public void setSocialTitle(String socialTitle) {
        this.socialTitle = socialTitle;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
