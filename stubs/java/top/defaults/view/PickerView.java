/*
 * Stand-in for the picker view library (top.defaults.view.PickerView), which no registry here
 * serves. This project's code uses only its item type (the tree's obfuscated PickerView.h_2):
 * something a picker shows as one line of text.
 */
package top.defaults.view;

public final class PickerView {

    private PickerView() {
    }

    /** One entry of a picker, shown as its text. */
    public interface PickerItem {
        String getText();
    }
}
