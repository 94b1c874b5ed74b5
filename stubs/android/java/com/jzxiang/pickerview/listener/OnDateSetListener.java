/*
 * Replacement of the jzxiang TimePickerDialog library for this app: told the picked time when
 * the user confirms a TimePickerDialog.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
