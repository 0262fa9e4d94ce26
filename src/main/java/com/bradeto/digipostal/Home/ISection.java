/*
 * A home page block: getType matches payload entries, setData runs before onCreateView, and
 * onDestroy handles cleanup.
 */
package com.bradeto.digipostal.Home;

import android.app.Activity;
import android.view.View;

public interface ISection {
    int getType();

    void setData(String jsonData);

    View onCreateView(Activity activity);

    void onDestroy();

    void setActionListener(ISectionAction listener);
}
