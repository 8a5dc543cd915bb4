// Stand-in for Android-PickerView (in-house copy, package pickerview): a one- to three-level linked options picker.
package pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import pickerview.model.IPickerViewData;

/**
 * One wheel per level; the second and third levels follow the choice above them
 * (level 2 reads {@code options2.get(i1)}, level 3 reads {@code options3.get(i1).get(i2)}).
 * Submit reports the three indexes (0 for a level that is not there) and the view given to show.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends OptionsBuilderBase<Builder> {
        final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            OptionsPickerView<T> picker = new OptionsPickerView<T>(context, style, listener);
            picker.setSelectOptions(option1, option2, option3);
            return picker;
        }
    }

    private final OnOptionsSelectListener listener;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private int sel1, sel2, sel3;
    private NumberPicker wheel2, wheel3;

    protected OptionsPickerView(Context context, PickerStyle style, OnOptionsSelectListener listener) {
        super(context, style);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.items1 = options1;
        this.items2 = options2;
        this.items3 = options3;
        rebuild();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        sel1 = option1;
        sel2 = option2;
        sel3 = option3;
        rebuild();
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        wheel2 = null;
        wheel3 = null;
        if (items1 == null) {
            return;
        }
        sel1 = addWheel(row, texts(items1), sel1, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sel1 = newVal;
                sel2 = 0;
                sel3 = 0;
                refreshLevel2();
                refreshLevel3();
            }
        }).getValue();
        if (items2 != null) {
            wheel2 = addWheel(row, texts(level2()), sel2, new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    sel2 = newVal;
                    sel3 = 0;
                    refreshLevel3();
                }
            });
            sel2 = wheel2.getValue();
        }
        if (items3 != null) {
            wheel3 = addWheel(row, texts(level3()), sel3, new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    sel3 = newVal;
                }
            });
            sel3 = wheel3.getValue();
        }
    }

    private void refreshLevel2() {
        if (wheel2 != null) {
            sel2 = setItems(wheel2, texts(level2()), sel2);
        }
    }

    private void refreshLevel3() {
        if (wheel3 != null) {
            sel3 = setItems(wheel3, texts(level3()), sel3);
        }
    }

    private List<?> level2() {
        return items2 != null && sel1 >= 0 && sel1 < items2.size() ? items2.get(sel1) : null;
    }

    private List<?> level3() {
        if (items3 == null || sel1 < 0 || sel1 >= items3.size()) {
            return null;
        }
        List<? extends List<?>> byCity = items3.get(sel1);
        return byCity != null && sel2 >= 0 && sel2 < byCity.size() ? byCity.get(sel2) : null;
    }

    @Override
    protected void onSubmit(View clickView) {
        if (listener != null && items1 != null && !items1.isEmpty()) {
            listener.onOptionsSelect(sel1, items2 != null ? sel2 : 0, items3 != null ? sel3 : 0, clickView);
        }
    }

    static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            Object o = items.get(i);
            out[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return out;
    }
}
