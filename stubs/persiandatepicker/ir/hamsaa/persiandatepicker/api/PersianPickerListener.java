// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener (part of a small working
// replacement of the Persian date picker, not the real library).
package ir.hamsaa.persiandatepicker.api;

import androidx.annotation.NonNull;

/**
 * Hears how a PersianDatePickerDialog closed.
 */
public interface PersianPickerListener {
    /**
     * The user confirmed a date.
     */
    void onDateSelected(@NonNull PersianPickerDate persianPickerDate);

    /**
     * The dialog closed without a date being confirmed.
     */
    void onDismissed();
}
