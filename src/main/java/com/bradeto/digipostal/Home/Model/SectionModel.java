/*
 * Holds one home section's numeric type and its "data" value kept as raw JSON text, and maps that
 * type to the fragment that renders it. HomeModel builds one of these per element of the response
 * array. getFragment passes the unparsed text to the chosen fragment's newInstance, which parses
 * it later.
 */
package com.bradeto.digipostal.Home.Model;

import androidx.fragment.app.Fragment;

import com.bradeto.digipostal.Home.SectionCardFragment;
import com.bradeto.digipostal.Home.SectionCategoryFragment;
import com.bradeto.digipostal.Home.SectionFreePlanFragment;
import com.bradeto.digipostal.Home.SectionOneBigPictureFragment;
import com.bradeto.digipostal.Home.SectionSliderFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionModel {
    int type;
    String data;

    public int getType() {
        return type;
    }

    /**
     * If "type" is missing, the exception is printed, and both type (0) and data (null) stay
     * unset. If only "data" is missing, type is kept and data stays null.
     */
    public SectionModel(JSONObject jsonObject) {
        try {
            type = jsonObject.getInt("type");
            // The value may be an object or an array; toString yields JSON text for either.
            data = jsonObject.get("data").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Fragment getFragment() {
        switch (getType()) {
            case 1:
                return SectionOneBigPictureFragment.newInstance(data);
            case 2:
                return SectionCardFragment.newInstance(data);
            case 3:
                return SectionSliderFragment.newInstance(data);
            case 4:
                return SectionCategoryFragment.newInstance(data);
            case 5:
                return SectionFreePlanFragment.newInstance(data);
            // Unknown types, including the 0 left by a failed parse, give null, so callers must
            // handle a null fragment.
            default:
                return null;
        }
    }
}
