/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): an option whose shown text
 * it gives itself.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
