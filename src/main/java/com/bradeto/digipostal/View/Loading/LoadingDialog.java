package com.bradeto.digipostal.View.Loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bradeto.digipostal.R;

/**
 * A borderless dialog that shows the loading indicator while a request runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.fragment_loading);
        // A transparent window background removes the dialog's own frame, so only the layout
        // shows.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Dismisses only while the activity is still alive, since a dialog of a finished activity
     * can no longer be removed from its window.
     */
    public void safeDismiss(Activity activity) {
        // The isShowing() check makes a second call, or a call on a dialog never shown, do
        // nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing())
            dismiss();
    }
}
