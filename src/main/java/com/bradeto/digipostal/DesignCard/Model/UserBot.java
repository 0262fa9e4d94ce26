/*
 * Holds a list of UserBotItem entries and a token, keyed "list" and "token" for Gson; the setters
 * return this so calls can be chained.
 */
package com.bradeto.digipostal.DesignCard.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBot {
    @SerializedName("list")
    List<UserBotItem> list;
    @SerializedName("token")
    String token;

    public UserBot setList(List<UserBotItem> list) {
        this.list = list;
        return this;
    }

    public List<UserBotItem> getList() {
        return this.list;
    }

    public UserBot setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return this.token;
    }
}
