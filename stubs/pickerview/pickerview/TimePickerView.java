// Stand-in for Android-PickerView (in-house copy, package pickerview): a date and/or time picker with year-month-day and hour-minute wheels.
package pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for the fields of its {@link Type}, within the range given to the Builder
 * (default years 1900-2100). Submit reports the chosen moment, kept inside the range.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Called when the cancel button is pressed. */
    public interface OnTimeCancelListener {
        void cancel();
    }

    /** Called when the cancel button is pressed. */
    public interface OnCancelListener {
        void cancel();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        public Builder setContentSize(int sp) {
            style.contentTextSize = sp;
            return this;
        }

        public Builder setDividerColor(int color) {
            style.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.start = startDate;
            this.end = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Type type;
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private OnTimeCancelListener timeCancelListener;
    private OnCancelListener cancelListener;
    private NumberPicker dayWheel;

    private TimePickerView(Builder b) {
        super(b.context, b.style);
        listener = b.listener;
        type = b.type;
        labels = b.labels;
        start = copy(b.start);
        end = copy(b.end);
        if (b.date != null) {
            selected.setTimeInMillis(b.date.getTimeInMillis());
        }
        clamp(selected);
    }

    public void setTimeCancelListener(OnTimeCancelListener listener) {
        timeCancelListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /** Sets the moment the wheels show next. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        clamp(selected);
        rebuild();
    }

    @Override
    protected void onCancelPressed() {
        if (timeCancelListener != null) {
            timeCancelListener.cancel();
        }
        if (cancelListener != null) {
            cancelListener.cancel();
        }
        dismiss();
    }

    @Override
    protected void onSubmit(View clickView) {
        Calendar c = (Calendar) selected.clone();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        clamp(c);
        selected.setTimeInMillis(c.getTimeInMillis());
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), clickView);
        }
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        dayWheel = null;
        if (type != Type.HOURS_MINS) {
            final int firstYear = start != null ? start.get(Calendar.YEAR) : 1900;
            int lastYear = end != null ? end.get(Calendar.YEAR) : 2100;
            addWheel(row, numbers(firstYear, lastYear, labels[0]), selected.get(Calendar.YEAR) - firstYear,
                    new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            setDayKeepingMonth(Calendar.YEAR, firstYear + newVal);
                        }
                    });
            addWheel(row, numbers(1, 12, labels[1]), selected.get(Calendar.MONTH),
                    new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            setDayKeepingMonth(Calendar.MONTH, newVal);
                        }
                    });
            dayWheel = addWheel(row, numbers(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), labels[2]),
                    selected.get(Calendar.DAY_OF_MONTH) - 1, new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            selected.set(Calendar.DAY_OF_MONTH, newVal + 1);
                        }
                    });
        }
        if (type != Type.YEAR_MONTH_DAY) {
            addWheel(row, numbers(0, 23, labels[3]), selected.get(Calendar.HOUR_OF_DAY),
                    new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            selected.set(Calendar.HOUR_OF_DAY, newVal);
                        }
                    });
            addWheel(row, numbers(0, 59, labels[4]), selected.get(Calendar.MINUTE),
                    new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            selected.set(Calendar.MINUTE, newVal);
                        }
                    });
        }
    }

    /** Changes year or month, keeping the day inside the new month, and refreshes the day wheel. */
    private void setDayKeepingMonth(int field, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        int max = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
        if (dayWheel != null) {
            setItems(dayWheel, numbers(1, max, labels[2]), selected.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    /** Keeps a moment inside the range; an hours-and-minutes picker has no date to keep in it. */
    private void clamp(Calendar c) {
        if (type == Type.HOURS_MINS) {
            return;
        }
        if (start != null && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static Calendar copy(Calendar c) {
        return c == null ? null : (Calendar) c.clone();
    }

    private static String[] numbers(int from, int to, String label) {
        String suffix = label == null ? "" : label;
        String[] out = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < out.length; i++) {
            int n = from + i;
            out[i] = (n < 10 ? "0" + n : String.valueOf(n)) + suffix;
        }
        return out;
    }
}
