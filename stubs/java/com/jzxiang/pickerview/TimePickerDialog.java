// Stand-in for TimePickerDialog (com.jzxiang.pickerview), written from this project's callers: a bottom dialog
// with year, month and day NumberPickers kept within min..max; confirming hands the date on as epoch millis.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder b = new Builder();
    private NumberPicker year, month, day;
    private final Calendar min = Calendar.getInstance(), max = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(b.themeColor);
        TextView cancel = barText(b.cancel, 0), title = barText(b.title, 1), sure = barText(b.sure, 0);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.callBack != null) {
                    b.callBack.onDateSet(TimePickerDialog.this, selectedMillis());
                }
                dismiss();
            }
        });

        min.setTimeInMillis(b.minMillis);
        max.setTimeInMillis(Math.max(b.minMillis, b.maxMillis));
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(Math.min(Math.max(b.currentMillis, b.minMillis), max.getTimeInMillis()));
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, b.yearText);
        month = wheel(wheels, b.monthText);
        day = wheel(wheels, b.dayText);
        root.addView(wheels);
        year.setMinValue(min.get(Calendar.YEAR));
        year.setMaxValue(max.get(Calendar.YEAR));
        year.setValue(current.get(Calendar.YEAR));
        month.setValue(current.get(Calendar.MONTH) + 1);
        day.setValue(current.get(Calendar.DAY_OF_MONTH));
        updateRanges();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        return root;
    }

    private TextView barText(String text, int weight) {
        TextView view = new TextView(getContext());
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(weight == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        return view;
    }

    private NumberPicker wheel(LinearLayout wheels, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMaxValue(31);
        // Below API 29 NumberPicker has no setters for text colour or size, so the selector colour
        // and text size from the Builder have no effect on those versions. The library's own
        // wheels apply them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(b.selectorColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize, getResources().getDisplayMetrics()));
        }
        wheels.addView(picker);
        TextView label = new TextView(getContext());
        label.setText(unit);
        label.setTextColor(b.normalColor);
        label.setPadding(dp(4), 0, dp(12), 0);
        wheels.addView(label);
        return picker;
    }

    /** Keeps month and day within the bounds of the chosen year and month and the length of the month. */
    private void updateRanges() {
        int y = year.getValue();
        range(month, y == min.get(Calendar.YEAR) ? min.get(Calendar.MONTH) + 1 : 1,
                y == max.get(Calendar.YEAR) ? max.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        boolean minMonth = y == min.get(Calendar.YEAR) && m == min.get(Calendar.MONTH) + 1;
        boolean maxMonth = y == max.get(Calendar.YEAR) && m == max.get(Calendar.MONTH) + 1;
        range(day, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void range(NumberPicker picker, int low, int high) {
        int value = Math.min(Math.max(picker.getValue(), low), high);
        picker.setMinValue(0);
        picker.setMaxValue(high);
        picker.setMinValue(low);
        picker.setValue(value);
        picker.setWrapSelectorWheel(b.cyclic);
    }

    private long selectedMillis() {
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(b.currentMillis);
        chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
        return Math.min(Math.max(chosen.getTimeInMillis(), min.getTimeInMillis()), max.getTimeInMillis());
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private String cancel = "", sure = "", title = "", yearText = "", monthText = "", dayText = "";
        private boolean cyclic;
        private long minMillis, maxMillis = Long.MAX_VALUE / 2, currentMillis = System.currentTimeMillis();
        private int themeColor = Color.GRAY, normalColor = Color.GRAY, selectorColor = Color.BLACK, textSize = 16;
        private OnDateSetListener callBack;

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        /** YEAR_MONTH_DAY shows no hour column. */
        public Builder setHourText(String hourText) {
            return this;
        }

        /** YEAR_MONTH_DAY shows no minute column. */
        public Builder setMinuteText(String minuteText) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /** YEAR_MONTH_DAY is the only type: year, month and day columns. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.b = this;
            return dialog;
        }
    }
}
