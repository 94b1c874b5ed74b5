/*
 * Replacement of the jzxiang TimePickerDialog library for this app: which columns
 * TimePickerDialog shows. The app uses YEAR_MONTH.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    /** year, month, day */
    YEAR_MONTH_DAY,
    /** year, month */
    YEAR_MONTH,
    /** month, day, hour, minute */
    MONTH_DAY_HOUR_MIN,
    /** hour, minute */
    HOURS_MINS
}
