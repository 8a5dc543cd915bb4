// Stand-in for Android-PickerView (in-house copy, package pickerview): the fluent setters both option-picker Builders share.
package pickerview;

import android.content.Context;

/** Fluent settings of an options picker; each setter returns the concrete Builder. */
public abstract class OptionsBuilderBase<B extends OptionsBuilderBase<B>> {
    final Context context;
    final PickerStyle style = new PickerStyle();
    int option1, option2, option3;

    protected OptionsBuilderBase(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String text) {
        style.titleText = text;
        return self();
    }

    public B setTitleSize(int sp) {
        style.titleSize = sp;
        return self();
    }

    public B setTitleColor(int color) {
        style.titleColor = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        style.titleBgColor = color;
        return self();
    }

    public B setSubmitColor(int color) {
        style.submitColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        style.cancelColor = color;
        return self();
    }

    public B setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return self();
    }

    public B setDividerColor(int color) {
        style.dividerColor = color;
        return self();
    }

    public B setTextColorCenter(int color) {
        style.textColorCenter = color;
        return self();
    }

    public B setSelectOptions(int option1) {
        return setSelectOptions(option1, 0, 0);
    }

    public B setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        style.outSideCancelable = cancelable;
        return self();
    }

    public B setCyclic(boolean cyclic) {
        style.cyclic = cyclic;
        return self();
    }
}
