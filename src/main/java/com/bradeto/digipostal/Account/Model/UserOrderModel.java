/*
 * Keeps a user's plan counts and free-plan timing as received from the server, caches the whole
 * object as JSON in preferences, and supplies the per-plan colours and titles the UI shows. Plan
 * values are indexed 0 to 2 in the same order across getPlans, getPlansString, getColor and
 * getTitle. Server date strings are parsed on demand. setLocalDateGetFree must run after the dates
 * and allowFreePlan are set, because getAllowFreePlanNow reads only the device-clock time it
 * stores.
 */
package com.bradeto.digipostal.Account.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.MyPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserOrderModel {

    //region Variable

    @SerializedName("plan_0")
    int plan0;

    @SerializedName("plan_1")
    int plan1;

    @SerializedName("plan_2")
    int plan2;

    @SerializedName("total")
    int total;

    /**
     * Moment the free plan opens, shifted onto the device clock; 0 means not computed or not
     * allowed.
     */
    @SerializedName("localDateGetFree")
    long localDateGetFree;

    @SerializedName("dateGetFree")
    String dateGetFree;

    @SerializedName("dateNow")
    String dateNow;

    @SerializedName("allowFreePlan")
    boolean allowFreePlan;

    @SerializedName("allowFreePlanNow")
    boolean allowFreePlanNow;

    //endregion

    //region getter and setter

    public int[] getPlans() {
        return new int[]{plan0, plan1, plan2};
    }

    public int getTotal() {
        return total;
    }

    public String[] getPlansString() {
        return new String[]{
                String.valueOf(plan0),
                String.valueOf(plan1),
                String.valueOf(plan2)
        };
    }

    //endregion

    //region Local Utility

    private static final String KEY_PLAN_DATA = "user_plan_data";

    /**
     * Serializes every field, including localDateGetFree, so a reload keeps the already-shifted
     * time.
     */
    public UserOrderModel saveToLocal() {
        MyPreferences.setString(KEY_PLAN_DATA, new Gson().toJson(this));
        return this;
    }

    public void clearLocal() {
        // An empty string is what hasLocal and getLocal treat as nothing stored.
        MyPreferences.setString(KEY_PLAN_DATA, "");
    }

    public boolean hasLocal() {
        return !MyPreferences.getString(KEY_PLAN_DATA).equals("");
    }

    public static UserOrderModel getLocal() {
        String data = MyPreferences.getString(KEY_PLAN_DATA);
        // With nothing stored, returns zero plans, the free plan disallowed and empty date
        // strings, which parse to null; localDateGetFree stays 0, so getAllowFreePlanNow is false.
        if (data.equals(""))
            return new UserOrderModel().
                    setPlans(0, 0, 0).
                    setAllowFreePlan(false).
                    setDateGetFree("").
                    setDateNow("");

        return new Gson().fromJson(data, UserOrderModel.class);
    }

    //endregion

    //region UI Utility

    public static int[] getColor(Context context) {
        return new int[]{
                context.getResources().getColor(R.color.colorPlan0),
                context.getResources().getColor(R.color.colorPlan1),
                context.getResources().getColor(R.color.colorPlan2)
        };
    }

    /**
     * Returns a two-colour pair for plan types 0 to 2 and -1; any other type falls back to the
     * default pair.
     */
    public static String[] getColorGradiant(int type) {
        String[] defaultColor = new String[]{"#f1f1f1", "#999999"};

        if (type == 0)
            return new String[]{"#F2AF6C", "#CD7F32"};

        if (type == 1)
            return new String[]{"#D8D8D8", "#949494"};

        if (type == 2)
            return new String[]{"#FFD290", "#FFAA00"};

        if (type == -1)
            return new String[]{"#E16A9A", "#CA0957"};

        return defaultColor;
    }

    public static String[] getTitle(Context context) {
        return new String[]{
                context.getString(R.string.abc_plan_0),
                context.getString(R.string.abc_plan_1),
                context.getString(R.string.abc_plan_2)
        };
    }

    //endregion

    //region Public utility
    public UserOrderModel setPlans(int plan_0, int plan_1, int plan_2) {
        plan0 = plan_0;
        plan1 = plan_1;
        plan2 = plan_2;
        return this;
    }

    /**
     * An index outside 0 to 2 changes nothing; a negative value subtracts.
     */
    public UserOrderModel plusPlans(int index, int value) {
        if (index == 0)
            plan0 += value;

        if (index == 1)
            plan1 += value;

        if (index == 2)
            plan2 += value;
        return this;
    }

    public long getLocalDateGetFree() {
        return localDateGetFree;
    }

    /**
     * Adds the gap between the device clock and the server's dateNow to dateGetFree. Example:
     * server now 12:00:00, free at 12:30:00, device reads 12:05:00, giving a 5-minute offset and a
     * local time of 12:35:00. A disallowed plan or an unparsable date stores 0.
     */
    public UserOrderModel setLocalDateGetFree() {
        if (!allowFreePlan) {
            localDateGetFree = 0;
        } else {
            final Date dateNow = getDateNow();
            final Date dateGetFree = getDateGetFree();
            final Date dateLocal = new Date();

            if (dateNow == null || dateGetFree == null)
                localDateGetFree = 0;
            else {
                long until = dateLocal.getTime() - dateNow.getTime();
                localDateGetFree = dateGetFree.getTime() + until;
            }
        }
        return this;
    }

    public boolean getAllowFreePlanNow() {
        // Zero covers both a disallowed plan and a time that was never computed.
        if (!allowFreePlan || localDateGetFree == 0)
            return false;

        final Date dateNow = new Date();
        // True once the device clock has passed the stored time; at exactly that millisecond it is
        // still false.
        return localDateGetFree - dateNow.getTime() < 0;
    }

    public boolean getAllowFreePlan() {
        return allowFreePlan;
    }

    public UserOrderModel setAllowFreePlan(boolean allowFreePlan) {
        this.allowFreePlan = allowFreePlan;
        return this;
    }

    public Date getDateNow() {
        return stringToDate(dateNow);
    }

    public UserOrderModel setDateNow(String dateNow) {
        this.dateNow = dateNow;
        return this;
    }

    public Date getDateGetFree() {
        return stringToDate(dateGetFree);
    }

    public UserOrderModel setDateGetFree(String dateGetFree) {
        this.dateGetFree = dateGetFree;
        return this;
    }

    /**
     * Parses with a fixed pattern and English locale so results do not depend on the device
     * locale; a ParseException, as for an empty string, gives null.
     */
    private Date stringToDate(String time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(time);

        } catch (ParseException e) {
            // unparsable dates yield null
        }

        return date;
    }

    //endregion

}
