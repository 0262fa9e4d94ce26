/*
 * Edits a countdown widget in a dialog. The widget's JSON arrives through the fragment arguments
 * and is parsed into a CountdownWidget, then the user fills in a title, a date and a time. The
 * date picker depends on GlobalValue.LANG: for "fa", a Persian picker stores both a Persian and a
 * Gregorian date; otherwise a standard picker stores only the Gregorian one and clears the Persian
 * one. Submitting posts the widget's new JSON under the setting request key, deleting posts an
 * empty bundle under the delete key, and both then dismiss.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetCountdownBinding;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CountdownDialog extends DialogFragment {
    private String mJson;
    private boolean mAllowDelete;
    private FragmentWidgetCountdownBinding binding;
    /**
     * Captured in onAttach, which runs before onCreateView, and used there to build the Persian
     * and time pickers.
     */
    private Context mContext;

    public CountdownDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Arguments travel in a Bundle rather than through the constructor so they survive the system
     * recreating the fragment, which uses the empty public constructor.
     */
    public static CountdownDialog newInstance(String json, boolean allowDelete) {
        CountdownDialog fragment = new CountdownDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJson = getArguments().getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = getArguments().getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentWidgetCountdownBinding.inflate(inflater, container, false);
        CountdownWidget widget = new CountdownWidget();
        // Malformed JSON or a missing key leaves the remaining widget fields null, because setData
        // swallows the parse error.
        widget.setData(mJson);

        // Falls back to a default title string when the stored title is null or empty.
        binding.txtTitle.setText((widget.title != null && !widget.title.isEmpty()) ? widget.title : getString(R.string.abc_default_title_countdown));
        binding.txtTime.setText(widget.time);
        binding.txtTitle.requestFocus();

        // Shows the stored date in the form that matches the picker this language will open:
        // Persian for fa, Gregorian month/day/year otherwise.
        if (GlobalValue.LANG.equals("fa")) {
            binding.txtData.setText(widget.dateFa);
        } else {
            binding.txtData.setText(widget.dateEn);
        }
        binding.txtData.setOnClickListener(p -> {
            if (GlobalValue.LANG.equals("fa")) {
                PersianDatePickerDialog picker = new PersianDatePickerDialog(mContext)
                        .setTodayButtonVisible(true)
                        .setMinYear(-1)
                        .setActionTextColorResource(R.color.colorPrimary)
                        .setAllButtonsTextSize(16)
                        .setTitleType(2)
                        .setShowInBottomSheet(true)
                        .setListener(new PersianPickerListener() {
                            @Override
                            public void onDateSelected(@NonNull PersianPickerDate persianPickerDate) {
                                // Both forms are zero-padded, with dateFa as year/month/day and
                                // dateEn as month/day/year; dateEn matches the MM/dd/yyyy part of
                                // the format CountdownWidget parses, so Gregorian month 3 and day
                                // 7 become 03 and 07.
                                widget.dateFa = padNumber(persianPickerDate.getPersianYear()) + "/" + padNumber(persianPickerDate.getPersianMonth()) + "/" + padNumber(persianPickerDate.getPersianDay());
                                widget.dateEn = padNumber(persianPickerDate.getGregorianMonth()) + "/" + padNumber(persianPickerDate.getGregorianDay()) + "/" + padNumber(persianPickerDate.getGregorianYear());
                                binding.txtData.setText(widget.dateFa);
                            }

                            @Override
                            public void onDismissed() {
                            }
                        });
                try {
                    picker.setTypeFace(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE));
                } catch (Resources.NotFoundException ignored) {
                }
                picker.show();
            } else {
                // The picker opens on today's date, not the stored one; Calendar months are
                // zero-based and are passed through unchanged, so the listener gets the same
                // zero-based month back to set.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, selectedYear, selectedMonth, selectedDay) -> {
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(Calendar.YEAR, selectedYear);
                    selectedDate.set(Calendar.MONTH, selectedMonth);
                    selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
                    // Locale.US keeps the digits ASCII, so the string parses with
                    // CountdownWidget's English-locale format whatever the device locale is.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    widget.dateEn = formatter.format(selectedDate.getTime());
                    // Clearing dateFa stops the two fields from describing different dates after a
                    // Gregorian pick.
                    widget.dateFa = "";
                    binding.txtData.setText(widget.dateEn);
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        binding.txtTime.setOnClickListener(view -> {
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // 24-hour mode, so selectedHour is 0 to 23; hour 9 and minute 5 become 09:05, which
            // matches the HH:mm parse format.
            TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, (timePicker, selectedHour, selectedMinute) -> {
                widget.time = padNumber(selectedHour) + ":" + padNumber(selectedMinute);
                binding.txtTime.setText(widget.time);
            }, hour, minute, true);
            timePickerDialog.show();
        });

        binding.btnSubmit.setOnClickListener(p -> {
            // Validation runs in the order title, date, time and stops at the first gap: an empty
            // title shows an error on the field, and a missing date or time opens its picker
            // instead of submitting.
            widget.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            if (widget.title.equals("")) {
                binding.txtTitle.setError(String.format(getString(R.string.abc_enter_the), binding.txtTitle.getHint()));
                binding.txtTitle.requestFocus();
                return;
            }

            if (widget.dateEn == null || widget.dateEn.equals("")) {
                binding.txtData.callOnClick();
                return;
            }
            if (widget.time == null || widget.time.equals("")) {
                binding.txtTime.callOnClick();
                return;
            }


            // The result goes through the parent FragmentManager, so the listener must be
            // registered there under REQUEST_KEY_WIDGET_SETTING to receive it.
            Bundle bundle = new Bundle();
            bundle.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, bundle);
            dismiss();
        });

        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(p -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        // Resizing the window for the soft keyboard keeps the title field and the buttons
        // reachable while typing.
        if (getDialog() != null) getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    /**
     * Left-pads values under 10 with a zero: 7 gives 07 and 12 stays 12.
     */
    private String padNumber(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

}
