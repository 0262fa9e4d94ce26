/*
 * Holds an ordered list of widget entries, each a type number plus that widget's settings as JSON
 * text, together with a theme id, a title and a plan number. The whole model can be passed through
 * an Android Parcel, and getDataAsString turns it into one JSON document. getList and getByType
 * turn a stored type number back into a newly built IWidget by matching getWidgetType. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.bradeto.digipostal.Widget.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Widgets.AttendQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.CheckInWidget;
import com.bradeto.digipostal.Widget.Widgets.ContactInfoWidget;
import com.bradeto.digipostal.Widget.Widgets.CountdownWidget;
import com.bradeto.digipostal.Widget.Widgets.DividerWidget;
import com.bradeto.digipostal.Widget.Widgets.FalWidget;
import com.bradeto.digipostal.Widget.Widgets.LinkWidget;
import com.bradeto.digipostal.Widget.Widgets.MapWidget;
import com.bradeto.digipostal.Widget.Widgets.MemorialQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.OptionalQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.PictureWidget;
import com.bradeto.digipostal.Widget.Widgets.RatingQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.SocialWidget;
import com.bradeto.digipostal.Widget.Widgets.TextQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.TextWidget;
import com.bradeto.digipostal.Widget.Widgets.VideoWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetModel implements Parcelable {

    public static final String INPUT_TYPE_NAME = "name";
    public static final String INPUT_TYPE_ATTEND = "attend";
    public static final String INPUT_TYPE_SINGLE_LINE = "singleline";
    public static final String INPUT_TYPE_MULTI_LINE = "multiline";
    public static final String INPUT_TYPE_GUEST = "guest";
    public static final String INPUT_TYPE_RATING = "rating";
    public static final String INPUT_TYPE_MEMORIAL = "memorial";
    public static final String INPUT_TYPE_RADIO = "radio";
    public static final String INPUT_TYPE_CHECKBOX = "checkbox";
    public static final String INPUT_TYPE_DROP_DOWN = "dropdown";
    public static final String INPUT_TYPE_MOBILE = "mobile";
    public static final String INPUT_TYPE_EMAIL = "email";
    public static final String INPUT_TYPE_REPLY = "reply";
    public static final String INPUT_TYPE_SMILE = "smile";


    public static String REQUEST_KEY_WIDGET_SETTING = "widgetSetting";
    public static String REQUEST_KEY_WIDGET_DELETE = "widgetDelete";
    public static String ARG_WIDGET_DATA = "widgetData";
    public static String ARG_WIDGET_ALLOW_DELETE = "widgetAllowDelete";

    /**
     * Rebuilds a model from a Parcel produced by writeToParcel, so the two must stay in step field
     * by field.
     */
    public static final Creator<WidgetModel> CREATOR = new Creator<WidgetModel>() {
        @Override
        public WidgetModel createFromParcel(Parcel in) {
            return new WidgetModel(in);
        }

        @Override
        public WidgetModel[] newArray(int size) {
            return new WidgetModel[size];
        }
    };

    /**
     * Ordered widget entries; getDataAsString keeps this order in its output array, and it must be
     * non-null before that method iterates it.
     */
    @SerializedName("data")
    List<WidgetData> data;

    @SerializedName("themeId")
    int themeId;

    @SerializedName("title")
    String title;

    @SerializedName("plan")
    int plan;

    /**
     * Starts from non-null empty values so getDataAsString and getTitle work on a model that was
     * never filled.
     */
    public WidgetModel() {
        data = new ArrayList<>();
        themeId = 0;
        title = "";
        plan = 0;
    }

    public WidgetModel(List<WidgetData> data, int themeId, String title, int plan) {
        this.data = data;
        this.themeId = themeId;
        this.title = title;
        this.plan = plan;
    }

    /**
     * Reads plan, then data, then themeId, then title: the same order as writeToParcel, since a
     * Parcel has no field names and any mismatch shifts every later value.
     */
    protected WidgetModel(Parcel in) {
        plan = in.readInt();
        data = in.createTypedArrayList(WidgetData.CREATOR);
        themeId = in.readInt();
        title = in.readString();
    }

    /**
     * Builds new widget instances on every call, so callers never share state through the returned
     * objects; list order is the order getByType searches.
     */
    public static List<IWidget> getList() {
        return new ArrayList<>() {{
            add(new LinkWidget());
            add(new CountdownWidget());
            add(new MapWidget());
            add(new AttendQuestionWidget());
            add(new TextQuestionWidget());
            add(new OptionalQuestionWidget());
            add(new RatingQuestionWidget());
            add(new MemorialQuestionWidget());
            add(new CheckInWidget());
            add(new SocialWidget());
            add(new ContactInfoWidget());
            add(new TextWidget());
            add(new DividerWidget());
            add(new FalWidget());
            add(new VideoWidget());
            add(new PictureWidget());
        }};
    }

    /**
     * Linear scan that returns the first widget whose type matches, or null when no widget claims
     * the number, so callers must handle null for unknown types.
     */
    public static IWidget getByType(int type) {
        for (IWidget w : getList()) {
            if (w.getWidgetType() == type)
                return w;
        }
        return null;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getPlan() {
        return plan;
    }

    public void setData(List<WidgetData> data) {
        this.data = data;
    }

    public List<WidgetData> getData() {
        return data;
    }

    /**
     * Builds the JSON with themeId, title and data only; plan is not included. Key order in each
     * object follows HashMap and is not fixed.
     */
    public String getDataAsString() {
        Map<String, Object> root = new HashMap<>();
        root.put("themeId", themeId);
        root.put("title", title);

        List<Map<String, Object>> dataArray = new ArrayList<>();
        for (WidgetData w : data) {
            Map<String, Object> dataObject = new HashMap<>();
            dataObject.put("type", w.getType());
            // Parses the stored text so it is embedded as a nested JSON value rather than a quoted
            // string: an entry (3, "{\"a\":1}") becomes {"type":3,"data":{"a":1}}. Malformed JSON
            // text makes the parser throw.
            dataObject.put("data", JsonParser.parseString(w.getData()));
            dataArray.add(dataObject);
        }

        root.put("data", dataArray);
        return new Gson().toJson(root);
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never returns null and drops every double quote, so a stored title of "\"My card\"" comes
     * back as My card.
     */
    public String getTitle() {
        return title == null ? "" : title.replace("\"", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(plan);
        dest.writeTypedList(data);
        dest.writeInt(themeId);
        dest.writeString(title);
    }

    /**
     * One widget entry: type is matched against IWidget.getWidgetType, and data is that widget's
     * settings as JSON text.
     */
    public static class WidgetData implements Parcelable {

        public static final Creator<WidgetData> CREATOR = new Creator<>() {
            @Override
            public WidgetData createFromParcel(Parcel in) {
                return new WidgetData(in);
            }

            @Override
            public WidgetData[] newArray(int size) {
                return new WidgetData[size];
            }
        };

        @SerializedName("type")
        int type;

        @SerializedName("data")
        String data;

        public int getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public WidgetData(int type, String data) {
            this.type = type;
            this.data = data;
        }

        /**
         * Reads type then data, matching the order in writeToParcel below.
         */
        protected WidgetData(Parcel in) {
            type = in.readInt();
            data = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(data);
        }
    }
}
