// Stand-in for Android-PickerView (in-house copy, package pickerview): called when a picker closes.
package pickerview.listener;

public interface OnDismissListener {
    /** @param o the picker that was closed */
    void onDismiss(Object o);
}
