/*
 * Passes every argument unchanged to TimePickerDialog, so the listener gets the picked hour and
 * minute as chosen.
 */
package com.zenvatec.World.v;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The service-time picker of the airport form.
 */
public class CustomTimePicker extends TimePickerDialog {

    public CustomTimePicker(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
