/*
 * Opens a single-choice dialog over the subject labels, hosted by ContactActivity's activity
 * field, and passes itself to SubjectItemClickListener so the chosen label lands in subjectView.
 */
package com.bradeto.digipostal;

import android.view.View;
import android.widget.TextView;

import com.bradeto.digipostal.utils.AppUtils;

class SubjectPickerClickListener implements View.OnClickListener {
    final ContactActivity contactActivity;
    final String[] subjects;
    final TextView subjectView;

    SubjectPickerClickListener(ContactActivity c,String[] s,TextView t){
        contactActivity=c;
        subjects=s;
        subjectView=t;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showSingleChoiceDialog(contactActivity.activity,subjects,new SubjectItemClickListener(this));
    }
}
