// Stand-in for TimePickerDialog's Type (com.jzxiang.pickerview.data), written from this project's callers.
package com.jzxiang.pickerview.data;

/** The columns a TimePickerDialog shows; the callers only pick dates. */
public enum Type {
    YEAR_MONTH_DAY
}
