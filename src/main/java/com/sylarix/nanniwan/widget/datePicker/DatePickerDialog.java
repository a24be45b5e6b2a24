/*
 * Wraps the platform date picker dialog behind a builder that keeps months as 1-12. The builder
 * collects the date shown first, optional earliest and latest dates, a title and a listener.
 * build() hands the builder to the private constructor, which converts the month to the platform's
 * 0-11 range and turns the bounds into picker limits through millis. It also routes confirm and
 * cancel to the listener, and a confirmed date comes back as {year, month 1-12, day}.
 */
package com.sylarix.nanniwan.widget.datePicker;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框：标题、可选的最早/最晚日期，确定时回调年、月(1-12)、日
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /**
     * Title and bounds are read from the builder once, here. The listener is read from it each
     * time the user confirms or cancels, so setting it after build() still takes effect.
     */
    private DatePickerDialog(final DatePickerBuilder b) {
        super(b.context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (b.listener != null) {
                    // The picker reports months 0-11, so 1 is added; picking the third month gives
                    // {year, 3, day}.
                    b.listener.onDateSelected(new int[]{year, month + 1, dayOfMonth});
                }
            }
        }, b.year, b.month - 1, b.day);
        if (b.title != null) {
            setTitle(b.title);
        }
        // A year of 0 means no lower bound. A minimum with only the year set starts on 1 January
        // of that year, because millis treats a month or day of 0 as 1.
        if (b.minYear > 0) {
            getDatePicker().setMinDate(millis(b.minYear, b.minMonth, b.minDay, false));
        }
        if (b.maxYear > 0) {
            // The upper bound is the last millisecond of the max day, so that whole day can still
            // be picked.
            getDatePicker().setMaxDate(millis(b.maxYear, b.maxMonth, b.maxDay, true));
        }
        // Cancelling reaches the listener's onCancel; a confirmed date goes through onDateSet
        // above instead.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (b.listener != null) {
                    b.listener.onCancel();
                }
            }
        });
    }

    /**
     * Start (or end, with {@code endOfDay}) of a day; month 1-12, an unset month or day (0) means
     * the first month or day.
     */
    private static long millis(int year, int month, int day, boolean endOfDay) {
        Calendar c = Calendar.getInstance();
        // clear() resets hour, minute, second and millisecond, so the result is midnight in the
        // default time zone rather than the current time of day.
        c.clear();
        // Example: (Y, 0, 0) becomes month index 0, day 1, that is 1 January of Y.
        c.set(year, Math.max(month, 1) - 1, Math.max(day, 1));
        if (endOfDay) {
            // Adding a day and stepping back one millisecond yields 23:59:59.999 of the same day,
            // across month and year ends too: day 31 of month 12 moves to 1 January of the next
            // year, minus 1 ms.
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MILLISECOND, -1);
        }
        return c.getTimeInMillis();
    }

    public static class DatePickerBuilder {
        private final Context context;
        private String title;
        private int year;
        private int month;
        private int day;
        private int minYear;
        private int minMonth;
        private int minDay;
        private int maxYear;
        private int maxMonth;
        private int maxDay;
        private DateSelectListener listener;

        /**
         * Starts on today.
         */
        public DatePickerBuilder(Context context) {
            this.context = context;
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            // Calendar months are 0-11; adding 1 keeps the builder's 1-12 convention.
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }

        public DatePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The date shown first; month 1-12.
         */
        public DatePickerBuilder setYear(int year) {
            this.year = year;
            return this;
        }

        public DatePickerBuilder setMonth(int month) {
            this.month = month;
            return this;
        }

        public DatePickerBuilder setDay(int day) {
            this.day = day;
            return this;
        }

        /**
         * The setSelect*, setSelected*, setStart*, setOnDateSelectedListener and create methods
         * are aliases that forward to the plain setters and build(), so either name sets the same
         * field.
         */
        public DatePickerBuilder setSelectYear(int year) {
            return setYear(year);
        }

        public DatePickerBuilder setSelectMonth(int month) {
            return setMonth(month);
        }

        public DatePickerBuilder setSelectDay(int day) {
            return setDay(day);
        }

        public DatePickerBuilder setSelectedYear(int year) {
            return setYear(year);
        }

        public DatePickerBuilder setSelectedMonth(int month) {
            return setMonth(month);
        }

        public DatePickerBuilder setSelectedDay(int day) {
            return setDay(day);
        }

        /**
         * The earliest date that can be picked.
         */
        public DatePickerBuilder setMinYear(int year) {
            this.minYear = year;
            return this;
        }

        public DatePickerBuilder setMinMonth(int month) {
            this.minMonth = month;
            return this;
        }

        public DatePickerBuilder setMinDay(int day) {
            this.minDay = day;
            return this;
        }

        public DatePickerBuilder setStartYear(int year) {
            return setMinYear(year);
        }

        public DatePickerBuilder setStartMonth(int month) {
            return setMinMonth(month);
        }

        public DatePickerBuilder setStartDay(int day) {
            return setMinDay(day);
        }

        /**
         * The latest date that can be picked.
         */
        public DatePickerBuilder setMaxYear(int year) {
            this.maxYear = year;
            return this;
        }

        public DatePickerBuilder setMaxMonth(int month) {
            this.maxMonth = month;
            return this;
        }

        public DatePickerBuilder setMaxDay(int day) {
            this.maxDay = day;
            return this;
        }

        /**
         * Limits the years to {@code min}..{@code max}, inside any earlier or later bound set.
         */
        public DatePickerBuilder setYearRange(int min, int max) {
            // Only tightens the lower bound. A minimum already later than min is kept with its
            // month and day; otherwise it becomes 1 January of min.
            if (minYear < min) {
                minYear = min;
                minMonth = 1;
                minDay = 1;
            }
            // A max year of 0 counts as unset and is replaced. Example: a max year later than max
            // is lowered to 31 December of max, which millis turns into that day's last
            // millisecond.
            if (maxYear == 0 || maxYear > max) {
                maxYear = max;
                maxMonth = 12;
                maxDay = 31;
            }
            return this;
        }

        public DatePickerBuilder setDateSelectListener(DateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerBuilder setOnDateSelectedListener(DateSelectListener listener) {
            return setDateSelectListener(listener);
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(this);
        }

        public DatePickerDialog create() {
            return build();
        }
    }

    public interface DateSelectListener {
        /**
         * @param date year, month (1-12) and day
         */
        void onDateSelected(int[] date);

        /**
         * Called when the dialog is cancelled rather than confirmed.
         */
        void onCancel();
    }
}
