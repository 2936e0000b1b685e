// Stand-in for com.bigkoo.pickerview's OptionsPickerView (Android-PickerView, not served). Shell so
// that AddAdressActivity compiles on branch issue10a; the address developer's (issue10b) stand-in replaces it.
package com.bigkoo.pickerview.view;

import java.util.List;

public class OptionsPickerView {
    public void setPicker(List options1, List options2, List options3) {
    }

    public void show() {
    }
}
