/*
 * Parses the home-screen JSON response into one SectionModel per element of its "data" array, but
 * only when "status" is 1. If anything throws, isSuccess becomes false, and items is null for
 * unparseable text or holds the sections read so far.
 */
package com.bradeto.digipostal.Home.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeModel {
    List<SectionModel> items;
    boolean isSuccess;

    public List<SectionModel> getItems() {
        return items;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public HomeModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            items = new ArrayList<>();
            // Any other status leaves items empty rather than failing.
            isSuccess = jsonObject.getInt("status") == 1;
            if (isSuccess) {
                JSONArray jdata = jsonObject.getJSONArray("data");
                for (int i = 0; i <= jdata.length()-1; i++) {
                    items.add(new SectionModel(jdata.getJSONObject(i)));
                }
            }
        }
        catch (Exception ex) {
            isSuccess = false;
        }
    }
}
