// Stand-in for Android-PickerView (in-house copy, package pickerview): an item that names its own wheel text.
package pickerview.model;

/** Items of a picker list that implement this are shown by {@link #getPickerViewText()}, others by toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
