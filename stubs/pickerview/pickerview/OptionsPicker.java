// Stand-in for Android-PickerView (in-house copy, package pickerview): the app's second options picker, with its own Builder and listener.
package pickerview;

import android.content.Context;

/**
 * Works as {@link OptionsPickerView}; a separate type because the app builds it with its own
 * Builder and listener. Being an OptionsPickerView, it can be kept in either kind of field.
 */
public class OptionsPicker<T> extends OptionsPickerView<T> {

    public interface OnOptionsSelectListener extends OptionsPickerView.OnOptionsSelectListener {
    }

    public static class Builder extends OptionsBuilderBase<Builder> {
        final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public <T> OptionsPicker<T> build() {
            OptionsPicker<T> picker = new OptionsPicker<T>(context, style, listener);
            picker.setSelectOptions(option1, option2, option3);
            return picker;
        }
    }

    protected OptionsPicker(Context context, PickerStyle style, OnOptionsSelectListener listener) {
        super(context, style, listener);
    }
}
