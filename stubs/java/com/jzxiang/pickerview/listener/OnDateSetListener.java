// Stand-in for TimePickerDialog's OnDateSetListener (com.jzxiang.pickerview.listener), written from this project's callers.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
