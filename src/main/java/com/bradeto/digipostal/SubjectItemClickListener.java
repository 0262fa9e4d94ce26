/*
 * When a dialog item is tapped, writes the label at the chosen index of the picker's subjects
 * array into the picker's subjectView.
 */
package com.bradeto.digipostal;

import android.content.DialogInterface;

class SubjectItemClickListener implements DialogInterface.OnClickListener{
    final SubjectPickerClickListener picker;

    SubjectItemClickListener(SubjectPickerClickListener p){
        picker=p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        picker.subjectView.setText(picker.subjects[i]);
    }
}
