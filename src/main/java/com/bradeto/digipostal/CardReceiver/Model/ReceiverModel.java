/*
 * Describes one receiver, parsed by Gson from JSON and moved between Android components as a
 * Parcelable. The string getters turn null into an empty string so callers can use the result
 * without a null check, and the setters return this so calls can be chained. Tag ids are kept as
 * an int array but cross the parcel as one comma-joined string: writeToParcel encodes them with
 * getJoinedTagIds and the Parcel constructor decodes them with getSplitTagIds.
 */
package com.bradeto.digipostal.CardReceiver.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiverModel implements Parcelable {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("prefix")
    int prefix;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("url")
    String url;
    @SerializedName("createDate")
    String createDate;
    @SerializedName("viewDate")
    String viewDate;
    /**
     * The JSON key is categoryIds while the field is tagIds; it stays null if the key is absent,
     * and getTagIds returns it as is.
     */
    @SerializedName("categoryIds")
    int[] tagIds;

    @SerializedName("messageCount")
    int messageCount;

    @SerializedName("attend")
    int attend;

    @SerializedName("attendDate")
    String attendDate;

    @SerializedName("checkInDate")
    String checkInDate;

    @SerializedName("creatorId")
    int creatorId;

    @SerializedName("guestCount")
    int guestCount;

    @SerializedName("role")
    String role;

    /**
     * Has no SerializedName key and is not written to the parcel, so a copy rebuilt from a Parcel
     * always starts with showLoading false.
     */
    boolean showLoading;

    public ReceiverModel() {
    }

    /**
     * Must read in the same order writeToParcel writes. Any change to one side needs the same
     * change on the other, or every later field is read from the wrong slot.
     */
    protected ReceiverModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        prefix = in.readInt();
        mobile = in.readString();
        url = in.readString();
        createDate = in.readString();
        viewDate = in.readString();
        // After a round trip, a null tagIds comes back as an empty array, since the joined form of
        // both is the empty string.
        tagIds = getSplitTagIds(in.readString());
        messageCount = in.readInt();
        attend = in.readInt();
        attendDate = in.readString();
        checkInDate = in.readString();
        creatorId = in.readInt();
        guestCount = in.readInt();
        role = in.readString();
    }

    public ReceiverModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return this.id;
    }

    public ReceiverModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name != null ? this.name : "";
    }

    public ReceiverModel setPrefix(int prefix) {
        this.prefix = prefix;
        return this;
    }

    public int getPrefix() {
        return this.prefix;
    }

    public ReceiverModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getMobile() {
        return this.mobile != null ? this.mobile : "";
    }

    public ReceiverModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return this.url != null ? this.url : "";
    }

    public ReceiverModel setCreateDate(String date) {
        this.createDate = date;
        return this;
    }

    public String getCreateDate() {
        return this.createDate != null ? createDate : "";
    }

    public ReceiverModel setViewDate(String viewDate) {
        this.viewDate = viewDate;
        return this;
    }

    public String getViewDate() {
        return this.viewDate != null ? this.viewDate : "";
    }

    public ReceiverModel setTagIds(int[] tagIds) {
        this.tagIds = tagIds;
        return this;
    }

    /**
     * Copies the list into a new int array by unboxing each element; a null list or a null element
     * throws NullPointerException. Later changes to the list are not seen here.
     */
    public ReceiverModel setTagIds(List<Integer> tagIds) {
        this.tagIds = new int[tagIds.size()];
        for (int i = 0; i <= tagIds.size() - 1; i++) {
            this.tagIds[i] = tagIds.get(i);
        }
        return this;
    }

    public int[] getTagIds() {
        return this.tagIds;
    }

    /**
     * Parses a comma-joined id string back into an int array: for example "3,7" splits into
     * {"3","7"} and yields {3, 7}.
     */
    public int[] getSplitTagIds(String tagIdJoined) {
        // An empty joined string means there are no tags
        if (tagIdJoined == null || tagIdJoined.isEmpty())
            return new int[0];

        // String.split drops trailing empty parts, so "3,7," also gives {3, 7}. An empty part in
        // the middle, as in "3,,7", or any non-numeric part makes Integer.parseInt throw
        // NumberFormatException.
        String[] tagIdSlipts = tagIdJoined.split(",");
        int[] splittedTagIds = new int[tagIdSlipts.length];

        for (int i = 0; i <= tagIdSlipts.length - 1; i++) {
            splittedTagIds[i] = Integer.parseInt(tagIdSlipts[i]);
        }

        return splittedTagIds;
    }

    /**
     * Inverse of getSplitTagIds: {3, 7} becomes "3,7", and a null or empty array becomes the empty
     * string, which getSplitTagIds maps back to an empty array.
     */
    public String getJoinedTagIds() {
        if (this.tagIds == null || this.tagIds.length == 0)
            return "";

        // Initializing an array to hold the number values in string
        String[] tagIdsStr = new String[this.tagIds.length];

        // Loop through all the number values and parse them into string
        for (int i = 0; i <= this.tagIds.length - 1; i++) {
            tagIdsStr[i] = String.valueOf(this.tagIds[i]);
        }
        // Return a new string joined by comma
        return String.join(",", tagIdsStr);
    }

    public ReceiverModel setMessageCount(int messageCount) {
        this.messageCount = messageCount;
        return this;
    }

    public int getMessageCount() {
        return this.messageCount;
    }

    public ReceiverModel setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public boolean isShowLoading() {
        return this.showLoading;
    }

    /**
     * Android calls createFromParcel to rebuild a ReceiverModel through the Parcel constructor,
     * and newArray to allocate typed arrays of it.
     */
    public static final Creator<ReceiverModel> CREATOR = new Creator<ReceiverModel>() {
        @Override
        public ReceiverModel createFromParcel(Parcel in) {
            return new ReceiverModel(in);
        }

        @Override
        public ReceiverModel[] newArray(int size) {
            return new ReceiverModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(prefix);
        dest.writeString(mobile);
        dest.writeString(url);
        dest.writeString(createDate);
        dest.writeString(viewDate);
        // Tag ids travel as a single string rather than an int array; the constructor splits them
        // back with getSplitTagIds.
        dest.writeString(getJoinedTagIds());
        dest.writeInt(messageCount);
        dest.writeInt(attend);
        dest.writeString(attendDate);
        dest.writeString(checkInDate);
        dest.writeInt(creatorId);
        dest.writeInt(guestCount);
        dest.writeString(role);
    }

    /**
     * Int fields have no fallback; an absent JSON key leaves them at 0.
     */
    public int getAttend() {
        return attend;
    }

    public ReceiverModel setAttend(int attend) {
        this.attend = attend;
        return this;
    }

    public String getAttendDate() {
        return attendDate != null ? attendDate : "";
    }

    public ReceiverModel setAttendDate(String attendDate) {
        this.attendDate = attendDate;
        return this;
    }

    public String getCheckInDate() {
        return checkInDate != null ? checkInDate : "";
    }

    public ReceiverModel setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
        return this;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public ReceiverModel setCreatorId(int creatorId) {
        this.creatorId = creatorId;
        return this;
    }

    public int getGuestCount() {
        return this.guestCount;
    }

    public ReceiverModel setGuestCount(int guestCount) {
        this.guestCount = guestCount;
        return this;
    }

    public String getRole() {
        return this.role != null ? role : "";
    }

    public ReceiverModel setRole(String role) {
        this.role = role;
        return this;
    }

}
