/*
 * Holds one card record mapped from JSON by Gson, where each annotated field takes the JSON key
 * named in its @SerializedName. Accessors read and write the fields directly. The one derived
 * value is the background colour: getBackgroundColorInt returns the stored int, or parses the
 * backgroundColor hex string when that int is zero. The rotated and rotating flags carry view
 * state beside the server data.
 */
package com.bradeto.digipostal.MyCards.Model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class Cards {

    @SerializedName("id")
    int id;

    @SerializedName("coverId")
    int coverId;

    @SerializedName("liningId")
    int liningId;

    @SerializedName("backgroundId")
    int backgroundId;

    @SerializedName("backgroundColor")
    String backgroundColor;

    /**
     * Zero means unset here, because getBackgroundColorInt parses backgroundColor whenever this
     * field is 0. A stored colour of 0 (fully transparent black) therefore cannot be returned from
     * this field.
     */
    int backgroundColorInt;

    @SerializedName("stampType")
    int stampType;

    @SerializedName("frontText")
    String frontText;

    @SerializedName("backText")
    String backText;

    @SerializedName("viewCount")
    int viewCount;

    @SerializedName("allowEdit")
    boolean allowEdit;

    @SerializedName("messageCount")
    int messageCount;

    @SerializedName("receiverCount")
    int receiverCount;

    @SerializedName("url")
    String url;

    @SerializedName("pictureUrl")
    String pictureUrl;

    @SerializedName("pictureUrl2")
    String pictureUrl2;

    @SerializedName("createDate")
    String createDate;

    @SerializedName("updateDate")
    String updateDate;

    boolean rotated; // flag that specifies whether the image is in the first state or the rotated state.
    boolean rotating; // flag that specifies whether the image is rotating in action.

    @SerializedName("serverUrl")
    String serverUrl;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setLiningId(int liningId) {
        this.liningId = liningId;
    }

    public int getLiningId() {
        return liningId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Nothing caches the parsed value, so every call with backgroundColorInt at 0 parses the
     * string again. Color.parseColor throws IllegalArgumentException for text it cannot read. A
     * null backgroundColor becomes "#null" and fails the same way.
     */
    public int getBackgroundColorInt() {
        if (backgroundColorInt == 0) {
            // backgroundColor is taken without a leading '#'. For example, "FF8800" becomes
            // "#FF8800" and parses to the opaque int 0xFFFF8800, since six hex digits get full
            // alpha. Eight digits are read as AARRGGBB.
            return Color.parseColor("#" + backgroundColor);
        }

        return backgroundColorInt;
    }

    public void setStampType(int stampType) {
        this.stampType = stampType;
    }

    public int getStampType() {
        return stampType;
    }

    public void setFrontText(String frontText) {
        this.frontText = frontText;
    }

    public String getFrontText() {
        return frontText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public String getBackText() {
        return backText;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean getAllowEdit() {
        return allowEdit;
    }

    public String getPictureUrl2() {
        return pictureUrl2;
    }

    public void setPictureUrl2(String pictureUrl2) {
        this.pictureUrl2 = pictureUrl2;
    }

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public boolean isRotating() {
        return rotating;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
