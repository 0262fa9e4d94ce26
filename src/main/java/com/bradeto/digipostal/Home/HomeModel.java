/*
 * Turns the home page JSON response into an ordered list of ISection instances. The string
 * constructor checks that "status" equals 1 and hands the "data" array to the array constructor.
 * That constructor matches each entry's "type" against the known section types and feeds the
 * entry's "data" to the match. Any parsing exception marks the model unsuccessful.
 */
package com.bradeto.digipostal.Home;

import com.bradeto.digipostal.Home.Section.SectionCard;
import com.bradeto.digipostal.Home.Section.SectionCategory;
import com.bradeto.digipostal.Home.Section.SectionEvent;
import com.bradeto.digipostal.Home.Section.SectionFreePlan;
import com.bradeto.digipostal.Home.Section.SectionIconWithTitle;
import com.bradeto.digipostal.Home.Section.SectionMonth;
import com.bradeto.digipostal.Home.Section.SectionOneBigPicture;
import com.bradeto.digipostal.Home.Section.SectionSlider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeModel {
    boolean isSuccess;
    List<ISection> items;

    public List<ISection> getItems() {
        return items;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public HomeModel(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);

            items = new ArrayList<>();
            // Status 1 means success, and any other value leaves items empty and isSuccess false.
            isSuccess = mainObj.getInt("status") == 1;
            if (isSuccess) {
                HomeModel homeData = new HomeModel(mainObj.getJSONArray("data"));
                isSuccess = homeData.isSuccess;
                items = homeData.items;
            }
        } catch (Exception ex) {
            isSuccess = false;
        }
    }

    public HomeModel(JSONArray data) {
        try {
            isSuccess = true;
            items = new ArrayList<>();

            // Entries whose type matches no section are skipped without error. An exception
            // partway through the array leaves the entries added so far in items but clears
            // isSuccess.
            for (int i = 0; i <= data.length() - 1; i++) {
                JSONObject obj = data.getJSONObject(i);

                // getList builds new instances for every entry, so two entries with the same type
                // get separate section objects instead of sharing one.
                for (ISection section : getList()) {
                    if (section.getType() == obj.getInt("type")) {
                        // The data is serialised back to a string so each section can parse it
                        // into its own model. For example, an entry with type 2 goes to
                        // SectionCard.
                        section.setData(obj.get("data").toString());
                        items.add(section);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            isSuccess = false;
        }
    }

    private List<ISection> getList() {
        return new ArrayList<ISection>() {{
            add(new SectionOneBigPicture());
            add(new SectionCard());
            add(new SectionSlider());
            add(new SectionEvent());
            add(new SectionCategory());
            add(new SectionFreePlan());
            add(new SectionMonth());
            add(new SectionIconWithTitle());
        }};
    }
}
