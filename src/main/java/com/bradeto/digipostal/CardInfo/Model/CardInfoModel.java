/*
 * Holds every setting of one card design: parts, envelope texts, widgets, settings, data strings
 * and plan numbers. It moves that design between Gson JSON, an Android Parcel and the design
 * screen. getDefault builds a fresh design, saveToDraft and getDraft round-trip a single copy
 * through MyPreferences, and editCardIntent clones the card into an Intent for DesignActivity. The
 * plan helpers compare getMaxPlanNeed, the highest plan the chosen parts demand, with the per-plan
 * counts from UserOrderModel.getLocal(). The Parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.bradeto.digipostal.CardInfo.Model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.DesignCard.Model.SettingModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.FontModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.MyHistory;
import com.bradeto.digipostal.Utility.MyPreferences;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoModel implements Parcelable, Cloneable {

    /**
     * One fixed preferences key, so only one draft exists at a time and each save overwrites the
     * last.
     */
    private static final String DRAFT_KEY = "draft_card";

    @SerializedName("allowEdit")
    boolean allowEdit;
    @SerializedName("isUserCard")
    boolean isUserCard;
    @SerializedName("isSampleCard")
    boolean isSampleCard;

    @SerializedName("id")
    int id;
    @SerializedName("sampleId")
    int sampleId;
    @SerializedName("title")
    String title;
    @SerializedName("pictureUrl")
    String pictureUrl;
    @SerializedName("pictureUrl2")
    String pictureUrl2;
    @SerializedName("url")
    String url;
    @SerializedName("data")
    String data;
    @SerializedName("data2")
    String data2;
    /**
     * Plan the card is set to use; checkExistsPlan uses it as an index into the plan counts array,
     * and checkAllowUsePlan compares it with getMaxPlanNeed.
     */
    @SerializedName("plan")
    int plan;
    /**
     * Has no SerializedName, but Gson still writes it under its field name, so drafts keep it. The
     * plan helpers use it as an index into the counts array, so it must lie within that array's
     * range.
     */
    int firstPlan;

    @SerializedName("cover")
    PartModel cover;
    @SerializedName("lining")
    PartModel lining;
    @SerializedName("stamp")
    PartModel stamp;
    @SerializedName("postmark")
    PartModel postmark;
    @SerializedName("seal")
    PartModel seal;
    @SerializedName("visualizer")
    PartModel visualizer;
    @SerializedName("background")
    PartModel background;
    @SerializedName("effect")
    PartModel effect;
    @SerializedName("frontText")
    EnvelopeTextModel frontText;
    @SerializedName("backText")
    EnvelopeTextModel backText;
    @SerializedName("sound")
    PartModel sound;
    @SerializedName("voice")
    PartModel voice;
    @SerializedName("widgets")
    WidgetModel widgets;
    @SerializedName("setting")
    SettingModel setting;

    @SerializedName("detail")
    String detail;
    /**
     * Not written to or read from the Parcel, so a card passed through an Intent arrives with
     * comments null.
     */
    @SerializedName("comments")
    CommentModel comments;
    @SerializedName("related")
    List<CardModel> related;
    @SerializedName("tags")
    List<TagModel> tags;
    @SerializedName("autoFlipTime")
    int autoFlipTime;

    protected CardInfoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field needs the same
     * position in both, or every later read takes the wrong bytes.
     */
    protected CardInfoModel(Parcel in) {
        allowEdit = in.readByte() != 0;
        isUserCard = in.readByte() != 0;
        isSampleCard = in.readByte() != 0;
        id = in.readInt();
        sampleId = in.readInt();
        title = in.readString();
        pictureUrl = in.readString();
        pictureUrl2 = in.readString();
        url = in.readString();
        data = in.readString();
        data2 = in.readString();
        plan = in.readInt();
        firstPlan = in.readInt();
        cover = in.readParcelable(PartModel.class.getClassLoader());
        lining = in.readParcelable(PartModel.class.getClassLoader());
        stamp = in.readParcelable(PartModel.class.getClassLoader());
        postmark = in.readParcelable(PartModel.class.getClassLoader());
        seal = in.readParcelable(PartModel.class.getClassLoader());
        visualizer = in.readParcelable(PartModel.class.getClassLoader());
        background = in.readParcelable(PartModel.class.getClassLoader());
        effect = in.readParcelable(PartModel.class.getClassLoader());
        frontText = in.readParcelable(EnvelopeTextModel.class.getClassLoader());
        backText = in.readParcelable(EnvelopeTextModel.class.getClassLoader());
        sound = in.readParcelable(PartModel.class.getClassLoader());
        voice = in.readParcelable(PartModel.class.getClassLoader());
        widgets = in.readParcelable(WidgetModel.class.getClassLoader());
        setting = in.readParcelable(SettingModel.class.getClassLoader());
        detail = in.readString();
        related = in.createTypedArrayList(CardModel.CREATOR);
        tags = in.createTypedArrayList(TagModel.CREATOR);
        autoFlipTime = in.readInt();
    }

    /**
     * Serialises the whole card, nested parts included, with Gson and stores it as the one draft;
     * getDraft reverses this.
     */
    public void saveToDraft() {
        MyPreferences.setString(DRAFT_KEY, new Gson().toJson(this));
    }

    /**
     * Stores an empty string rather than removing the key; getDraft treats an empty string as no
     * draft.
     */
    public static void clearDraft() {
        MyPreferences.setString(DRAFT_KEY, "");
    }

    /**
     * Returns null when the stored string is empty, as after clearDraft, or does not parse as this
     * class. Callers must treat null as no draft.
     */
    @Nullable
    public static CardInfoModel getDraft() {
        String data = MyPreferences.getString(DRAFT_KEY);

        if (data.isEmpty())
            return null;
        try {
            return new Gson().fromJson(data, CardInfoModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Returns an Intent that opens DesignActivity on a copy of this card, or shows a long Snackbar
     * on baseView and returns null. Editing needs data that is neither empty nor "[]" and, if it
     * parses as a JSON object, has no "version" key. MyHistory is reset before the Intent is
     * built; cloneCard sets the copy's id to 0.
     */
    @Nullable
    public Intent editCardIntent(Activity activity, View baseView, boolean finishAfterSave, boolean cloneCard) {
        boolean allow = !getData().isEmpty() && !getData().equals("[]");

        // Card data carrying a "version" key cannot be edited
        if (allow) {
            // Only JSON objects are checked: data such as "[{...}]" makes the JSONObject
            // constructor throw, the exception is ignored, and allow stays true.
            try {
                allow = !new JSONObject(getData()).has("version");
            } catch (JSONException ignored) {
            }
        }

        if (allow) {
            MyHistory.resetAll();

            Intent intent = new Intent(activity, DesignActivity.class);
            // clone is shallow, so the copy shares nested objects with this card. setId and
            // setStamp below only reassign the copy's own fields, so this card keeps its id and
            // stamp.
            CardInfoModel data = this.clone();

            if (cloneCard) {
                data.setId(0);
            }
            // Integer division by 1000 picks the stamp id's thousands group. Id 4999 gives 4 and
            // is replaced by a stamp with id 5632, while 5387 gives 5 and is kept. getId parses
            // the id string, so a non-numeric stamp id throws NumberFormatException here.
            if(data.getStamp().getId()/1000 < 5)
                data.setStamp(new PartModel(5632,"",0));

            // Added as a Parcelable extra under "data", so the copy travels through writeToParcel
            // and the Parcel constructor.
            intent.putExtra("data", data);
            intent.putExtra(DesignActivity.EXTRA_FINISH_AFTER_SAVE, finishAfterSave);

            return intent;
        }
        Snackbar.make(baseView, R.string.abc_edit_card_not_allow, Snackbar.LENGTH_LONG).show();
        return null;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean getAllowEdit() {
        return allowEdit;
    }

    public void setIsUserCard(boolean isUserCard) {
        this.isUserCard = isUserCard;
    }

    public boolean getIsUserCard() {
        return isUserCard;
    }

    public void setIsSampleCard(boolean isSampleCard) {
        this.isSampleCard = isSampleCard;
    }

    public boolean getIsSampleCard() {
        return isSampleCard;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSampleId(int sampleId) {
        this.sampleId = sampleId;
    }

    public int getSampleId() {
        return sampleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getPlan() {
        return plan;
    }

    public void setFirstPlan(int plan) {
        this.firstPlan = plan;
    }

    public int getFirstPlan() {
        return firstPlan;
    }

    public void setCover(PartModel cover) {
        this.cover = cover;
    }

    public PartModel getCover() {
        return cover;
    }

    public void setLining(PartModel lining) {
        this.lining = lining;
    }

    public PartModel getLining() {
        return lining;
    }

    public void setStamp(PartModel stamp) {
        this.stamp = stamp;
    }

    public PartModel getStamp() {
        return stamp;
    }

    public void setPostmark(PartModel postmark) {
        this.postmark = postmark;
    }

    public PartModel getPostmark() {
        return postmark;
    }

    public void setSeal(PartModel seal) {
        this.seal = seal;
    }

    public PartModel getSeal() {
        return seal;
    }

    public void setBackground(PartModel background) {
        this.background = background;
    }

    public PartModel getBackground() {
        return background;
    }

    public void setEffect(PartModel effect) {
        this.effect = effect;
    }

    public PartModel getEffect() {
        return effect;
    }

    public void setFrontText(EnvelopeTextModel frontText) {
        this.frontText = frontText;
    }

    public EnvelopeTextModel getFrontText() {
        return frontText;
    }

    public void setBackText(EnvelopeTextModel backText) {
        this.backText = backText;
    }

    public EnvelopeTextModel getBackText() {
        return backText;
    }

    public void setSound(PartModel sound) {
        this.sound = sound;
    }

    public PartModel getSound() {
        return sound;
    }

    public void setVoice(PartModel voice) {
        this.voice = voice;
    }

    public PartModel getVoice() {
        return voice;
    }

    public void setWidgets(WidgetModel widgets) {
        this.widgets = widgets;
    }

    public WidgetModel getWidgets() {
        return widgets;
    }

    public void setSetting(SettingModel setting) {
        this.setting = setting;
    }

    public SettingModel getSetting() {
        return setting;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setComments(CommentModel comments) {
        this.comments = comments;
    }

    public CommentModel getComments() {
        return comments;
    }

    public void setRelated(List<CardModel> related) {
        this.related = related;
    }

    public List<CardModel> getRelated() {
        return related;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    /**
     * Builds the starting design from fixed part ids, with a postmark id from
     * Utility.getRandomNumber(1, 24). Both envelope texts use GlobalValue.DEFAULT_DESIGN_TYPE_FACE
     * with empty text and color #000000. Widgets and settings are new models, plan is 0, and id
     * stays 0.
     */
    public static CardInfoModel getDefault(Context context) {
        FontModel persianFont = GlobalValue.DEFAULT_DESIGN_TYPE_FACE;
        CardInfoModel card = new CardInfoModel();
        card.sampleId = 0;
        card.plan = 0;
        card.pictureUrl = "";
        card.pictureUrl2 = "";
        card.cover = new PartModel("2001", CoverType.COVER_SIMPLE.getValueStr(), 0);
        card.lining = new PartModel("1001", "", 0);
        card.stamp = new PartModel("5387", "", 0);
        card.postmark = new PartModel(String.valueOf(Utility.getRandomNumber(1, 24)), "", 0);
        card.seal = new PartModel("1048", "", 0);
        card.background = new PartModel("811449", "#C5A78A", 0);
        card.effect = new PartModel("16", "ذرات درخشان", 0);
        card.frontText = new EnvelopeTextModel(persianFont.getId(), persianFont.getName(), persianFont.getType(), "", "#000000");
        card.backText = new EnvelopeTextModel(persianFont.getId(), persianFont.getName(), persianFont.getType(), "", "#000000");
        card.sound = new PartModel("OneFootAfterTheOther.mp3", "یک قدم دیگر - بی کلام", 0);
        card.voice = new PartModel("", "", 0);
        card.visualizer = new PartModel("1,", "", 0);
        card.widgets = new WidgetModel();
        card.setting = new SettingModel();
        card.autoFlipTime = 0;

        // Both data strings start as "[]", which editCardIntent rejects, so a default card cannot
        // open in the editor until its data is set.
        card.data2 = "[]";
        card.data = "[]";

        return card;
    }

    /**
     * Highest plan among background, cover, lining, stamp, seal, voice and widgets, plus 2 when
     * pictureUrl2 is non-empty; postmark, effect, sound and visualizer do not count. Example:
     * every part at plan 0, widgets at 1 and pictureUrl2 set gives 2. All these fields must be
     * non-null, as getDefault sets them.
     */
    public int getMaxPlanNeed() {
        return Collections.max(Arrays.asList(
                background.getPlan(),
                cover.getPlan(),
                lining.getPlan(),
                stamp.getPlan(),
                seal.getPlan(),
                voice.getPlan(),
                widgets.getPlan(),
                pictureUrl2.isEmpty() ? 0 : 2
        ));
    }

    /**
     * Picks a plan from the counts in UserOrderModel.getLocal().getPlans(), indexed by plan
     * number. A need of 0 or 1 takes plan 1 if its count is positive, else plan 2. A need of 2
     * takes only plan 2. Any other need, or no positive count, returns 0. Example: need 1 with
     * counts [x, 0, 3] returns 2.
     */
    public int getSuggestPlan() {
        int[] plans = UserOrderModel.getLocal().getPlans();

        // For a user card with a non-zero id, one is added to the count at firstPlan before any
        // check, so that plan passes the > 0 test even at a count of 0.
        if (isUserCard && id != 0)
            plans[firstPlan]++;

        int neededPlan = getMaxPlanNeed();

        switch (neededPlan) {
            case 0:
                if (plans[1] > 0)
                    return 1;
                else if (plans[2] > 0)
                    return 2;
                break;
            case 1:
                if (plans[1] > 0)
                    return 1;
                else if (plans[2] > 0)
                    return 2;
                break;
            case 2:
                if (plans[2] > 0)
                    return 2;
                break;
        }

        return 0;
    }

    /**
     * True when the count at the card's plan, after the same firstPlan adjustment, is above zero;
     * plan must be a valid index into the counts array.
     */
    public boolean checkExistsPlan() {
        int[] plans = UserOrderModel.getLocal().getPlans();

        if (isUserCard && id != 0)
            plans[firstPlan]++;

        return plans[plan] > 0;
    }

    /**
     * True when the card's plan is at least getMaxPlanNeed; for example, plan 1 with a part
     * needing plan 2 gives false.
     */
    public boolean checkAllowUsePlan() {
        int[] plans = UserOrderModel.getLocal().getPlans();

        if (isUserCard && id != 0)
            plans[firstPlan]++;

        return getMaxPlanNeed() <= plan;
    }

    /**
     * Object.clone makes a shallow field copy. CloneNotSupportedException cannot occur because the
     * class implements Cloneable, so it is turned into an AssertionError.
     */
    @Override
    public CardInfoModel clone() {
        try {
            return (CardInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public static final Creator<CardInfoModel> CREATOR = new Creator<CardInfoModel>() {
        @Override
        public CardInfoModel createFromParcel(Parcel in) {
            return new CardInfoModel(in);
        }

        @Override
        public CardInfoModel[] newArray(int size) {
            return new CardInfoModel[size];
        }
    };

    public String getPictureUrl2() {
        return pictureUrl2;
    }

    public void setPictureUrl2(String pictureUrl2) {
        this.pictureUrl2 = pictureUrl2;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public PartModel getVisualizer() {
        return visualizer;
    }

    public void setVisualizer(PartModel visualizer) {
        this.visualizer = visualizer;
    }

    public int getAutoFlipTime() {
        return autoFlipTime;
    }

    public void setAutoFlipTime(int autoFlipTime) {
        this.autoFlipTime = autoFlipTime;
    }

    /**
     * Booleans go out as single bytes (1 or 0) and parts as nested Parcelables. The order must
     * mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (allowEdit ? 1 : 0));
        dest.writeByte((byte) (isUserCard ? 1 : 0));
        dest.writeByte((byte) (isSampleCard ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(sampleId);
        dest.writeString(title);
        dest.writeString(pictureUrl);
        dest.writeString(pictureUrl2);
        dest.writeString(url);
        dest.writeString(data);
        dest.writeString(data2);
        dest.writeInt(plan);
        dest.writeInt(firstPlan);
        dest.writeParcelable(cover, flags);
        dest.writeParcelable(lining, flags);
        dest.writeParcelable(stamp, flags);
        dest.writeParcelable(postmark, flags);
        dest.writeParcelable(seal, flags);
        dest.writeParcelable(visualizer, flags);
        dest.writeParcelable(background, flags);
        dest.writeParcelable(effect, flags);
        dest.writeParcelable(frontText, flags);
        dest.writeParcelable(backText, flags);
        dest.writeParcelable(sound, flags);
        dest.writeParcelable(voice, flags);
        dest.writeParcelable(widgets, flags);
        dest.writeParcelable(setting, flags);
        dest.writeString(detail);
        dest.writeTypedList(related);
        dest.writeTypedList(tags);
        dest.writeInt(autoFlipTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
